/*
 * Checks StyleManager.dpToPx on one context while setQualifiers switches the screen density
 * between the assertions.
 */
package com.jalrorex.text;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleManagerTest {

    /** dpToPx scales by densityDpi/160 and truncates toward zero. */
    @Test
    public void dpToPxTruncates() {
        Context c = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.setQualifiers("xxhdpi");
        // xxhdpi is 480 dpi, a factor of 3: 10 dp gives 30, and 1.5 dp gives 4.5, which truncates
        // to 4.
        assertEquals(30, StyleManager.dpToPx(10, c));
        assertEquals(4, StyleManager.dpToPx(1.5f, c));
        RuntimeEnvironment.setQualifiers("ldpi");
        // ldpi is 120 dpi, a factor of 0.75: 1 dp gives 0.75, truncated to 0, and 3 dp gives 2.25,
        // truncated to 2.
        assertEquals(0, StyleManager.dpToPx(1, c));
        assertEquals(2, StyleManager.dpToPx(3, c));
    }
}
