/*
 * Shows the bundled html/about.html asset in a WebView with built-in zoom controls, and Back
 * simply closes the screen.
 */
package com.daltatix.channelstv.Views;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltatix.channelstv.R;

public class about extends AppCompatActivity {
    int pageNum;
    String  Title;
    WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_privacy);

        WebView webView = findViewById(R.id.web_v);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/html/about.html");
    }
    @Override
    public void onBackPressed() {
        // Back only finishes this screen, returning to whatever screen opened it.
        finish();
    }
}
