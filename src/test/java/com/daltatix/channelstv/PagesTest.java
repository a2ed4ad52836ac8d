/*
 * Opens each information page (privacy, about and request) as its own activity. For each one it
 * checks the URL its WebView loaded, that built-in zoom is on, and that the asset exists and is
 * not empty in the build. The two arrays pair by index, so a page added to one must be added to
 * the other at the same place.
 */
package com.daltatix.channelstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.daltatix.channelstv.Views.Main_privacy;
import com.daltatix.channelstv.Views.about;
import com.daltatix.channelstv.Views.request_channel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;

/** Each page loads its asset, with zoom, and the asset is in the build. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void eachPageLoadsItsAsset() throws IOException {
        Class<?>[] pages = {Main_privacy.class, about.class, request_channel.class};
        String[] assets = {"html/1.html", "html/about.html", "html/2.html"};
        for (int i = 0; i < pages.length; i++) {
            Activity page = Robolectric.buildActivity(pages[i].asSubclass(Activity.class)).setup().get();
            WebView web = page.findViewById(R.id.web_v);
            assertEquals("file:///android_asset/" + assets[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getBuiltInZoomControls());
            try (InputStream asset = page.getAssets().open(assets[i])) {
                // read returns -1 only at the end of the stream, so any other first value means
                // the asset has content. Loading a missing asset URL would not fail on its own.
                assertTrue(asset.read() != -1);
            }
        }
    }
}
