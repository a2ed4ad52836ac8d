/*
 * Follows a user from the Sport list into StreamingActivity and FullscreenStreamingActivity. It
 * uses ChannelsTest to load channels and open lists, and AppHost.follow to create each started
 * screen. The helpers read the player the way a user sees it: the VideoView's URI, the action bar
 * title, the controller's buttons and the favourites star icon. The tests check the backup link,
 * wrap-around of previous and next, the favourites round trip through the database, and where Back
 * leads from each player.
 */
package com.daltatix.channelstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.daltatix.channelstv.Controller.DBConnect;
import com.daltatix.channelstv.Controller.VideoControllerView;
import com.daltatix.channelstv.Controller.ads_manager;
import com.daltatix.channelstv.Model.StaticData;
import com.daltatix.channelstv.Views.ChannelsActivity;
import com.daltatix.channelstv.Views.FullscreenStreamingActivity;
import com.daltatix.channelstv.Views.StreamingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The player, its prev/next, the favourites star and the fullscreen player. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void loadChannels() {
        ChannelsTest.load();
    }

    /** Taps the row of a channel in a list and opens the player that it starts. */
    private static Activity play(Activity list, String title) {
        shadowOf((ListView) list.findViewById(R.id.listView)).clickFirstItemContainingText(title);
        return AppHost.follow();
    }

    private static String url(Activity player) {
        return shadowOf((VideoView) player.findViewById(R.id.videoView)).getVideoURIString();
    }

    private static String title(Activity player) {
        return ((StreamingActivity) player).getSupportActionBar().getTitle().toString();
    }

    private static void press(Activity player, String button) {
        // ctlr is read by reflection, so renaming that field breaks this helper. The buttons carry
        // framework ids, looked up by name among the android resources.
        VideoControllerView controller = ReflectionHelpers.getField(player, "ctlr");
        controller.findViewById(Resources.getSystem().getIdentifier(button, "id", "android")).performClick();
    }

    private static int star(Activity player) {
        // Reads the static menuItem of StreamingActivity, taps it, and returns the drawable
        // resource the resulting icon was created from.
        MenuItem item = ReflectionHelpers.getStaticField(StreamingActivity.class, "menuItem");
        player.onOptionsItemSelected(item);
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    @Test
    public void thePlayerPlaysTheTappedChannelAndItsLinks() {
        Activity player = play(ChannelsTest.list("Sport"), "Sport Two");
        assertEquals("Sport Two", title(player));
        assertEquals("https://streams.example/sport2/index.m3u8", url(player));
        // The banner loads, then a refresh loads it again in the same place.
        ads_manager.getInstance().adView.getAdListener().onAdLoaded();
        ads_manager.getInstance().adView.getAdListener().onAdLoaded();
        // After the two load callbacks, the slot must still hold exactly one view.
        assertEquals(1, ((ViewGroup) player.findViewById(R.id.adView)).getChildCount());

        // btn_link1 switches the video to the channel's backup stream. btn_link2 is expected to
        // show the toast rather than change the video.
        player.findViewById(R.id.btn_link1).performClick();
        assertEquals("https://streams.example/sport2/backup.m3u8", url(player));
        player.findViewById(R.id.btn_link2).performClick();
        assertEquals("This Link Doesn't Work !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextAndPreviousWrapAroundTheList() {
        Activity player = play(ChannelsTest.list("Sport"), "Sport Three");
        // Sport Three is the last of the three, so next wraps to Sport One, and prev from there
        // wraps back to the last.
        press(player, "next");
        assertEquals("Sport One", title(player));
        assertEquals("https://streams.example/sport1/index.m3u8", url(player));
        press(player, "prev");
        assertEquals("Sport Three", title(player));
    }

    @Test
    public void theStarKeepsTheChannelAmongTheFavouritesAndBackReturnsToItsList() {
        Activity player = play(ChannelsTest.list("Sport"), "Sport One");
        // icon_star after the tap goes with the channel being stored: the next line checks that
        // channel 1 is now a favourite.
        assertEquals(R.drawable.icon_star, star(player));
        assertTrue(new DBConnect(player).isFavorite(1));
        // Back finishes the player and starts the list of the category it came from.
        player.onBackPressed();
        assertTrue(player.isFinishing());
        Activity sport = AppHost.follow();
        assertEquals("Sport", sport.getIntent().getStringExtra("category"));

        shadowOf(sport).clickMenuItem(R.id.action_fav);
        Activity favourite = play(AppHost.follow(), "Sport One");
        assertEquals("Sport One", title(favourite));
        // Opened from favourites, the same tap now removes channel 1 and leaves icon_star2.
        assertEquals(R.drawable.icon_star2, star(favourite));
        assertFalse(new DBConnect(favourite).isFavorite(1));
        favourite.onBackPressed();
        // Back from the favourites player reopens a list built from the table again, so the
        // removed channel no longer appears.
        ListView rows = AppHost.follow().findViewById(R.id.listView);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void theFullscreenPlayerWrapsAndGoesBackToThePlayerOrTheList() {
        Activity player = play(ChannelsTest.list("Sport"), "Sport Three");
        ((VideoControllerView) ReflectionHelpers.getField(player, "ctlr")).fullScreen.performClick();
        // The fullscreen button starts FullscreenStreamingActivity on the same stream, Sport
        // Three's.
        Activity fullscreen = AppHost.follow();
        assertEquals(FullscreenStreamingActivity.class, fullscreen.getClass());
        assertEquals("https://streams.example/sport3/index.m3u8", url(fullscreen));
        press(fullscreen, "next");
        // Next in fullscreen moves the shared StaticData.pos. From the last of three entries it
        // wraps to 0.
        assertEquals(0, StaticData.pos);

        ((VideoControllerView) ReflectionHelpers.getField(fullscreen, "ctlr")).fullScreen.performClick();
        Activity again = AppHost.follow();
        // A player started from fullscreen carries no activityToStreaming extra, yet its Back
        // still opens ChannelsActivity. Back from fullscreen itself returns to the Sport list.
        assertNull(again.getIntent().getStringExtra("activityToStreaming"));
        assertEquals("Sport One", title(again));
        again.onBackPressed();
        assertEquals(ChannelsActivity.class, AppHost.follow().getClass());
        fullscreen.onBackPressed();
        assertEquals("Sport", AppHost.follow().getIntent().getStringExtra("category"));
    }
}
