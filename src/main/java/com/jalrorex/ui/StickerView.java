package com.jalrorex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** One of the text layers of R.layout.temp (TempAdapter, TempAdapterMain). */
public class StickerView extends TextView {
    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
