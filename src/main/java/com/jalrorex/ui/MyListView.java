package com.jalrorex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** One of the text layers of R.layout.temp (TempAdapter, TempAdapterMain). */
public class MyListView extends TextView {
    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
