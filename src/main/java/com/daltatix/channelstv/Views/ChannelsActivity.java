/*
 * Builds the list screen for one category. The "category" extra selects either the favourites from
 * DBConnect or the DataFireStore channels whose group equals the extra. Each chosen channel
 * becomes a row of title, logo URL and group, in the same order, so a row position indexes the
 * channel list directly. A tap publishes the list and the position through StaticData before
 * starting StreamingActivity.
 */
package com.daltatix.channelstv.Views;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.daltatix.channelstv.Controller.DBConnect;
import com.daltatix.channelstv.Controller.DataFireStore;
import com.daltatix.channelstv.Model.StaticData;
import com.daltatix.channelstv.Model.tvChannel;
import com.daltatix.channelstv.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the channels of the "category" extra, or the favourites for "favorite". A tap plays the
 * channel in StreamingActivity.
 */
public class ChannelsActivity extends AppCompatActivity {
    private String category;
    private final List<tvChannel> channels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channels);
        // With no extra, category is null, and String.equals(null) is false for every group, so
        // the list comes out empty.
        category = getIntent().getStringExtra("category");
        if ("favorite".equals(category)) {
            channels.addAll(new DBConnect(this).getFavChannels());
        } else {
            // Reads whatever DataFireStore holds at this moment. The list starts empty, so if the
            // load has not finished, no rows appear.
            for (tvChannel channel : DataFireStore.getInstance().tvChannelList) {
                if (channel.getTvGroup().equals(category)) {
                    channels.add(channel);
                }
            }
        }
        // Rows are built in channel order, so the position of a clicked row is also the channel's
        // index in channels.
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        for (tvChannel channel : channels) {
            HashMap<String, String> row = new HashMap<>();
            row.put("title", channel.getTvTitle());
            row.put("urlToImage", channel.getLogoUrl());
            row.put("description", channel.getTvGroup());
            rows.add(row);
        }
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(new ListNewsAdapter(this, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole list is shared, not just the channel, so the player can move through
                // this category. In ChannelsTest, tapping Sport Two leaves a list of three whose
                // entry at pos is Sport Two.
                StaticData.tvChannelList = channels;
                StaticData.pos = position;
                Intent intent = new Intent(ChannelsActivity.this, StreamingActivity.class);
                // The category goes along with the intent, and Back from the player reopens this
                // category's list, as PlayerTest checks.
                intent.putExtra("activityToStreaming", category);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens a new instance of this screen with the "favorite" extra instead of reloading the
        // current one.
        if (item.getItemId() == R.id.action_fav) {
            Intent intent = new Intent(this, ChannelsActivity.class);
            intent.putExtra("category", "favorite");
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
