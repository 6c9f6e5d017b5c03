/*
 * Checks how many cells ColorAdapter builds for different host package names, with and without
 * background images. Counting uses the adapter's items list, and each adapter is built over a
 * context that reports a chosen package name.
 */
package com.jalrorex.ui.custom;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorAdapterTest {

    /**
     * The wrapper changes only getPackageName, so the adapter reads its resources from the test
     * application but branches on the package name given here.
     */
    private static Context as(final String packageName) {
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            public String getPackageName() {
                return packageName;
            }
        };
    }

    private static int images(ColorAdapter adapter) {
        int n = 0;
        for (ColorAdapter.ColorItem item : adapter.items)
            if (item.kind == 0 && item.imagePath.equals("2/background/" + item.colorIndex + ".jpg")) n++;
        return n;
    }

    /** 56 colours; background mode adds 59 images, 67 for the valentines and birthday packages. */
    @Test
    public void itemCountsPerPackage() {
        assertEquals(56, new ColorAdapter(as("stickotext.sallo"), false).getCount());
        ColorAdapter plain = new ColorAdapter(as("stickotext.sallo"), true);
        // 115 = 56 colours + 59 images.
        assertEquals(115, plain.getCount());
        assertEquals(59, images(plain));
        assertEquals(67, images(new ColorAdapter(as("love.valentines.stickers"), true)));
        // 123 = 56 colours + 67 images.
        assertEquals(123, new ColorAdapter(as("com.stickotext.birthday"), true).getCount());
    }
}
