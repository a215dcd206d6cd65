/*
 * Stand-in for the Firebase Realtime Database error (not served by a registry): the in-memory tree
 * never fails, so none is made.
 */
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
