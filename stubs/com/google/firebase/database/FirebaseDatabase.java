/* Stand-in for Firebase Realtime Database's FirebaseDatabase: the tree is a local JSON file. */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference();
    }

    /** The file already is the on-disk copy, so there is nothing to switch on. */
    public void setPersistenceEnabled(boolean enabled) {
    }
}
