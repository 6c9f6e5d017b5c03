/*
 * Runs the app's launch path with native graphics: the splash activity's started intent builds the
 * sticker browser, the main looper is pumped while images decode, and the decor view is drawn and
 * saved as a PNG. The visible view tree is then printed; nothing is asserted.
 */
package com.jalrorex.sticker2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * README's start command (mvn -B test -Dtest=AppStart): starts the app from its launcher on the
 * sample data in stubs/data, follows it to the sticker browser, saves target/sgrid.png and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen itself is not run forward; only the intent it started is reused, so
        // SGridActivity gets whatever extras the splash put there.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("SplashScreen started " + next.getComponent().getClassName());
        SGridActivity grid = Robolectric.buildActivity(SGridActivity.class, next).setup().visible().get();
        // Twenty rounds of idle plus a 100 ms sleep give background decodes about two seconds to
        // post their results to the main thread.
        for (int i = 0; i < 20; i++) { // Glide decodes the storage images off the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = grid.getWindow().getDecorView();
        // Relies on visible() having laid out the decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/sgrid.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/sgrid.png (" + root.getWidth() + "x" + root.getHeight() + "); the screen shows:");
        print(root, "");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts and lists without an adapter print nothing but are still walked; each level
        // of depth adds two spaces of indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
