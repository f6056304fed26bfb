/*
 * Small replacement for Firebase Realtime Database, which can't be had here: one node of the
 * JSON tree that DatabaseReference reads.
 */
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {

    private final Object value;


    DataSnapshot(Object value) {
        this.value = value;
    }


    /**
     * The node at a path of names separated by "/"; its value is null where the path leads nowhere.
     */
    public DataSnapshot child(String path) {
        Object node = value;
        for (String name : path.split("/")) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(name) : null;
        }
        return new DataSnapshot(node);
    }


    /**
     * Inner nodes come back as JSONObject, not as a Map as in Firebase.
     */
    public Object getValue() {
        return value;
    }

}
