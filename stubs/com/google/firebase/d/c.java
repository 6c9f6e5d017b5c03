/*
 * Stand-in for Firebase Storage's FirebaseStorage (obfuscated names kept): objects are the files
 * under the folder named by system property stubs.storage, one folder for every bucket.
 */
package com.google.firebase.d;

public class c {
    private static final c INSTANCE = new c();

    public static c a() {
        return INSTANCE;
    }

    public static c a(String bucket) {
        return INSTANCE;
    }

    /** The root reference. */
    public h d() {
        return new h("");
    }
}
