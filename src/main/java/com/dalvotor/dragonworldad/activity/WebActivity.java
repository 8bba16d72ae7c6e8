/*
 * Turns the static page index into an address through GameTool.getPageUrl and loads it in a
 * JavaScript-enabled WebView that fills the screen.
 */
package com.dalvotor.dragonworldad.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalvotor.dragonworldad.tools.GameTool;

/**
 * Shows the page that openNew chose, GameTool.openWebIndex; an unknown page (-1) closes at once.
 */
public class WebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before any view is made, so getPageUrl never receives -1.
        if (GameTool.openWebIndex == -1) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(GameTool.getPageUrl(GameTool.openWebIndex));
        setContentView(webView);
    }
}
