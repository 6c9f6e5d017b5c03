/*
 * Drives SGridActivity on the sample data, started with an intent whose action names the target
 * app and whose extras pick the app and category index. Before each test the two repository
 * singletons are cleared by reflection and Glide is torn down, so no cached instance or pending
 * load carries over between tests. Helpers find a tab's fragment view by its tab_index argument,
 * reach an overview category's card row, and register share targets and installed packages in the
 * package manager. Tests cover tabs and grids, card taps, the preview overlay and share row, the
 * blank editor, and late renders in cell adapters.
 */
package com.jalrorex.sticker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.ui.SActivity;
import com.jalrorex.ui.custom.StickerRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import stickotext.sallo.R;

/** The sticker browser on the sample data in stubs/data: Stickers (smiley, gallery, web, native_emoji), Festival (diwali). */
@RunWith(RobolectricTestRunner.class)
public class SGridActivityTest {

    /**
     * Sets the instance fields of StickerRepository and StickerManager to null so each test builds
     * new ones instead of reusing an earlier test's; stickerTapShowsPreviewAndSharesIt also calls
     * it mid-test before starting a second activity.
     */
    @Before
    public void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{com.jalrorex.utils.StickerRepository.class, com.jalrorex.utils.StickerManager.class}) {
            // The receiver passed to set is null because instance is static; getDeclaredField
            // throws if either class lacks that field.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        freshGlide();
    }

    /** A fresh Glide: one left from an earlier test may still be busy with that test's loads. */
    public static void freshGlide() throws Exception {
        java.lang.reflect.Method tearDown = com.bumptech.glide.Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    private static SGridActivity start(int app, int cat) throws InterruptedException {
        // The action is the target app's package, which later checks compare against started
        // intents; app_index 0 shows the sticker categories and 3 the emoji packs, while cat_index
        // 0 gives the smiley grid at page 1 and 1 gives the diwali page.
        Intent intent = new Intent("com.whatsapp").putExtra("app_index", app).putExtra("cat_index", cat);
        SGridActivity activity = Robolectric.buildActivity(SGridActivity.class, intent).setup().visible().get();
        settle();
        return activity;
    }

    /** Glide decodes off the main thread. */
    private static void settle() throws InterruptedException {
        // Twelve rounds of idle and a 100 ms sleep, about 1.2 s, let background decodes post their
        // results before any assertion.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Idles until the view shows a drawable: Glide decodes off the main thread. */
    private static Drawable drawn(ImageView view) throws InterruptedException {
        // Stops as soon as a drawable appears or after 100 rounds of 50 ms, about 5 s; on timeout
        // it returns null, which assertNotNull then reports.
        for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return view.getDrawable();
    }

    private static View page(SGridActivity activity, int tab) {
        // Only fragments the pager has created are listed, which is why a test moves the pager
        // before reading page 2; a missing page fails with the tab number.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof StickerFragment && f.getArguments().getInt("tab_index") == tab) return f.getView();
        }
        throw new AssertionError("no page " + tab);
    }

    private static RecyclerView cards(SGridActivity activity, int row) {
        RecyclerView overview = (RecyclerView) page(activity, 0).findViewById(R.id.category_list);
        // Each overview row holds its own card list; row is a laid-out child index, which matches
        // the category's position while the overview is not scrolled.
        return (RecyclerView) overview.getChildAt(row).findViewById(R.id.category_list_item);
    }

    private static void addShareTarget(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
    }

    private static void install(String pkg) {
        // Makes the package manager report pkg as installed, which turns the external category's
        // taps from its store page to the package's own activity.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Tabs, overview rows with storage card icons, image grid, local grid, emoji packs. */
    @Test
    public void showsCategoriesTabsAndGrids() throws Exception {
        File debug = new File(Environment.getExternalStorageDirectory(), "stickotext/debug/2/smiley");
        debug.mkdirs();
        // Three copies of a real sample image give the local folder three files, which triples the
        // local grid's count.
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            Files.copy(Paths.get("stubs/data/storage/2/general/smiley/1.png"), new File(debug, name).toPath());
        }
        SGridActivity activity = start(0, 0);
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        // Three tabs: the overview, then the chosen category's grid, then the local grid read as
        // page 2.
        assertEquals(3, strip.getChildCount());
        assertEquals("Categories", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("smiley 1", ((TextView) strip.getChildAt(1)).getText().toString());

        RecyclerView overview = (RecyclerView) page(activity, 0).findViewById(R.id.category_list);
        assertEquals(2, overview.getAdapter().getItemCount());
        assertEquals("Stickers", ((TextView) overview.getChildAt(0).findViewById(R.id.category_name)).getText().toString());
        assertEquals("Festival", ((TextView) overview.getChildAt(1).findViewById(R.id.category_name)).getText().toString());
        assertEquals(4, cards(activity, 0).getAdapter().getItemCount()); // "hidden" has display false
        assertEquals(1, cards(activity, 1).getAdapter().getItemCount());
        assertNotNull(drawn((ImageView) cards(activity, 0).getChildAt(0).findViewById(R.id.card_icon)));

        RecyclerView grid = (RecyclerView) page(activity, 1).findViewById(R.id.category_list);
        assertTrue(grid.getAdapter() instanceof FirebaseGridAdapter);
        assertEquals(2, grid.getChildCount());
        assertNotNull(drawn((ImageView) grid.getChildAt(1).findViewById(R.id.m_image)));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        // Lets page 2's fragment be created and its images start loading before it is read.
        settle();
        RecyclerView local = (RecyclerView) page(activity, 2).findViewById(R.id.category_list);
        assertTrue(local.getAdapter() instanceof LocalGridAdapter);
        assertEquals(6, local.getAdapter().getItemCount()); // 2 tripled: three local files
        assertNotNull(drawn((ImageView) local.getChildAt(0).findViewById(R.id.m_text_image)));

        SGridActivity emoji = start(3, 0);
        assertEquals(5, ((ViewPager) emoji.findViewById(R.id.pager)).getAdapter().getCount());
        RecyclerView pack = (RecyclerView) page(emoji, 1).findViewById(R.id.category_list);
        assertTrue(pack.getAdapter() instanceof StickerRecyclerAdapter);
        // The emoji cell shows a text glyph, not an image, so it is checked for a fully opaque
        // colour and a text size above half the cell width.
        TextView face = (TextView) pack.getChildAt(0).findViewById(R.id.my_textview);
        assertEquals("\uD83D\uDE0A", face.getText().toString());
        assertEquals(0xFF, Color.alpha(face.getCurrentTextColor()));
        assertTrue(face.getTextSize() > pack.getChildAt(0).getWidth() / 2);
    }

    /** Gallery, web, plain and external cards; the external category's install page. */
    @Test
    public void cardTapsOpenTheirTargets() throws Exception {
        SGridActivity activity = start(0, 0);
        ShadowActivity shadow = shadowOf(activity);

        // Robolectric records a startActivityForResult call in both its started list and its
        // for-result list, so both are read to keep the two queues in step.
        cards(activity, 0).getChildAt(1).performClick(); // gallery
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        // Only the low 16 bits are compared, as a request started from a fragment reaches the
        // activity with the fragment's index in the upper bits.
        assertEquals(3000, pick.requestCode & 0xffff);
        // A cancelled pick only shows a toast.
        shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("You haven't picked Image", ShadowToast.getTextOfLatestToast());
        cards(activity, 0).getChildAt(1).performClick();
        shadow.getNextStartedActivity();
        pick = shadow.getNextStartedActivityForResult();
        // The cursor answers any column with one file path, so the picked content URI resolves to
        // that path for the editor.
        shadowOf(activity.getContentResolver()).setCursor(new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return "/sdcard/picked.png"; }
            @Override public void close() { }
        });
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/7")));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals("image_from_gallery", editor.getAction());
        assertEquals(SActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/picked.png", editor.getStringExtra("bitmap"));

        cards(activity, 0).getChildAt(2).performClick(); // web
        assertEquals("intent_action_web", shadow.getNextStartedActivity().getAction());

        // Tapping a plain category finishes this activity and restarts SGridActivity with the same
        // action and app index and that card's category index.
        cards(activity, 0).getChildAt(0).performClick(); // smiley
        Intent next = shadow.getNextStartedActivity();
        assertTrue(activity.isFinishing());
        assertEquals(SGridActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.whatsapp", next.getAction());
        assertEquals(0, next.getIntExtra("cat_index", -1));
        assertEquals(0, next.getIntExtra("app_index", -1));

        cards(activity, 1).getChildAt(0).performClick(); // diwali, not installed
        assertEquals(1, shadow.getNextStartedActivity().getIntExtra("cat_index", -1));
        SGridActivity festival = start(0, 1);
        View external = page(festival, 1);
        // For a category held by another app, the page hides the grid and shows an install image
        // whose button opens the store page for that package.
        assertEquals(View.GONE, external.findViewById(R.id.category_list).getVisibility());
        assertNotNull(drawn((ImageView) external.findViewById(R.id.app_install_image)));
        external.findViewById(R.id.play_download).performClick();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=diwali.stickers"),
                shadowOf(festival).getNextStartedActivity().getData());

        // Once the package is installed, both the card and the install button open the package's
        // own SGridActivity instead of the store.
        install("diwali.stickers");
        cards(activity, 1).getChildAt(0).performClick();
        assertEquals("diwali.stickers/com.jalrorex.s.SGridActivity", shadow.getNextStartedActivity().getComponent().flattenToString());
        external.findViewById(R.id.play_download).performClick();
        assertEquals("diwali.stickers/com.jalrorex.s.SGridActivity", shadowOf(festival).getNextStartedActivity().getComponent().flattenToString());
    }

    /** A cell shows in the overlay; its share row sends temp.png to the tapped app and counts it. */
    @Test
    public void stickerTapShowsPreviewAndSharesIt() throws Exception {
        // Three share targets are registered but the share row lists two, so one is left out; its
        // child 0 is com.example.chat, which starts with a saved count of 5.
        addShareTarget("com.android.bluetooth");
        addShareTarget("com.whatsapp");
        addShareTarget("com.example.chat");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putLong("com.example.chat", 5).commit();
        SGridActivity activity = start(0, 0);
        View page = page(activity, 1);
        assertEquals(View.GONE, page.findViewById(R.id.adView).getVisibility()); // 6 shares: no demo ad

        ((RecyclerView) page.findViewById(R.id.category_list)).getChildAt(0).performClick();
        settle();
        View overlay = page.findViewById(R.id.auto_sticker_container_out);
        // Tapping a grid cell shows the preview overlay with the sticker loaded into auto_sticker.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertNotNull(drawn((ImageView) page.findViewById(R.id.auto_sticker)));

        RecyclerView share = (RecyclerView) page.findViewById(R.id.hor_list);
        assertEquals(2, share.getAdapter().getItemCount());
        share.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.chat", sent.getPackage());
        File temp = new File(Environment.getExternalStorageDirectory(), "temp.png");
        assertEquals(Uri.parse("file://" + temp), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(temp.length() > 0);
        assertEquals(null, sent.getStringExtra(Intent.EXTRA_TEXT));
        // The tapped app's count goes from 5 to 6.
        assertEquals(6, PreferenceManager.getDefaultSharedPreferences(activity).getLong("com.example.chat", 0));

        // A tap inside the preview leaves it open; a tap on the surrounding container closes it.
        page.findViewById(R.id.auto_sticker_container_ins).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        assertEquals(View.GONE, overlay.getVisibility());

        reset(); // 7 shares now: the demo banner shows
        assertEquals(View.VISIBLE, page(start(0, 0), 1).findViewById(R.id.adView).getVisibility());
    }

    /** The overview's new-sticker button opens the editor blank and logs the event. */
    @Test
    public void newStickerOpensBlankEditor() throws Exception {
        // The event list is cleared first so that index 0 is the event logged by this tap.
        FirebaseAnalytics.events.clear();
        SGridActivity activity = start(0, 0);
        page(activity, 0).findViewById(R.id.new_sticker).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("blank_sticker", editor.getAction());
        assertEquals(SActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("blank_sticker", FirebaseAnalytics.events.get(0).first);
    }

    /** A cell bound again to a rendered position keeps that bitmap when an earlier render ends late. */
    @Test
    public void lateRenderKeepsReboundCell() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<StickerItem> items = new ArrayList<>(Arrays.asList(new StickerItem(), new StickerItem(), new StickerItem()));
        // The same rebind steps run against the text sticker adapter and the crop grid adapter,
        // each with three items so that position 2 exists.
        for (BaseAdapter adapter : new BaseAdapter[]{new TextStickerAdapter(activity, new ArrayList<>(Arrays.asList("a", "b", "c"))), new CropGridAdapter(activity, items)}) {
            View cell = adapter.getView(2, null, null);
            settle(); // position 2 is rendered and cached
            // Binding to 1 starts a render for position 1; binding straight back to 2 must show
            // the cached bitmap, and the position 1 render ending later must not replace it.
            adapter.getView(1, cell, null);
            adapter.getView(2, cell, null);
            Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.m_image)).getDrawable()).getBitmap();
            settle();
            assertSame(shown, ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.m_image)).getDrawable()).getBitmap());
        }
    }
}
