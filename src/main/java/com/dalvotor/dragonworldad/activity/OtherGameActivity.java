/*
 * Reads the name and address that openGame stored in GameTool before starting this screen, so each
 * start shows whatever the most recent call set, loaded in a JavaScript-enabled WebView that fills
 * the screen.
 */
package com.dalvotor.dragonworldad.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalvotor.dragonworldad.tools.GameTool;

/**
 * Shows the other game that openGame chose, GameTool.otherGameUrl, titled GameTool.otherGameName.
 */
public class OtherGameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(GameTool.otherGameName);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(GameTool.otherGameUrl);
        setContentView(webView);
    }
}
