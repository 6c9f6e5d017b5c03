package com.jalrorex.utils;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Receives bitmaps once saved or ready, item clicks and share requests.
 */
public interface ImageCallback {

    void onImageSaved(Bitmap bitmap, String path);

    void onItemClick(View view, int row, int position);

    void onShareRequested(String imagePath, String signature, String appName);

    void onImageReady(Bitmap bitmap);

}
