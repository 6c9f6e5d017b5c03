/*
 * Checks how AppUsage seeds and stores launch counts in the default shared preferences, keyed by
 * the name passed in.
 */
package com.testing.unittesting;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUsageTest {

    /** A first count of 0 is seeded to 1 (and saved) for names containing a messaging app, once. */
    @Test
    public void firstLaunchSeedsMessagingAppsOnce() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // A null first argument is accepted for these calls; the count is both read from and saved
        // to prefs under the name itself.
        assertEquals(1, new AppUsage(null, prefs, "com.whatsapp.w4b").launchCount);
        assertEquals(1, prefs.getLong("com.whatsapp.w4b", 0));
        assertEquals(0, new AppUsage(null, prefs, "com.example.notes").launchCount);

        // A second instance reads the saved 1 and is not seeded again, and incrementLaunchCount
        // writes 2 back at once.
        AppUsage again = new AppUsage(null, prefs, "com.whatsapp.w4b");
        again.incrementLaunchCount();
        assertEquals(2, prefs.getLong("com.whatsapp.w4b", 0));
    }
}
