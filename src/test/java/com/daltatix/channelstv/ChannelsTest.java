/*
 * Tests the list screen against the channel data that DataFireStore reads under test, which has
 * three Sport channels, and against the favourites table. load is shared with PlayerTest: it
 * registers Picasso's provider, starts the channel load and idles the main looper so the snapshot
 * callback can fill the list before any screen filters it. list opens the screen with a category
 * extra. The favourites test also checks that the adapter resets recycled rows, and where
 * DBConnect opens its file.
 */
package com.daltatix.channelstv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daltatix.channelstv.Controller.DBConnect;
import com.daltatix.channelstv.Controller.DataFireStore;
import com.daltatix.channelstv.Model.StaticData;
import com.daltatix.channelstv.Views.ChannelsActivity;
import com.daltatix.channelstv.Views.StreamingActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The channel list of a category, and the favourites list. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    /** What the start and the splash do before a list opens: Picasso's provider, the channels. */
    @Before
    public void loadChannels() {
        load();
    }

    static void load() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.daltatix.channelstv.com.squareup.picasso");
        DataFireStore.getInstance().loadObject();
        // Without this idle, onDataChange has not run yet when the list is built, and every
        // category list would be empty.
        ShadowLooper.idleMainLooper();
    }

    static ChannelsActivity list(String category) {
        return Robolectric.buildActivity(ChannelsActivity.class, new Intent().putExtra("category", category)).setup().get();
    }

    @Test
    public void aCategoryShowsOnlyItsGroupAndATapPlaysThatChannel() {
        ChannelsActivity sport = list("Sport");
        ListView rows = sport.findViewById(R.id.listView);
        // Sport has three rows. News Now belongs to another group, so the index -1 shows that the
        // filter dropped it.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(-1, shadowOf(rows).findIndexOfItemContainingText("News Now"));

        shadowOf(rows).clickFirstItemContainingText("Sport Two");
        Intent player = shadowOf(sport).getNextStartedActivity();
        assertEquals(StreamingActivity.class.getName(), player.getComponent().getClassName());
        // The category rides along to the player, which uses it to rebuild this list on Back.
        assertEquals("Sport", player.getStringExtra("activityToStreaming"));
        // The shared position must point at the tapped row. The size shows that the shared list
        // holds only the Sport channels, not all four.
        assertEquals("Sport Two", StaticData.tvChannelList.get(StaticData.pos).getTvTitle());
        assertEquals(3, StaticData.tvChannelList.size());

        shadowOf(sport).clickMenuItem(R.id.action_fav);
        // The favourites menu item starts another ChannelsActivity with the "favorite" category.
        assertEquals("favorite", shadowOf(sport).getNextStartedActivity().getStringExtra("category"));
    }

    @Test
    public void theFavouritesListOfAnEmptyTableIsEmpty() {
        ListView rows = list("favorite").findViewById(R.id.listView);
        // Robolectric gives each test fresh app storage, so the favourites table starts empty
        // here.
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void aRecycledFavouriteRowShowsItsImageAndTheDatabaseIsTheAppsOwn() {
        Context app = RuntimeEnvironment.getApplication();
        DBConnect db = new DBConnect(app);
        // Row 0 is expected to hide its image and row 1 to show it, so the two inserts differ in
        // their logo value.
        db.addFavorite(1, true, "", "https://streams.example/a.m3u8", "Sport", "A", true);
        db.addFavorite(2, true, "android.resource://com.daltatix.channelstv/drawable/logocrij", "https://streams.example/b.m3u8", "Sport", "B", true);
        ListView rows = list("favorite").findViewById(R.id.listView);
        View row = rows.getAdapter().getView(0, null, rows);
        View image = ((ViewGroup) row).getChildAt(0);
        assertEquals(View.GONE, image.getVisibility());
        // Row 0's view is passed back as the recycled view, so the adapter must make the image
        // visible again. Otherwise the GONE set for row 0 would carry over to row 1.
        rows.getAdapter().getView(1, row, rows);
        assertEquals(View.VISIBLE, image.getVisibility());

        assertTrue(db.openDataBase());
        // The database that openDataBase opened is read from DBConnect's mDataBase field by
        // reflection. Its path must be db_channels.db in the app's own database directory.
        SQLiteDatabase opened = ReflectionHelpers.getField(db, "mDataBase");
        assertEquals(app.getDatabasePath("db_channels.db").getPath(), opened.getPath());
        db.close();
    }
}
