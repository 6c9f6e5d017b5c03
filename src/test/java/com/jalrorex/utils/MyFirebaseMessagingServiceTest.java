/*
 * Builds MyFirebaseMessagingService with a message intent and checks two effects. Creating it
 * enables the SplashScreen component. Starting it posts notification 0 with the title "StickoText"
 * and the message body, and its tap intent targets SGridActivity.
 */
package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalrorex.sticker2.SGridActivity;
import com.jalrorex.sticker2.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /** Creation enables SplashScreen; a message posts "StickoText" with its body, opening the grid. */
    @Test
    public void messagePostsNotificationOpeningGrid() {
        // "from" and "gcm.notification.body" are the extras the service is expected to read as
        // sender and body.
        Intent message = new Intent().putExtra("from", "sender").putExtra("gcm.notification.body", "New stickers");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class, message)
                .create().startCommand(0, 1).get();
        // SplashScreen must end up explicitly ENABLED, not just left in its default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, service.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(service, SplashScreen.class)));

        // The notification is expected under id 0.
        Notification n = shadowOf(service.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("StickoText", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New stickers", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The pending intent's saved intent shows which activity a tap would open.
        assertEquals(SGridActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
