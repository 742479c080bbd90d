// Replacement for the SDK core's in-app web page: an Activity whose content is a WebView loading the `url` extra.
package com.drateno.android.sdk.view;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Yodo1WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
