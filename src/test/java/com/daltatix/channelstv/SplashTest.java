/*
 * Checks that both splash screens wait for DataFireStore before moving on. Each test clears
 * isObjLoaded first, because the store is a shared singleton and a flag left set by an earlier
 * test would let a splash leave at once. SplashScreenActivity should open home_pricipal with Sport
 * at about three seconds once the data loads, and stay put when the database cannot be read.
 * SplashDesign's Start should open the Sport list, and its Back should ask before exiting.
 */
package com.daltatix.channelstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.daltatix.channelstv.Controller.DataFireStore;
import com.daltatix.channelstv.Views.ChannelsActivity;
import com.daltatix.channelstv.Views.SplashDesign;
import com.daltatix.channelstv.Views.SplashScreenActivity;
import com.daltatix.channelstv.Views.home_pricipal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The splash screens wait for the channel list, then move on. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void notLoaded() {
        DataFireStore.getInstance().isObjLoaded = false;
    }

    @Test
    public void splashOpensHomeWithSportOnceTheChannelsAreLoaded() {
        long created = SystemClock.uptimeMillis();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The splash animation's frames move the clock: count from the creation.
        ShadowLooper.idleMainLooper(created + 2900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        // At 2.9 seconds after creation, nothing has started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // 200 ms later, at 3.1 seconds, the home screen has started, so the switch falls between
        // the two checks.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(home_pricipal.class.getName(), home.getComponent().getClassName());
        assertEquals("Sport", home.getStringExtra("category"));
        assertTrue(splash.isFinishing());
        // The test data holds four channels: the three Sport channels and one of another group.
        assertEquals(4, DataFireStore.getInstance().tvChannelList.size());
    }

    @Test
    public void splashStaysWhileTheDatabaseCannotBeRead() {
        String database = System.getProperty("firebase.database.file");
        // Pointing the property at a file that does not exist keeps the channels from loading.
        System.setProperty("firebase.database.file", database + ".missing");
        try {
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Ten seconds is far past the three-second switch above, so the splash is waiting on
            // the flag and not on a timer alone.
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(splash.isFinishing());
        } finally {
            // Restored in finally so that later tests read the real file even if an assertion
            // fails.
            System.setProperty("firebase.database.file", database);
        }
    }

    @Test
    public void welcomeStartOpensTheSportListOnceLoadedAndBackAsksToExit() {
        SplashDesign welcome = Robolectric.buildActivity(SplashDesign.class).setup().get();
        welcome.findViewById(R.id.btnStart).performClick();
        // The Start tap leads to the list only after the channels are in, so the looper is idled
        // briefly before the check.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent list = shadowOf(welcome).getNextStartedActivity();
        assertEquals(ChannelsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Sport", list.getStringExtra("category"));

        welcome.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's title must match exactly, trailing space included.
        assertEquals("Live Cricket TV ", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
