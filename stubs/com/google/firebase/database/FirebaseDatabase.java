/*
 * Small replacement for Firebase Realtime Database, which can't be had here: the database is the
 * JSON file named by the system property "firebase.database.file" (see DatabaseReference).
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();


    /**
     * Needs no FirebaseApp setup, unlike the real getInstance.
     */
    public static FirebaseDatabase getInstance() {
        return instance;
    }


    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

}
