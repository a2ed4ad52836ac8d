// Stand-in for Firebase's DatabaseReference: reads the JSON file named by the system property
// firebase.database.file and answers on the main thread, as Firebase does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String file = System.getProperty("firebase.database.file");
        try {
            // The file is read on the calling thread on every call, and only the callback is
            // posted; Firebase reads in the background.
            Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                }
            }
            final DataSnapshot snapshot = new DataSnapshot(node);
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            });
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(new DatabaseError("Cannot read the database " + file + ": " + e));
                }
            });
        }
    }
}
