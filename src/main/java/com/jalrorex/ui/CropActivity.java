package com.jalrorex.ui;

import android.app.Activity;

/**
 * The crop screen opened from CropGridAdapter's first cell; it shows an empty window.
 */
public class CropActivity extends Activity {
}
