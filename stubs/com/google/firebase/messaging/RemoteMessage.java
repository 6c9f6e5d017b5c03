/* Stand-in for Firebase Messaging's RemoteMessage, built from the message's extras. */
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    /** The notification part, null when the message has none. */
    public Notification getNotification() {
        return extras.containsKey("gcm.notification.body") || extras.containsKey("gcm.notification.title") ? new Notification() : null;
    }

    public class Notification {
        public String getBody() {
            return extras.getString("gcm.notification.body");
        }
    }
}
