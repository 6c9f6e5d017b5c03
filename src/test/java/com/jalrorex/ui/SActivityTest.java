/*
 * Exercises SActivity, the sticker editor, under Robolectric with native graphics. Each test opens
 * the editor through open with an intent action, then works it through the button bar, the sticker
 * layer and the lists those buttons reveal. Loads that finish later are awaited by polling: the
 * main looper is idled, the thread sleeps, and the test checks again until the expected view or
 * drawable appears or a round limit is reached. Static singletons are reset by reflection where a
 * test needs them rebuilt, and the Glide reset runs before every test.
 */
package com.jalrorex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.jalrorex.utils.TwoFingerGestureDetectorTest.ev;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipDescription;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v13.view.inputmethod.EditorInfoCompat;
import android.support.v13.view.inputmethod.InputConnectionCompat;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrorex.sticker2.AppListAdapter;
import com.jalrorex.sticker2.FirebaseGridAdapter;
import com.jalrorex.sticker2.SGridActivity;
import com.jalrorex.sticker2.SGridActivityTest;
import com.jalrorex.sticker2.StickerCategory;
import com.jalrorex.text.TextLayoutBuilder;
import com.jalrorex.text.TextSpec;
import com.jalrorex.utils.GraphImage;
import com.jalrorex.utils.GraphXmlHelper;
import com.jalrorex.utils.StickerLoadTask;
import com.jalrorex.utils.StickerRepository;
import com.testing.unittesting.MainMyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import stickotext.sallo.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SActivityTest {

    @Before
    public void freshGlide() throws Exception {
        // Reuses SGridActivityTest's Glide reset, so both test classes prepare image loading the
        // same way.
        SGridActivityTest.freshGlide();
    }

    private static SActivity open(String action, String bitmap) {
        // The bitmap extra carries whatever the action needs (a file path, Base64 PNG or storage
        // path), and appname becomes the editor's currentFolder.
        Intent i = new Intent(action).putExtra("bitmap", bitmap).putExtra("appname", "smiley");
        // visible() attaches the window so views are measured and laid out; the gesture, width and
        // pixel checks depend on real sizes.
        return Robolectric.buildActivity(SActivity.class, i).setup().visible().get();
    }

    /** Glide and the saved-strip reads work off the main thread. */
    private static void settle() throws InterruptedException {
        // Twenty rounds of idling plus a 100 ms sleep give background work about two seconds of
        // wall time.
        settle(20);
    }

    private static void settle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Idling runs what is already posted; the sleep lets other threads post more for the
            // next round.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    private static FrameLayout layer(SActivity a) {
        return (FrameLayout) a.findViewById(R.id.stickerLayer);
    }

    /** The bar's buttons: 0 stickers, 1 text, 2 colours, 3 templates, 4 saved, 5 save, 6 share. */
    private static ViewGroup bar(SActivity a) {
        // The bar is located relative to the text field, as the third child of the field's parent,
        // so reordering that parent's children would break every press.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.textField).getParent()).getChildAt(2);
    }

    private static void press(SActivity a, int button) {
        bar(a).getChildAt(button).performClick();
        // Idling after the click runs what the button posted, so the view it reveals is ready when
        // the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] png(int width, int height) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encodes a blank ARGB_8888 bitmap as PNG; the tests that decode it only check its size.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    /** Each intent action puts its content on the canvas; appname names the folder. */
    @Test
    public void intentsOpenContent() throws Exception {
        SActivity blank = open("blank_sticker", null);
        // Each bar button's label must fit on a single line at this screen size.
        for (int i = 0; i < bar(blank).getChildCount(); i++) assertEquals(1, ((TextView) bar(blank).getChildAt(i)).getLineCount());
        assertEquals(0, layer(blank).getChildCount());
        assertNull(blank.backgroundImage.getDrawable());
        assertEquals("smiley", blank.currentFolder);

        File file = File.createTempFile("pick", ".png");
        Files.write(file.toPath(), png(40, 30));
        // The gallery action reads the file at the given path into the background, so the
        // background is 40 wide.
        SActivity gallery = open("image_from_gallery", file.getPath());
        assertEquals(40, ((BitmapDrawable) gallery.backgroundImage.getDrawable()).getBitmap().getWidth());

        // Base64 flag 0 is DEFAULT. The decoded 40×30 PNG becomes a sticker rather than the
        // background, so its imageHeight is 30.
        SActivity fromBitmap = open("image_from_bitmap", Base64.encodeToString(png(40, 30), 0));
        assertEquals(30, ((StickerImageView) layer(fromBitmap).getChildAt(0)).imageHeight);

        SActivity fromUrl = open("image_from_url", "2/general/diwali/0.png");
        // A sticker from a storage path arrives asynchronously, so this loop settles one round at
        // a time, up to 100 rounds, until the layer has a child.
        for (int i = 0; i < 100 && layer(fromUrl).getChildCount() == 0; i++) settle(1);
        // The storage path ends up in the sticker's textStyle.fontName.
        assertEquals("2/general/diwali/0.png", ((StickerImageView) layer(fromUrl).getChildAt(0)).textStyle.fontName);

        SActivity web = open("intent_action_web", null);
        Intent search = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(MainMyActivity.class.getName(), search.getComponent().getClassName());
        // The search activity returns its choice through the static selectedUrl, which is set
        // before the result is delivered; here it points at the temp PNG.
        MainMyActivity.selectedUrl = file.toURI().toString();
        shadowOf(web).receiveResult(search, Activity.RESULT_OK, null);
        for (int i = 0; i < 100 && web.backgroundImage.getDrawable() == null; i++) settle(1);
        assertNotNull(web.backgroundImage.getDrawable());

        FirebaseGridAdapter.sharedBitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // The xml action shows FirebaseGridAdapter.sharedBitmap as its background, and assertSame
        // requires the very same instance.
        assertSame(FirebaseGridAdapter.sharedBitmap, ((BitmapDrawable) open("xml", null).backgroundImage.getDrawable()).getBitmap());
    }

    /** Page 0 lists the visible categories; a tap turns to that one, whose sticker tap adds it. */
    @Test
    public void pickerAddsSticker() throws Exception {
        java.lang.reflect.Field instance = StickerRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Nulling the private static instance discards the repository that earlier tests built.
        instance.set(null, null);
        Robolectric.buildActivity(SGridActivity.class).setup(); // loads the categories, as the browser does
        shadowOf(Looper.getMainLooper()).idle();
        SActivity a = open("blank_sticker", null);
        press(a, 0);
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        RecyclerView apps = (RecyclerView) pager.getChildAt(0).findViewById(R.id.category_list);
        assertEquals(3, apps.getAdapter().getItemCount()); // smiley, native_emoji, diwali
        // Child 2 is the third category, and tapping it turns the pager to page 1.
        apps.getChildAt(2).performClick();
        settle();
        assertEquals(1, pager.getCurrentItem());
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = (RecyclerView) pager.getChildAt(i).findViewById(R.id.category_list);
            // ViewPager children need not follow page order, so the sticker grid is found by its
            // adapter type rather than by child index.
            if (grid.getAdapter() instanceof FirebaseGridAdapter) {
                View cell = grid.getChildAt(1);
                // Cell 1's image path starts with the tapped category's folder, which shows the
                // grid lists that category.
                assertTrue(((FirebaseGridAdapter.GridViewHolder) grid.getChildViewHolder(cell)).imagePath.startsWith("2/general/diwali/"));
                cell.performClick();
            }
        }
        assertEquals(1, layer(a).getChildCount());
    }

    /** First finger down, second down, the moves, second up, first up. */
    private static void gesture(View v, float[] down, float[]... moves) {
        float[] last = moves[moves.length - 1];
        // Putting pointer index 1 into the action's index bits makes the pointer-down and
        // pointer-up events refer to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        // ACTION_DOWN gets only the first finger's coordinates; the later events get both fingers'
        // x,y pairs.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, 1, down[0], down[1]));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_DOWN | second, 1, down));
        for (float[] m : moves)
            v.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, 1, m));
        // Both lifts happen at the last move's positions, so ending the gesture adds no motion.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_POINTER_UP | second, 1, last));
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 1, last[0], last[1]));
    }

    /** Drag moves, pinch scales within 0.1..10, a turn rotates; a touch over a lower sticker goes to it. */
    @Test
    public void gesturesMoveScaleTurnSticker() {
        SActivity a = open("blank_sticker", null);
        a.setImage(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout layer = layer(a);
        StickerImageView s = (StickerImageView) layer.getChildAt(0);
        assertEquals(235, s.offsetY, 0); // centred on the 320x470 screen
        // Both fingers sit at y 235 around x 160. Moving them to (20,100) and (140,100) shifts the
        // focus from (160,235) to (80,100), so the offsets go 160→80 and 235→100.
        float[] pair = {100, 235, 220, 235};
        gesture(layer, pair, pair, pair, new float[]{20, 100, 140, 100}); // focus moves by (-80, -135)
        assertEquals(80, s.offsetX, 0.01);
        assertEquals(100, s.offsetY, 0.01);

        float[] wide = {20, 235, 300, 235}; // span 280 (a pinch needs more than 27 mm), then 240, then 192
        gesture(layer, wide, new float[]{40, 235, 280, 235}, new float[]{64, 235, 256, 235});
        // Starting from the 0.8 that a new image gets (the saved graph below shows s="0.8"), 0.64
        // equals 0.8 × 192/240.
        assertEquals(0.64, s.scale, 0.001);
        s.scale = 0.11f;
        gesture(layer, wide, new float[]{40, 235, 280, 235}, new float[]{64, 235, 256, 235});
        // The same pinch from 0.11 would give 0.088, which is below the 0.1 floor, so the scale
        // clamps to 0.1.
        assertEquals(0.1, s.scale, 0.001);

        gesture(layer, pair, new float[]{100, 235, 220, 237}, new float[]{160, 175, 160, 295}); // a quarter turn clockwise
        // The line between the fingers turns from horizontal to pointing straight down, and with y
        // growing downward that is +90°.
        assertEquals(90, s.rotation, 0.01);

        a.setImage(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)); // on top, at the centre
        shadowOf(Looper.getMainLooper()).idle();
        // The first finger lands at (80,100), the lower sticker's centre after the drag, while the
        // new top sticker sits at x 160.
        float[] onLower = {80, 100, 200, 100};
        gesture(layer, onLower, onLower, onLower, new float[]{90, 120, 210, 120});
        float[] centre = {50, 50};
        // Mapping the image's own centre (50,50) through the sticker's matrix gives its screen
        // position. The focus shift of (+10,+20) moves it to (90,120).
        s.getImageMatrix().mapPoints(centre);
        assertEquals(90, centre[0], 0.01);
        assertEquals(120, centre[1], 0.01);
        // The top sticker keeps offsetX 160, so none of the touch reached it.
        assertEquals(160, ((StickerImageView) layer.getChildAt(1)).offsetX, 0);
    }

    /** A sticker built from a storage path moves with a drag once its image has come. */
    @Test
    public void storageStickerMoves() throws Exception {
        SActivity a = open("blank_sticker", null);
        // 160 and 235 place the sticker at the screen centre, and the drag below then brings
        // offsetX to 80, as in the gesture test.
        StickerImageView s = new StickerImageView(a, "2/general/diwali/0.png", 160, 235, 1, 0);
        layer(a).addView(s);
        // Polls until the storage load delivers a bitmap, for up to 100 settle rounds.
        for (int i = 0; i < 100 && s.getBitmap() == null; i++) settle(1);
        float[] pair = {100, 235, 220, 235};
        gesture(layer(a), pair, pair, pair, new float[]{20, 100, 140, 100});
        assertEquals(80, s.offsetX, 0.01);
    }

    /** Typed text fills 50 style rows; a tapped row becomes a text sticker carrying its style. */
    @Test
    public void textArtAddsTextSticker() {
        SActivity a = open("blank_sticker", null);
        ((EditText) a.findViewById(R.id.textField)).setText("Happy Diwali to all");
        // Button 1 opens the text art list, built from the field's text.
        press(a, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the rows' snapshots show
        ListView list = (ListView) a.findViewById(R.id.mm_grid);
        assertEquals(50, list.getAdapter().getCount());
        // The row keeps its TextLayoutBuilder as its view tag; after the tap, its style is
        // compared with the sticker's.
        TextLayoutBuilder row = (TextLayoutBuilder) list.getChildAt(0).getTag();
        list.performItemClick(list.getChildAt(0), 0, 0);
        StickerImageView sticker = (StickerImageView) layer(a).getChildAt(0);
        Bitmap drawn = ((BitmapDrawable) sticker.getDrawable()).getBitmap();
        // Counts the pixels of the sticker's bitmap whose alpha is above 128, that is, more than
        // half opaque.
        int ink = 0;
        for (int x = 0; x < drawn.getWidth(); x++)
            for (int y = 0; y < drawn.getHeight(); y++) if (Color.alpha(drawn.getPixel(x, y)) > 128) ink++;
        assertTrue("ink " + ink, ink > 500); // the styled words, not a speck
        StickerItem item = sticker.textStyle;
        assertEquals(1, item.fontSize);
        assertEquals(row.style.color, item.snapshot.color);
        assertEquals(row.style.index, item.snapshot.index);
        assertEquals("Happy Diwali to all", item.snapshot.text); // the typed text, which a save keeps
        // The text art panel is hidden once a row has been chosen.
        assertEquals(View.GONE, a.findViewById(R.id.textArtView).getVisibility());
    }

    /** Save writes the PNG and the graph; share sends it; the strip lists, shows and deletes. */
    @Test
    public void saveShareAndSavedStrip() throws Exception {
        java.lang.reflect.Field instance = GraphXmlHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // its file lives in this test's external storage
        SActivity a = open("blank_sticker", null);
        a.setImage(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        // Button 5 saves into the folder that StickerRepository reports for "smiley", the appname
        // given by open.
        press(a, 5);
        File folder = new File(StickerRepository.getInstance(a).getDebugPath("smiley"));
        // The saved PNG is as wide as previewLayout, which ties the file to that view's capture.
        assertEquals(a.previewLayout.getWidth(), BitmapFactory.decodeFile(folder.listFiles()[0].getPath()).getWidth());
        String xml = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "stickers.xml").toPath()));
        // The graph records the sticker's centre (160,235), its scale 0.8 and its rotation 0.
        assertTrue(xml, xml.contains("<graph bg_color=\"-1\"><image x=\"160.0\" y=\"235.0\" s=\"0.8\" r=\"0.0\" filename=\"\" image_type=\"0\""));

        press(a, 6);
        // Share starts a chooser, and the ACTION_SEND intent itself is carried in the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
        // Sharing also writes a file into the folder, which brings the count to two.
        assertEquals(2, folder.list().length);

        press(a, 4);
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.hor_text_list);
        // Waits until the strip shows both entries and the first entry's thumbnail has loaded.
        for (int i = 0; i < 100 && (strip.getChildCount() < 2
                || ((ImageView) strip.getChildAt(0).findViewById(R.id.b_image)).getDrawable() == null); i++) settle(1);
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(0).findViewById(R.id.b_image).performClick();
        assertNotNull(a.previewImage.getDrawable());
        // Both deletes target child 0, because after the first delete the remaining entry moves up
        // to position 0.
        strip.getChildAt(0).findViewById(R.id.ic_delete).performClick();
        strip.getChildAt(0).findViewById(R.id.ic_delete).performClick();
        assertEquals(0, folder.list().length);
        // With the folder empty, the strip hides and the preview is cleared.
        assertEquals(View.GONE, a.findViewById(R.id.textCoverFlow).getVisibility());
        assertNull(a.previewImage.getDrawable());
    }

    /** The template grid renders the database's temp group; a tap opens the editor with it. */
    @Test
    public void templateRendersAndOpens() throws Exception {
        SActivity a = open("blank_sticker", null);
        // Button 3 opens the template grid; the database holds one template here.
        press(a, 3);
        GridView grid = (GridView) a.findViewById(R.id.templateGrid);
        assertEquals(1, grid.getAdapter().getCount());
        ImageView cell = (ImageView) grid.getChildAt(0).findViewById(R.id.m_image);
        for (int i = 0; i < 100 && cell.getDrawable() == null; i++) { // StickerLoadTask: 2 s to render, 2 s to capture
            // Each round advances the looper 200 ms and sleeps 50 ms, so 100 rounds allow up to 20
            // s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        Bitmap rendered = ((BitmapDrawable) cell.getDrawable()).getBitmap();
        grid.getChildAt(0).performClick();
        assertEquals("xml", shadowOf(a).getNextStartedActivity().getAction());
        // The tap hands the rendered bitmap to the xml action through
        // FirebaseGridAdapter.sharedBitmap, the same path intentsOpenContent checks from the
        // receiving side.
        assertSame(rendered, FirebaseGridAdapter.sharedBitmap);
    }

    /** The text field advertises four image types; an image the keyboard commits becomes a sticker. */
    @Test
    public void keyboardImageAddsSticker() {
        SActivity a = open("blank_sticker", null);
        EditorInfo info = new EditorInfo();
        // onCreateInputConnection fills info with the MIME types the field accepts.
        InputConnection ic = a.findViewById(R.id.textField).onCreateInputConnection(info);
        assertEquals(4, EditorInfoCompat.getContentMimeTypes(info).length);
        Uri uri = Uri.parse("content://keyboard/img.png");
        // The shadow content resolver serves the PNG bytes at this URI, so the editor can read the
        // image the keyboard commits.
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png(40, 30)));
        // commitContent reports whether the connection took the content; here it does, and the
        // image becomes a sticker 40 pixels wide.
        assertTrue(InputConnectionCompat.commitContent(ic, info,
                new InputContentInfoCompat(uri, new ClipDescription("img", new String[]{"image/png"}), null), 0, null));
        assertEquals(40, ((StickerImageView) layer(a).getChildAt(0)).imageWidth);
    }

    /** A template's text items, one after another, each become a sticker image. */
    @Test
    public void templateTextItemsAllBecomeImages() throws Exception {
        SActivity a = open("blank_sticker", null);
        FrameLayout frame = new FrameLayout(a);
        // Adding the frame to the activity's content attaches it to the window, which gives the
        // task's views a laid-out parent.
        a.addContentView(frame, new ViewGroup.LayoutParams(-1, -1));
        ArrayList<GraphImage> items = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            GraphImage g = new GraphImage();
            g.scale = 1;
            // Each item is a text item: copyFrom fills the StickerItem from a default TextSpec,
            // and then the snapshot text is set to "Hi".
            g.spec = new StickerItem(1, "");
            g.spec.copyFrom(new TextSpec());
            g.spec.snapshot.text = "Hi";
            items.add(g);
        }
        new StickerLoadTask(a, frame, new ImageView(a), items, 0).execute(new String[]{""});
        ViewGroup page = null;
        for (int i = 0; i < 40; i++) { // 2 s to render, 2 s to capture
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            // Keeps the first page the task adds to the frame; later rounds do not replace it.
            if (page == null) page = (ViewGroup) frame.getChildAt(0);
        }
        // Both text items end up as StickerImageView children of that page.
        assertEquals(2, page.getChildCount());
        assertTrue(page.getChildAt(0) instanceof StickerImageView && page.getChildAt(1) instanceof StickerImageView);
    }

    /** A picker row that was loading a storage icon, bound again to a bundled icon, drops the spinner. */
    @Test
    public void reboundPickerRowDropsSpinner() {
        Activity c = Robolectric.buildActivity(Activity.class).setup().get();
        AppListAdapter adapter = new AppListAdapter(c, new ArrayList<>(Arrays.asList(
                new StickerCategory("2/none/", "none", 1, 0), new StickerCategory("2/none/", "native_emoji", 1, 0))), 0, null);
        AppListAdapter.AppViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(c), 0);
        // Binding position 0 and then position 1 to one holder mimics a RecyclerView reusing a row
        // for a different category.
        adapter.bindItem(holder, 0);
        adapter.bindItem(holder, 1);
        assertEquals(View.INVISIBLE, holder.progress.getVisibility());
    }
}
