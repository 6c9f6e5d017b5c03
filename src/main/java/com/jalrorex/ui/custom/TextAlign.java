package com.jalrorex.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Text drawn to a bitmap, whole-file reads, and the storage fetch of a template's sticker.
 */
public class TextAlign {

    /**
     * Draws text in black on a transparent bitmap of its measured size (at least 1x1).
     */
    public static Bitmap getBitmap(Context context, String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48 * context.getResources().getDisplayMetrics().density);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))),
                metrics.descent - metrics.ascent, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }

    /**
     * The whole file, or null when it cannot be read.
     */
    public static byte[] readFileBytes(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readBytes(File file) {
        return readFileBytes(file);
    }

    /**
     * Starts fetching the sticker at storage path code into Glide's cache, with the same request
     * StickerImageView.loadFromUrl makes for it, so that load finds it there. Callable off the UI
     * thread.
     */
    public static void prepareSticker(Context context, String code) {
        Glide.with(context.getApplicationContext())
                .using(new FirebaseImageLoader())
                .load(FirebaseStorage.getInstance().getReference().child(code))
                .asBitmap()
                .into(100, 100);
    }
}
