/*
 * Small replacement for Firebase Realtime Database, which can't be had here: a listener gets the
 * node at this reference's path of the JSON tree once in the file named by the system property
 * "firebase.database.file", on the main thread after the call returns, or onCancelled when that
 * file can't be read.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DataSnapshot root;
                try {
                    byte[] json = Files.readAllBytes(Paths.get(System.getProperty("firebase.database.file")));
                    root = new DataSnapshot(new JSONObject(new String(json, StandardCharsets.UTF_8)));
                } catch (Exception e) {
                    Log.w("FirebaseDatabase", "Cannot read the database file", e);
                    listener.onCancelled(new DatabaseError());
                    return;
                }
                listener.onDataChange(root.child(path));
            }
        });
    }

}
