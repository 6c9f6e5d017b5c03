package com.jalrorex.sticker2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel of CustomListView's layout that keeps the text grid CustomListView gives it.
 */
public class CustomViewSActivity extends FrameLayout {

	CustomViewTextGrid textGrid;

	public CustomViewSActivity(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextGrid(CustomViewTextGrid textGrid) {
		this.textGrid = textGrid;
	}
}
