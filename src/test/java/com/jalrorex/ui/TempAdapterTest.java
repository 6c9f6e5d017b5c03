/*
 * Robolectric test of the view found by m_text1 in the text_item layout. It checks that
 * capitalizeAll lower-cases the text and then upper-cases only its first character in every layer
 * listed by MainActivityTest.LAYERS. It also checks that setShadow gives every layer the same
 * radius and colour and spreads their offsets over eight directions.
 */
package com.jalrorex.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
public class TempAdapterTest {

    /** capitalizeAll: lower-case all, upper-case the first char, in every layer; setShadow: eight distinct directions. */
    @Test
    public void capitalisesEveryLayerAndShadowsEightWays() {
        // The layout is inflated with no parent, and the view is taken from inside it by id; the
        // cast fails if m_text1 is not a TempAdapter.
        TempAdapter t = (TempAdapter) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.text_item, null).findViewById(R.id.m_text1);
        // Each pair is an input and its expected text; "q" covers a one-character text and ""
        // checks that capitalizeAll copes with no characters.
        String[][] cases = {{"hELLO wORLD", "Hello world"}, {"q", "Q"}, {"", ""}};
        for (String[] c : cases) {
            t.setText2(c[0]);
            t.capitalizeAll();
            // Every layer must match, so a single layer left unchanged fails the case.
            for (int id : MainActivityTest.LAYERS)
                assertEquals(c[1], ((TextView) t.findViewById(id)).getText().toString());
        }

        // The assertions below read the arguments as radius 2, x offset 6, y offset 5 and colour
        // white.
        t.setShadow(2, 6, 5, Color.WHITE);
        Set<String> offsets = new HashSet<>();
        for (int id : MainActivityTest.LAYERS) {
            TextView v = (TextView) t.findViewById(id);
            assertEquals(2f, v.getShadowRadius(), 0);
            assertEquals(Color.WHITE, v.getShadowColor());
            // Offsets are truncated to whole pixels and kept in a set, so the comparison checks
            // which offsets appear, not how many layers carry each one.
            offsets.add((int) v.getShadowDx() + "," + (int) v.getShadowDy());
        }
        Set<String> expected = new HashSet<>();
        // These are the four diagonal and four axis-aligned sign combinations of (6,5).
        for (String s : new String[] {"6,5", "-6,-5", "-6,5", "6,-5", "0,5", "6,0", "-6,0", "0,-5"}) expected.add(s);
        assertEquals(expected, offsets);
    }
}
