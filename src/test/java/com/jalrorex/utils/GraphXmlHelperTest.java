/*
 * Tests GraphXmlHelper's stickers.xml file in external storage. Each test resets the singleton by
 * reflection, so getInstance builds a helper that reads the file again, as if the app had
 * restarted. The first test saves two graphs across two restarts and checks the full XML written.
 * The second checks that a file with the wrong root is replaced.
 */
package com.jalrorex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.jalrorex.text.TextSpec;
import com.jalrorex.ui.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GraphXmlHelperTest {

    /** A new helper, as on the next start of the app: it reads stickers.xml again. */
    private static GraphXmlHelper restart() throws Exception {
        // "instance" is the private static singleton field; clearing it forces getInstance to
        // construct again.
        Field instance = GraphXmlHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return GraphXmlHelper.getInstance();
    }

    private static ArrayList<GraphImage> textSticker() {
        // StickerItem(1, "") appears in the XML as image_type="1" and filename="".
        StickerItem item = new StickerItem(1, "");
        TextSpec spec = new TextSpec();
        // Per the expected XML, mode becomes style_type, index becomes font_index, color becomes
        // color_dark and accentColor becomes color_light.
        spec.mode = 5;
        spec.index = 2;
        spec.color = -65536;
        spec.accentColor = -1;
        spec.text = "Happy Diwali";
        item.copyFrom(spec);
        GraphImage image = new GraphImage();
        // Position, rotation and scale are written as float text, for example x="120.0" and
        // s="0.8".
        image.posX = 120;
        image.posY = 200;
        image.rotation = 15;
        image.scale = 0.8f;
        image.spec = item;
        ArrayList<GraphImage> images = new ArrayList<>();
        images.add(image);
        return images;
    }

    private static String xml() throws Exception {
        return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "stickers.xml").toPath()));
    }

    /** A saved graph survives a restart and the next save appends to it. */
    @Test
    public void roundTripAppendsGraphs() throws Exception {
        restart().saveGraph(textSticker(), -1);
        // An empty list with background 7 is written as a self-closing graph that has only
        // bg_color.
        restart().saveGraph(new ArrayList<GraphImage>(), 7);
        String xml = xml();
        // contains rather than equals lets the file carry anything before the root, such as an XML
        // declaration.
        assertTrue(xml, xml.contains("<graphconfig><graph bg_color=\"-1\"><image x=\"120.0\" y=\"200.0\" s=\"0.8\" r=\"15.0\""
                + " filename=\"\" image_type=\"1\" category=\"desi_general\" color_light=\"-1\" color_dark=\"-65536\""
                + " font_index=\"2\" style_type=\"5\" text=\"Happy Diwali\" /></graph><graph bg_color=\"7\" /></graphconfig>"));
    }

    /** A file whose root is not graphconfig is replaced by an empty graphconfig. */
    @Test
    public void wrongRootStartsAfresh() throws Exception {
        try (FileWriter out = new FileWriter(new File(Environment.getExternalStorageDirectory(), "stickers.xml"))) {
            out.write("<other><graph bg_color=\"1\" /></other>");
        }
        // No save follows, so the helper's construction alone rewrites the file.
        restart();
        assertTrue(xml(), xml().endsWith("<graphconfig />"));
    }
}
