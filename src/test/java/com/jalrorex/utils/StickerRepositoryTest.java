/*
 * Drives StickerRepository against the Firebase stubs, whose data files are chosen through system
 * properties before each fetch. In load, fetchConfig registers a listener that keeps the delivered
 * tree, and the main looper is idled so the tree arrives. The tests then feed that snapshot to
 * parseCategories and check category order and locale fallback paths, the visibility filter, and
 * that two quick fetches deliver the data once.
 */
package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.jalrorex.sticker2.StickerCategory;
import com.jalrorex.sticker2.StickerCategory2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Remote locale "hi" over src/test/resources/browser/categories.json. */
@RunWith(RobolectricTestRunner.class)
public class StickerRepositoryTest {

    private StickerRepository repository;
    /**
     * Snapshot kept by the listener in load; it stays null if the stub database read fails, since
     * onCancelled ignores the error.
     */
    private DataSnapshot tree;

    @Before
    public void load() throws Exception {
        // The singleton is cleared first, so getInstance below builds a fresh repository instead
        // of reusing one from an earlier test.
        java.lang.reflect.Field f = StickerRepository.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Set before fetchConfig, because the stubs read these paths when fetching or delivering,
        // not when their classes load.
        System.setProperty("stubs.database", "src/test/resources/browser/categories.json");
        System.setProperty("stubs.remoteconfig", "src/test/resources/browser/hi.properties");
        repository = StickerRepository.getInstance(RuntimeEnvironment.getApplication());
        // This listener only captures the snapshot; errors and refreshes are ignored.
        repository.fetchConfig(RuntimeEnvironment.getApplication(), new DatabaseListener() {
            public void onDataChange(DataSnapshot snapshot) { tree = snapshot; }
            public void onCancelled(DatabaseError error) { }
            public void onRefresh() { }
        });
        // The database stub posts the tree to the main looper, so tree is set only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restore() {
        // Cleared so later test classes fall back to the stubs' default data files.
        System.clearProperty("stubs.database");
        System.clearProperty("stubs.remoteconfig");
    }

    /**
     * Joins each category's type with single spaces, e.g. "diya gallery web", so order and
     * membership can be asserted as one string.
     */
    private static String types(ArrayList<StickerCategory> list) {
        StringBuilder out = new StringBuilder();
        for (StickerCategory c : list) out.append(c.type).append(' ');
        return out.toString().trim();
    }

    /** Remote locale first, then "general", else skipped; display false and empty groups dropped; pro hides its own. */
    @Test
    public void parseCategoriesFallsBackAndSkips() {
        ArrayList<StickerCategory2> groups = repository.parseCategories(tree);
        assertEquals(1, groups.size());
        assertEquals("diya gallery stickotext_pro web", types(groups.get(0).categories));
        // diya is found under the remote locale hi while gallery is found only under general, as
        // the two base paths show.
        assertEquals("2/hi/diya/", groups.get(0).categories.get(0).basePath);
        assertEquals(3, groups.get(0).categories.get(0).span);
        assertEquals("2/general/gallery/", groups.get(0).categories.get(1).basePath);

        // The field is written directly and the same tree is parsed again, so only the package
        // name differs between the two parses.
        repository.packageName = "com.stickotext.pro";
        assertEquals("diya gallery web", types(repository.parseCategories(tree).get(0).categories));
    }

    @Test
    public void visibleStickersLeaveOutGalleryWebAndHidden() {
        // Expects an empty list while parseCategories has not yet run on this fresh instance.
        assertEquals(0, repository.getVisibleStickers().size());
        // Index 2 is stickotext_pro; hiding it on the parsed object changes the next
        // getVisibleStickers result, so that method reads the categories kept from the last parse,
        // and only diya is left.
        repository.parseCategories(tree).get(0).categories.get(2).hidden = true;
        assertEquals("diya", types(repository.getVisibleStickers()));
    }

    /** A later fetch replaces the database listener, so the data arrives once; no remote locale reads as "general". */
    @Test
    public void refetchDeliversOnceAndNoLocaleIsGeneral() {
        // An empty properties file, so the next fetch sets no remote locale.
        System.setProperty("stubs.remoteconfig", "/dev/null");
        final int[] calls = {0};
        DatabaseListener counter = new DatabaseListener() {
            public void onDataChange(DataSnapshot snapshot) { calls[0]++; }
            public void onCancelled(DatabaseError error) { }
            public void onRefresh() { }
        };
        // Both fetches run before the looper is idled; the second replaces the first registration,
        // so calls ends at 1, not 2.
        repository.fetchConfig(RuntimeEnvironment.getApplication(), counter);
        repository.fetchConfig(RuntimeEnvironment.getApplication(), counter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
        // tree is still the snapshot captured in load from the hi config; the first type changes
        // from diya to lamp only because of the locale now fetched.
        assertEquals("lamp gallery stickotext_pro web", types(repository.parseCategories(tree).get(0).categories));
    }
}
