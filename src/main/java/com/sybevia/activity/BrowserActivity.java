/*
 * Extends PageAdsAppCompactActivity, so each opening of this page also counts towards the
 * interstitial's page count before the page itself is set up.
 */
package com.sybevia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midanix.PageAdsAppCompactActivity;
import com.sybevia.R;
import com.sybevia.util.AppConstant;

/**
 * Loads the URL given in the "data" extra, with the "title" extra in the action bar.
 */
public class BrowserActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra(AppConstant.TITLE));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WebView webView = findViewById(R.id.webView);
        // A plain WebViewClient keeps links the user follows inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(AppConstant.DATA));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts like the back key, so it finishes this page;
        // ContentActivityTest checks isFinishing after tapping it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
