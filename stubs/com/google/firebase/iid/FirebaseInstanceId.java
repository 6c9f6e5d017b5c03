/* Stand-in for Firebase Instance ID's FirebaseInstanceId: one random token per process, its reads counted. */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();
    public int reads;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        reads++;
        return token;
    }
}
