/*
 * Small replacement for Firebase Realtime Database, which can't be had here.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);

}
