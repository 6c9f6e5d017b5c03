/* Stand-in for Firebase Messaging's RemoteMessage (obfuscated name kept), built from the message's extras. */
package com.google.firebase.messaging;

import android.os.Bundle;

public class a {
    private final Bundle extras;

    public a(Bundle extras) {
        this.extras = extras;
    }

    /** The sender. */
    public String a() {
        return extras.getString("from");
    }

    /** The notification part, null when the message has none. */
    public Notification b() {
        return extras.containsKey("gcm.notification.body") || extras.containsKey("gcm.notification.title") ? new Notification() : null;
    }

    public class Notification {
        /** The body. */
        public String a() {
            return extras.getString("gcm.notification.body");
        }
    }
}
