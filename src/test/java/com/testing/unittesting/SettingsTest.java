/*
 * Clicks the chat-head toggle on the Settings screen twice and checks the stored preference and
 * Robolectric's record of stopped services after each click.
 */
package com.testing.unittesting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;

import com.jalrorex.utils.ChatHeadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Unchecking toggle_chat_head stops ChatHeadService; checking it again stops nothing. */
    @Test
    public void uncheckingStopsChatHead() {
        Application app = RuntimeEnvironment.getApplication();
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        // Position 0 is taken to be the toggle_chat_head row; the getBoolean defaults below are
        // the opposite of the expected value, so a missing key fails the check.
        s.getListView().performItemClick(null, 0, 0);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("toggle_chat_head", true));
        // getNextStoppedService removes the entry it returns, so the stop from this click is
        // consumed before the second click.
        assertEquals(ChatHeadService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        s.getListView().performItemClick(null, 0, 0);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("toggle_chat_head", false));
        // Null means no stop was recorded after the one consumed above.
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
