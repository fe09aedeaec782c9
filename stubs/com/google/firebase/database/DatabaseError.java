// Stand-in for Firebase Realtime Database's DatabaseError: the in-memory tree never fails a read, so none is made.
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
