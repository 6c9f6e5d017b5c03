package com.jalrorex.utils;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Receives bitmaps once saved or ready, view transforms and share requests.
 */
public interface ImageCallback {

    void onImageSaved(Bitmap bitmap, String path);

    void onViewTransformed(View view, int left, int right);

    void onShareRequested(String text, String text2, String path);

    void onImageReady(Bitmap bitmap);

}
