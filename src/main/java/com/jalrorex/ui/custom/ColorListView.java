/*
 * Picker panel that inflates a grid of color and background-image swatches, using ColorAdapter in
 * background mode, plus a close button. Each tap is forwarded to a BackgroundCallback. The
 * callback must be set through setActivity before the first tap, because the click handler uses it
 * directly. The close button hides the panel rather than removing it.
 */
package com.jalrorex.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import stickotext.sallo.R;

public class ColorListView  extends LinearLayout{
    private Context context;

    private com.jalrorex.ui.BackgroundCallback callback;
    private String packageName;
    private ColorAdapter colorAdapter;
    private com.jalrorex.utils.Callback listener;

    public ColorListView(Context context) {
        super(context);
        this.context=context;
    }

    public ColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Casting the context to Activity means this view can only be inflated from an Activity
        // context.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        // Inflates into this layout, so the grid and close button become its children.
        // findViewById below relies on that.
        inflater.inflate( R.layout.color_list, this);
        GridView colorGrid=(GridView) findViewById(R.id.my_color_list);

        colorAdapter=new ColorAdapter(context,true);
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // getItem returns null, so the ColorItem comes from the tag ColorAdapter.getView
                // set on the row.
                ColorAdapter.ColorItem item= (ColorAdapter.ColorItem) view.getTag();
                if(item.kind==0) {
                    // An image pick first resets the color to white and then sets the image. A
                    // color pick only sets the color.
                    callback.setBGColor(Color.WHITE);
                    callback.setBGImage(item.imagePath);
                }
                else
                    callback.setBGColor(item.colorValue);
            }
        });

        ImageButton close= (ImageButton) findViewById(R.id.close_btn);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });
    }


    /**
     * Stores the target of every swatch tap. It must be non-null before the user taps.
     */
    public void setActivity(com.jalrorex.ui.BackgroundCallback callback) {
        this.callback = callback;
    }

    public void setListner(com.jalrorex.utils.Callback listener) {
      this.listener=listener;
    }


    public void setPacakegeName(String packageName) {
        this.packageName=packageName;
    }
}
