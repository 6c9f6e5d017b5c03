/*
 * Horizontal strip of images backed by CoverFlowAdapter, shown only while the adapter has items.
 * setActivity creates the adapter, attaches it with a horizontal layout manager and asks to be
 * shown through setDisplay. setDisplay hides the strip and shows the action bar when there is
 * nothing to display, and clears the activity's preview image when the adapter is empty.
 * applyBitmap passes a chosen bitmap to the activity. Any message sent to the handler repeats
 * setActivity with the current activity.
 */
package com.jalrorex.ui.custom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrorex.ui.SActivity;

import stickotext.sallo.R;

public class TextCoverFlow extends RelativeLayout {
    public boolean visible = false;

    public SActivity activity;
    private RecyclerView recyclerView;
    private CoverFlowAdapter adapter;
    private Context context;

    public TextCoverFlow(Context context) {
        super(context);
        this.context = context;
    }

    public TextCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Created without a Looper, so it uses the looper of the thread that constructs the view. Each
     * message builds a fresh adapter through setActivity.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setActivity(activity);
        }
    };

    public void applyBitmap(final Bitmap s) {
        activity.showBitmap(s);
    }

    public boolean hasImages() {
        return adapter != null && adapter.hasItems();
    }

    /**
     * Returns 0 when there is no adapter yet or it has no items.
     */
    public int getImageCount() {
        if (adapter != null && adapter.hasItems()) {
            return adapter.getCount();
        }

        return 0;
    }



    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        inflater.inflate(R.layout.text_coverflow, this);

        recyclerView = (RecyclerView) findViewById(R.id.hor_text_list);


    }

    /**
     * Uses the RecyclerView found in onFinishInflate, so it must be called after inflation. Every
     * call replaces the adapter.
     */
    public void setActivity(SActivity activity) {
        this.activity = activity;
        adapter = new CoverFlowAdapter(context, this);
        LinearLayoutManager MyLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(MyLayoutManager);
        recyclerView.setAdapter(adapter);
        setDisplay(View.VISIBLE);
    }

    public void setDisplay(int display) {
        // Does nothing before setActivity, since both branches below need the activity.
        if (activity == null)
            return;
        // Any hide request becomes GONE, so INVISIBLE is never applied. For example,
        // setDisplay(View.INVISIBLE) with items present still results in GONE, and
        // setDisplay(View.VISIBLE) with an empty adapter hides the strip too.
        if (adapter == null || !adapter.hasItems() || display == View.GONE
                || display == View.INVISIBLE) {
            setVisibility(View.GONE);

            activity.getSupportActionBar().show();
            // The preview is cleared only when an adapter exists and is empty. A GONE request
            // while items exist leaves the preview as it is.
            if (adapter != null && adapter.getCount() == 0) {
                activity.previewImage.setImageDrawable(null);

            }
        } else {
            setVisibility(display);
        }
    }




}
