/*
 * Holds one process-wide channel list, read from the "channels" node of the Firebase Realtime
 * Database. loadObject registers a single-value listener. When the snapshot arrives, each child
 * becomes a tvChannel, the new list replaces the old one, and only then is isObjLoaded set. On
 * cancellation only a log line is written, and the flag keeps its value.
 */
package com.daltatix.channelstv.Controller;

import android.util.Log;

import com.daltatix.channelstv.Model.tvChannel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the "channels" node of the Firebase database into tvChannelList, then sets isObjLoaded,
 * which the splash screens poll.
 */
public class DataFireStore {
    private static DataFireStore instance;
    public boolean isObjLoaded = false;
    public List<tvChannel> tvChannelList = new ArrayList<>();

    /**
     * Created on first call, and the same object is returned afterwards, so the list and the flag
     * persist across screens.
     */
    public static DataFireStore getInstance() {
        if (instance == null) {
            instance = new DataFireStore();
        }
        return instance;
    }

    public void loadObject() {
        FirebaseDatabase.getInstance().getReference("channels").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                List<tvChannel> channels = new ArrayList<>();
                for (DataSnapshot child : snapshot.getChildren()) {
                    channels.add(child.getValue(tvChannel.class));
                }
                // The list is replaced rather than cleared and refilled, so a screen that already
                // took the old reference keeps a complete list.
                tvChannelList = channels;
                isObjLoaded = true;
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.e("DataFireStore", error.getMessage());
            }
        });
    }
}
