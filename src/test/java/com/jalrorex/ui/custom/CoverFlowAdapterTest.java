package com.jalrorex.ui.custom;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.jalrorex.ui.SActivity;
import com.jalrorex.utils.StickerRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CoverFlowAdapterTest {

    /** Newest first; of 27 saved files the strip keeps the 25 newest (names are save times), deleting the 2 oldest. */
    @Test
    public void keepsNewest25() throws Exception {
        SActivity a = Robolectric.buildActivity(SActivity.class, new Intent("blank_sticker").putExtra("appname", "keep")).setup().get();
        File folder = new File(StickerRepository.getInstance(a).getDebugPath("keep"));
        folder.mkdirs();
        for (int i = 10; i < 37; i++)
            new File(folder, "15000000000" + i + ".png").createNewFile();
        TextCoverFlow strip = (TextCoverFlow) a.findViewById(stickotext.sallo.R.id.textCoverFlow);
        strip.setActivity(a);
        assertEquals(25, strip.getImageCount());
        CoverFlowAdapter adapter = (CoverFlowAdapter) ((RecyclerView) a.findViewById(stickotext.sallo.R.id.hor_text_list)).getAdapter();
        assertEquals("1500000000036.png", adapter.stickerFiles.get(0).getName()); // newest first
        String[] left = folder.list();
        Arrays.sort(left);
        assertEquals(25, left.length);
        assertEquals("1500000000012.png", left[0]);
    }
}
