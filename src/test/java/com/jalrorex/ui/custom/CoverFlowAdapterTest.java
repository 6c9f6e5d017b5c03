/*
 * Tests the horizontal strip of saved stickers in SActivity. Each test writes files into the
 * folder that StickerRepository.getDebugPath gives for an app name passed in the intent. It then
 * calls setActivity on the TextCoverFlow and inspects the CoverFlowAdapter behind the
 * hor_text_list RecyclerView. One test checks trimming and ordering; the other checks that a
 * holder bound twice shows the file of its latest position.
 */
package com.jalrorex.ui.custom;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.jalrorex.sticker2.SGridActivityTest;

import com.jalrorex.ui.SActivity;
import com.jalrorex.utils.StickerRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoverFlowAdapterTest {

    /** Newest first; of 27 saved files the strip keeps the 25 newest (names are save times), deleting the 2 oldest. */
    @Test
    public void keepsNewest25() throws Exception {
        // The "appname" extra selects the folder whose path getDebugPath returns below.
        SActivity a = Robolectric.buildActivity(SActivity.class, new Intent("blank_sticker").putExtra("appname", "keep")).setup().get();
        File folder = new File(StickerRepository.getInstance(a).getDebugPath("keep"));
        folder.mkdirs();
        // i runs from 10 to 36, giving 27 files named 1500000000010.png to 1500000000036.png; all
        // names have 13 digits, so sorting them as text matches their numeric order.
        for (int i = 10; i < 37; i++)
            new File(folder, "15000000000" + i + ".png").createNewFile();
        TextCoverFlow strip = (TextCoverFlow) a.findViewById(stickotext.sallo.R.id.textCoverFlow);
        strip.setActivity(a);
        // setActivity loads the folder, so the trim to 25 files has already happened here.
        assertEquals(25, strip.getImageCount());
        CoverFlowAdapter adapter = (CoverFlowAdapter) ((RecyclerView) a.findViewById(stickotext.sallo.R.id.hor_text_list)).getAdapter();
        assertEquals("1500000000036.png", adapter.stickerFiles.get(0).getName()); // newest first
        // After sorting, the smallest name left is …012, so …010 and …011 were deleted from disk.
        String[] left = folder.list();
        Arrays.sort(left);
        assertEquals(25, left.length);
        assertEquals("1500000000012.png", left[0]);
        // This builds a holder by hand; it uses view type 0 and position 0.
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder((RecyclerView) a.findViewById(stickotext.sallo.R.id.hor_text_list), 0);
        adapter.onBindViewHolder(h, 0);
        // The test passes if this click does not throw.
        h.itemView.findViewById(stickotext.sallo.R.id.b_image).performClick(); // a tap before its image came
    }

    /** A holder bound again while its first, larger file is still read shows the file of its new position. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reboundHolderShowsItsOwnFile() throws Exception {
        // Real PNG encoding and decoding need native graphics (see the annotation), and the images
        // load through a fresh Glide instance.
        SGridActivityTest.freshGlide();
        SActivity a = Robolectric.buildActivity(SActivity.class, new Intent("blank_sticker").putExtra("appname", "rebind")).setup().visible().get();
        File folder = new File(StickerRepository.getInstance(a).getDebugPath("rebind"));
        folder.mkdirs();
        // 1.png is solid blue and 2.png solid red, both 40 × 40.
        for (int i = 1; i <= 2; i++) try (FileOutputStream out = new FileOutputStream(new File(folder, i + ".png"))) {
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(i == 1 ? Color.BLUE : Color.RED);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            // 20 << 20 is 20,971,520 zero bytes appended after the PNG data.
            out.write(new byte[i == 1 ? 0 : 20 << 20]); // 2.png, position 0, takes longer to read
        }
        TextCoverFlow strip = (TextCoverFlow) a.findViewById(stickotext.sallo.R.id.textCoverFlow);
        strip.setActivity(a);
        RecyclerView list = (RecyclerView) a.findViewById(stickotext.sallo.R.id.hor_text_list);
        // Idling lets the RecyclerView lay out, so a holder exists for position 0.
        shadowOf(Looper.getMainLooper()).idle();
        CoverFlowAdapter.CoverFlowViewHolder h = (CoverFlowAdapter.CoverFlowViewHolder) list.findViewHolderForAdapterPosition(0);
        ((CoverFlowAdapter) list.getAdapter()).bindThumbnail(h, 0);
        ((CoverFlowAdapter) list.getAdapter()).bindThumbnail(h, 1);
        // The loop gives both loads about 3 s of looper idling, so the slow red read can finish
        // after the blue one.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // (20,20) is the centre of the 40 × 40 image; blue means the later bind to 1.png won, even
        // though the earlier load finished last.
        assertEquals(Color.BLUE, ((BitmapDrawable) h.frontImage.getDrawable()).getBitmap().getPixel(20, 20));
    }
}
