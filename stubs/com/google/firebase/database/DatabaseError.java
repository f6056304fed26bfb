/*
 * Small replacement for Firebase Realtime Database, which can't be had here: the error handed to
 * onCancelled when the database file can't be read.
 */
package com.google.firebase.database;

public class DatabaseError {
}
