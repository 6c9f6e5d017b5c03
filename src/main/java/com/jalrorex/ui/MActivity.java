package com.jalrorex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the drawable whose resource id comes as the int extra "image_id" (ImageAdapter).
 */
public class MActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(getIntent().getIntExtra("image_id", 0));
        setContentView(imageView);
    }
}
