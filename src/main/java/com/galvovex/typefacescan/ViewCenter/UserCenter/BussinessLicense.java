/*
 * Shows the business licence page, bundled as license.html in the app assets, in a WebView with a
 * back button that closes the screen.
 */
package com.galvovex.typefacescan.ViewCenter.UserCenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;

/**
 * 营业执照
 */
public class BussinessLicense extends ConfigurationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);

        //加载html网页
        WebView webView = (WebView) findViewById(R.id.bussiness_web);
        WebSettings webSettings = webView.getSettings();
        // These two settings let the page use its own wide viewport and open zoomed out to the
        // screen width; colour 0 is fully transparent, so the layout background shows through.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webView.setBackgroundColor(0);
        webView.loadUrl("file:///android_asset/license.html");

        findViewById(R.id.bussiness_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
