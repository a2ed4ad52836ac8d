/*
 * Shows a bundled HTML page from the app's assets in a WebView with built-in zoom, and closes on
 * back.
 */
package com.daltatix.channelstv.Views;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltatix.channelstv.R;

public class request_channel extends AppCompatActivity {
    WebView webView;
    int pageNum;
    String Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_channel);

        WebView wv;

        wv = findViewById(R.id.web_v);
        wv.getSettings().setBuiltInZoomControls(true);

        // The path resolves to html/2.html inside the app's assets folder.
        wv.loadUrl("file:///android_asset/html/" + 2 + ".html");

    }

    @Override
    public void onBackPressed() {

        finish();
    }


}
