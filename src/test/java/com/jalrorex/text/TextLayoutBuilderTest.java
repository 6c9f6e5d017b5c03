package com.jalrorex.text;

import static org.junit.Assert.assertEquals;

import com.jalrorex.ui.TempAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class TextLayoutBuilderTest {

    /** centerOffset is |h0-h1|/2 and spacingOffset |h0-0.17(h1+h0)|, both truncated toward zero, either order. */
    @Test
    public void offsetsFromItemHeights() throws Exception {
        TextLayoutBuilder b = new TextLayoutBuilder(RuntimeEnvironment.getApplication());
        for (int h : new int[] {61, 40, 100, 60, 10}) {
            TempAdapter item = new TempAdapter(RuntimeEnvironment.getApplication());
            item.layout(0, 0, 10, h);
            b.itemViews.add(item);
        }
        assertEquals(10, offset(b, "centerOffset", 0, 1));
        assertEquals(10, offset(b, "centerOffset", 1, 0));
        assertEquals(72, offset(b, "spacingOffset", 2, 3));
        assertEquals(8, offset(b, "spacingOffset", 4, 2));
    }

    private static int offset(TextLayoutBuilder b, String name, int first, int second) throws Exception {
        Method m = TextLayoutBuilder.class.getDeclaredMethod(name, int.class, int.class);
        m.setAccessible(true);
        return (int) m.invoke(b, first, second);
    }
}
