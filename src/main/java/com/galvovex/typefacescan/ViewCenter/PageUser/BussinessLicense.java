/*
 * Shows the registration agreement in a WebView scaled to the screen width. It loads the address
 * saved in shared preferences under SHAREDPREFERENCES_AGREEMENT, or a fixed address when none is
 * saved; back just finishes.
 */
package com.galvovex.typefacescan.ViewCenter.PageUser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.SharedPreferencesTools;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;

public class BussinessLicense extends ConfigurationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        WebView webView = (WebView)findViewById(R.id.bussiness_web);
        String address = SharedPreferencesTools.readInfo(this,Constants.SHAREDPREFERENCES_AGREEMENT);
        FontLog.i(getClass(),"注册协议="+address);
        WebSettings webSettings = webView.getSettings();
        //设置加载进来的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Color value 0 is fully transparent, so the layout background shows behind the page.
        webView.setBackgroundColor(0);
        // Only null falls back to the fixed address; an empty saved string is still passed to
        // loadUrl.
        if(address != null) {
            webView.loadUrl(address);
        }else {
            webView.loadUrl("https://app.fontvendor.example/api.php/Index/agreement");
        }

        findViewById(R.id.bussiness_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
