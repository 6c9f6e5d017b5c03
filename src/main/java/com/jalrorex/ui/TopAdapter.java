/*
 * Inflates R.layout.top_item into itself and exposes its single image view, whose picture can be
 * set or cleared through setBitmap.
 */
package com.jalrorex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import stickotext.sallo.R;

public class TopAdapter extends LinearLayout {

    private ImageView topImage;
    private Context context;
    public TopAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public TopAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Uses the view's own getContext rather than the stored context field.
        LayoutInflater inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.top_item, this);

        topImage = (ImageView)findViewById(R.id.my_top_image);

    }

    /**
     * A null bitmap clears the drawable. Any other bitmap is shown as is. topImage is bound only
     * after onFinishInflate.
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            topImage.setImageDrawable(null);
        } else topImage.setImageBitmap(bitmap);

    }

}
