package com.jalrorex.sticker2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The text grid of CustomListView's layout, handed to CustomViewSActivity.
 */
public class CustomViewTextGrid extends GridView {

	public CustomViewTextGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
