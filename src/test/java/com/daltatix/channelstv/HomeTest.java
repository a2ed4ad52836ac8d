/*
 * Opens home_pricipal with the Sport category before each test, after resetting the shared tap
 * counter, and checks each way out of it through the intents it records. next removes the latest
 * started intent and names it by its target class, or by its action when it has no component, as
 * with a chooser, share or view intent, and returns null when nothing was started. The tests cover
 * the banner's fallback to Audience Network, the menu and drawer links, the Back confirmation, the
 * tiles and their count, and an interstitial that holds back the list until it is closed.
 */
package com.daltatix.channelstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;

import com.daltatix.channelstv.Controller.ads_manager;
import com.daltatix.channelstv.Views.ChannelsActivity;
import com.daltatix.channelstv.Views.Main_privacy;
import com.daltatix.channelstv.Views.about;
import com.daltatix.channelstv.Views.home_pricipal;
import com.daltatix.channelstv.Views.request_channel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.ArgumentCaptor;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The home screen's banner, menu, Back dialog, drawer and tiles. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private home_pricipal home;

    @Before
    public void openHome() {
        // counterads is static, so it is reset here to give each test a known starting count.
        ads_manager.counterads = 0;
        home = Robolectric.buildActivity(home_pricipal.class, new Intent().putExtra("category", "Sport")).setup().get();
    }

    private String next() {
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
    }

    @Test
    public void bannerFallsBackMenuOpensPrivacyAndBackAsksBeforeFinishing() {
        ads_manager manager = ads_manager.getInstance();
        // Calls the AdMob banner's listener directly to stand for a failed load. The screen is
        // expected to put the Audience Network banner in the slot.
        manager.adView.getAdListener().onAdFailedToLoad(3);
        // A refresh that fails again places the same banner once more.
        manager.adView.getAdListener().onAdFailedToLoad(3);
        LinearLayout banner = home.findViewById(R.id.adView);
        assertSame(manager.fbadView, banner.getChildAt(0));
        // One child after two failures shows that the fallback replaces the slot's content instead
        // of adding a second banner.
        assertEquals(1, banner.getChildCount());

        shadowOf(home).clickMenuItem(R.id.privacy);
        assertEquals(Main_privacy.class.getName(), next());

        // Back does not finish at once. It opens a dialog whose negative button only dismisses it
        // and whose positive button finishes the screen.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal posted by the button run before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eachDrawerItemOpensItsScreenAndClosesTheDrawer() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView navigation = home.findViewById(R.id.nav_view);
        // nav_home stays on this screen, so no start is expected for it. Share goes through a
        // chooser, so its intent is named by ACTION_CHOOSER.
        int[] items = {R.id.nav_home, R.id.privacy, R.id.nav_share, R.id.nav_request};
        String[] screens = {null, Main_privacy.class.getName(), Intent.ACTION_CHOOSER, request_channel.class.getName()};
        for (int i = 0; i < items.length; i++) {
            // The drawer is reopened before every item, since each selection is expected to close
            // it again.
            drawer.openDrawer(Gravity.START);
            ShadowLooper.idleMainLooper();
            navigation.getMenu().performIdentifierAction(items[i], 0);
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], next());
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
    }

    private Button tile(String text) {
        ArrayList<View> found = new ArrayList<>();
        // Tiles are found by their visible text. The first Button among the matches is taken, so a
        // TextView with the same label is skipped.
        home.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                return (Button) view;
            }
        }
        throw new AssertionError("No tile " + text);
    }

    @Test
    public void eachTileOpensItsScreenAndCountsTheTap() {
        // Starting from 1, the five taps must end at 6, so every tile adds one, including tiles
        // that leave the app.
        ads_manager.counterads = 1;
        tile("Live Sport").performClick();
        assertEquals(ChannelsActivity.class.getName(), next());
        tile("About").performClick();
        assertEquals(about.class.getName(), next());
        tile("Share App").performClick();
        assertEquals(Intent.ACTION_SEND, next());
        tile("More Apps").performClick();
        assertEquals(Intent.ACTION_VIEW, next());
        // Count 5 tries an ad; none is loaded here, so the mail chooser opens at once, and only it.
        tile("Contact Us").performClick();
        assertEquals(Intent.ACTION_CHOOSER, next());
        assertNull(next());
        assertEquals(6, ads_manager.counterads);
    }

    @Test
    public void aLoadedInterstitialHoldsTheListUntilItIsClosed() {
        // A mock that reports itself loaded replaces the shared interstitial, so the Live Sport
        // tile shows the ad instead of opening the list.
        InterstitialAd loaded = mock(InterstitialAd.class);
        when(loaded.isLoaded()).thenReturn(true);
        ads_manager.getInstance().mInterstitialAd = loaded;
        tile("Live Sport").performClick();
        verify(loaded).show();
        assertNull(next());

        ArgumentCaptor<AdListener> listener = ArgumentCaptor.forClass(AdListener.class);
        // The screen must set a listener on the ad it shows. Closing the ad through that listener
        // is what finally opens the list.
        verify(loaded).setAdListener(listener.capture());
        listener.getValue().onAdClosed();
        assertEquals(ChannelsActivity.class.getName(), next());
        // The count starts at 0 in this test, so 1 means the tap was counted even though it went
        // through the ad.
        assertEquals(1, ads_manager.counterads);
    }
}
