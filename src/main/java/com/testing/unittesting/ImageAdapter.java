/*
 * Supplies grid cells for ImageResult items kept in a map keyed by position. getCount reports at
 * most 50 cells, and getView either builds a new cropped ImageView of fixed height or reuses a
 * recycled one after blanking it.
 */
package com.testing.unittesting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.HashMap;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    private int itemCount = 0;
    private HashMap<Integer, ImageResult> items = new HashMap<>();


    public ImageAdapter(Context c) {
        context = c;
    }

    @Override
    public int getCount() {
        // For example, an itemCount of 70 reports 50 cells.
        return Math.min(this.itemCount, 50);
    }

    @Override
    public Object getItem(int i) {

        // HashMap.get returns null for a position with no entry.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Full width and 300 pixels high.
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 300);
            imageView.setLayoutParams(params);

        } else {
            imageView = (ImageView) convertView;
            // Clears the recycled view so its previous picture is not shown in this cell.
            imageView.setImageResource(android.R.color.transparent);
        }


        String url = items.get(position).thumbnailUrl;


        return imageView;
    }


}
