/*
 * Shows one web page in a WebView with a title bar, a progress bar and an error mask. onCreate
 * reads the title and address from the intent, wires the clients and starts the load. The
 * WebViewClient sets the failed flag between onPageStarted and onPageFinished, and only
 * onPageFinished swaps the WebView and the mask. Back walks the WebView history before leaving the
 * screen.
 */
package com.galvovex.typefacescan.ViewCenter.PageMain;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.databinding.ActivityBannerWebBinding;

/**
 * 网页：横幅活动、隐私政策与用户协议。The page comes in the extra "address" and its title in
 * "title". A page that fails to load is replaced by the error mask; tapping the mask loads again.
 */
public class BannerWebActivity extends ConfigurationActivity {
    private ActivityBannerWebBinding binding;
    /**
     * Cleared when a load starts, set by an error, read when the load finishes.
     */
    private boolean failed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBannerWebBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.bannerWebTitle.setText(getIntent().getStringExtra("title"));
        binding.bannerWeb.getSettings().setJavaScriptEnabled(true);
        binding.bannerWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared here so that a reload after an error can show the page again.
                failed = false;
            }

            /** Main-frame errors only; newer WebViews reach this through their default forwarding. */
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Visibility is decided only at finish, so a failed page is replaced by the mask
                // once its load ends.
                binding.webErrorMask.setVisibility(failed ? View.VISIBLE : View.GONE);
                binding.bannerWeb.setVisibility(failed ? View.GONE : View.VISIBLE);
            }
        });
        binding.bannerWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.bannerWebProgress.setProgress(newProgress);
                // The bar is hidden once progress reaches 100.
                binding.bannerWebProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        binding.webBack.setOnClickListener(v -> onBackPressed());
        // The reload passes through onPageStarted again, which clears the failure flag.
        binding.webErrorMask.setOnClickListener(v -> binding.bannerWeb.reload());
        binding.bannerWeb.loadUrl(getIntent().getStringExtra("address"));
    }

    @Override
    public void onBackPressed() {
        // Back goes through the WebView history first and leaves the screen only when there is
        // none.
        if (binding.bannerWeb.canGoBack()) {
            binding.bannerWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
