/*
 * Checks that starting MyFirebaseInstanceIDService reads the Firebase instance token exactly once.
 */
package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseInstanceIDServiceTest {

    /** A token refresh (the stand-in's start command) reads the token once. */
    @Test
    public void tokenRefreshReadsToken() {
        // The counter is compared before and after, so reads made earlier in the run do not affect
        // the result.
        int before = FirebaseInstanceId.getInstance().reads;
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        assertEquals(before + 1, FirebaseInstanceId.getInstance().reads);
    }
}
