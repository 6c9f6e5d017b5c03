/* Stand-in for Firebase Realtime Database's DatabaseError: why the tree could not be read. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String toString() {
        return "DatabaseError: " + message;
    }
}
