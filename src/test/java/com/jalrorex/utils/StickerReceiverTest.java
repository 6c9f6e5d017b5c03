/*
 * Sends the request broadcast, drains the main looper so manifest receivers run, then takes the
 * newest recorded broadcast as the reply and compares its action and extra.
 */
package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerReceiverTest {

    /** The manifest receiver answers "shree_ganesh_get_stickers" with StickerManager's sticker data. */
    @Test
    public void getStickersIsAnsweredWithStickerData() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("shree_ganesh_get_stickers"));
        // Delivery to manifest receivers is posted to the main looper, so the reply exists only
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // getBroadcastIntents also records the request sent above, so the answer is taken as the
        // newest entry.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("shree_ganesh_send_stickers", answer.getAction());
        assertEquals(StickerManager.stickersData, answer.getSerializableExtra("extra_stickers_data"));
    }
}
