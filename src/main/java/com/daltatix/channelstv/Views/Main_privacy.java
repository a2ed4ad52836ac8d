/*
 * Shows a page bundled in the app's assets in a WebView with built-in zoom controls, and closes
 * when back is pressed.
 */
package com.daltatix.channelstv.Views;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltatix.channelstv.R;

public class Main_privacy extends AppCompatActivity {
    int pageNum;
    WebView webView;
    String Title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_privacy);
        WebView webView = findViewById(R.id.web_v);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.loadUrl("file:///android_asset/html/" + "1" + ".html");

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
