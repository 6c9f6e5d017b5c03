/*
 * Panel listing text styles from a TextAdapter, whose rows setText fills with the user's text.
 * Tapping a row copies its style and text into a new StickerItem, takes a snapshot of the row view
 * as a bitmap, and hands both to SActivity.addSticker. It then replaces the adapter with a fresh
 * one and hides itself. setActivity must be called before a tap, and setText needs onFinishInflate
 * to have created the adapter.
 */
package com.jalrorex.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalrorex.text.TextAdapter;
import com.jalrorex.text.TextLayoutBuilder;
import com.jalrorex.ui.SActivity;
import com.jalrorex.ui.StickerItem;
import com.jalrorex.utils.Callback;

import stickotext.sallo.R;

public class TextArtView extends LinearLayout {
    private SActivity activity;
    private Context context;
    private String packageName;
    private TextAdapter textAdapter;
    private Callback listener;
    private ListView listView;

    public TextArtView(Context context) {
        super(context);
        this.context=context;
    }

    public TextArtView(Context context, AttributeSet attrs) {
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
        // Context must be an Activity, or the cast below throws.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        inflater.inflate( R.layout.text_grid, this);
        listView = (ListView) findViewById(R.id.mm_grid);

        ImageButton close= (ImageButton) findViewById(R.id.close_btn);
        // The close button is hidden, but its listener would still hide the panel if the button
        // were shown.
        close.setVisibility(View.GONE);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
            }
        });

        textAdapter =new TextAdapter(context,"",false);
        listView.setAdapter(textAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                StickerItem si=new StickerItem(1,"");
                // The row's tag must be a TextLayoutBuilder, or this cast throws.
                TextLayoutBuilder r= (TextLayoutBuilder) view.getTag();
                System.out.println(r.style.name+" hkbbb "+r.style.path);
                // Puts the row's text, the one the user typed, on the style object held by the row
                // before it is handed to the sticker.
                r.style.text=textAdapter.getText(position);
                si.copyFrom(r.style);
                System.out.println(r.style.name+" hkbbb "+r.style.path);
                // Assigned after copyFrom, so it replaces whatever font path was copied from the
                // style.
                si.fontPath="new_fonts/nosifer.ttf";
                si.defaultText=r.style.text;
                // snapshot of the clicked row becomes the sticker bitmap
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap b=view.getDrawingCache();
               // The drawing-cache bitmap belongs to the view and can be replaced when the cache
               // is rebuilt, so a mutable copy is what goes to the sticker.
               Bitmap bm= b.copy(b.getConfig(), true);
                activity.addSticker(bm, si);
                // Resets the list to a new adapter so the next opening starts without the last
                // text.
                textAdapter.clear();
                textAdapter=new TextAdapter(context,"",false);
                listView.setAdapter(textAdapter);
                setVisibility(GONE);
            }
        });
    }


    public void setActivity(SActivity activity) {
        this.activity = activity;
    }

    public void setListner(Callback listener) {
        this.listener=listener;
    }


    public void setPacakegeName(String packageName) {
        this.packageName=packageName;
    }

    /**
     * textAdapter is created in onFinishInflate, so calling this earlier throws.
     */
    public void setText(String toString) {
        textAdapter.fillWith(toString);
    }


}
