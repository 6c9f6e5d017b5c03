package com.jalrorex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.jalrorex.sticker2.CropGridAdapter;

/**
 * Shows the sticker CropGridAdapter stored in selectedBitmap before starting this activity.
 */
public class DesiSActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(CropGridAdapter.selectedBitmap);
        setContentView(imageView);
    }
}
