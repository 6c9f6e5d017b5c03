/*
 * Drives TextLayoutBuilder directly. Its private offset helpers are called through reflection on
 * items laid out at known heights. Its choice of word layout is made repeatable by replacing its
 * private random field with a generator whose draws the test sets. The builder for the pattern
 * test is taken from a TextAdapter row's tag, so it has the item views a real adapter row gets.
 */
package com.jalrorex.text;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrorex.ui.TempAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class TextLayoutBuilderTest {

    /** centerOffset is |h0-h1|/2 and spacingOffset |h0-0.17(h1+h0)|, both truncated toward zero, either order. */
    @Test
    public void offsetsFromItemHeights() throws Exception {
        TextLayoutBuilder b = new TextLayoutBuilder(RuntimeEnvironment.getApplication());
        // Item heights by index are 0→61, 1→40, 2→100, 3→60 and 4→10, since layout makes each
        // height bottom minus top.
        for (int h : new int[] {61, 40, 100, 60, 10}) {
            TempAdapter item = new TempAdapter(RuntimeEnvironment.getApplication());
            item.layout(0, 0, 10, h);
            b.itemViews.add(item);
        }
        // centerOffset(0,1) is |61−40|/2 = 10.5, truncated to 10. Reversing the arguments gives
        // the same 10.
        assertEquals(10, offset(b, "centerOffset", 0, 1));
        assertEquals(10, offset(b, "centerOffset", 1, 0));
        // spacingOffset(2,3) is |100 − 0.17×160| = 72.8, so 72. spacingOffset(4,2) is |10 −
        // 0.17×110| = 8.7, so 8.
        assertEquals(72, offset(b, "spacingOffset", 2, 3));
        assertEquals(8, offset(b, "spacingOffset", 4, 2));
    }

    private static int offset(TextLayoutBuilder b, String name, int first, int second) throws Exception {
        // getDeclaredMethod reaches the private helper, setAccessible must be called before
        // invoke, and the cast unboxes the Integer result.
        Method m = TextLayoutBuilder.class.getDeclaredMethod(name, int.class, int.class);
        m.setAccessible(true);
        return (int) m.invoke(b, first, second);
    }


    private static int shown(TextLayoutBuilder b) {
        int n = 0;
        for (int i = 0; i < b.itemViews.size(); i++)
            if (b.getItem(i).getVisibility() == View.VISIBLE) n++;
        return n;
    }

    /**
     * Four words: draws 0-2 of five lay out one word per item, 3-4 show one text. Three words: draws
     * 0-1 of four lay out words, 2-3 one text. Any other count always shows one text.
     */
    @Test
    public void wordCountPatterns() throws Exception {
        TextAdapter adapter = new TextAdapter(RuntimeEnvironment.getApplication(), "a", false);
        TextLayoutBuilder b = (TextLayoutBuilder) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication())).getTag();
        final int[] draw = {0};
        Field random = TextLayoutBuilder.class.getDeclaredField("random");
        random.setAccessible(true);
        // nextInt returns the set draw modulo the bound, so draw 0 selects choice 0 and draw 3
        // selects choice 3 for bounds 4 and 5.
        random.set(b, new Random() {
            public int nextInt(int bound) {
                return draw[0] % bound;
            }
        });
        String[] texts = {"a b c d", "a b c", "a b", "a b c d e"};
        int[][] expected = {{4, 1}, {3, 1}, {1, 1}, {1, 1}}; // items shown for draw 0 and draw 3
        for (int t = 0; t < texts.length; t++) {
            for (int d = 0; d < 2; d++) {
                draw[0] = d * 3;
                b.showText(7, texts[t]);
                assertEquals(texts[t] + " draw " + draw[0], expected[t][d], shown(b));
                assertEquals(5, b.style.mode);
            }
        }
    }
}
