/*
 * Supplies grid cells that each show one drawable resource id from an array read once in the
 * constructor, and opens MActivity when a cell is tapped. getView reuses a recycled view or
 * inflates a new item layout, then sets the image. It also stores the position in the view id, so
 * the click listener can look the resource id back up and pass it as the "image_id" extra.
 */
package com.jalrorex.grid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalrorex.ui.MActivity;
import com.jalrorex.ui.custom.EmojiUtils;

import stickotext.sallo.R;

public class ImageAdapter extends BaseAdapter {
    Activity activity;

    public ImageAdapter(Activity a) {
        activity = a;
        this.imageIds = EmojiUtils.emptyArray();
    }

    /**
     * Fixed at construction and never replaced, so getCount, getView and the click lookups all
     * index the same array.
     */
    private Integer[] imageIds;

    public Integer getImageId(int position) {
        return imageIds[position];
    }
    public int getCount() {
        return imageIds.length;
    }

    public Object getItem(int position) {
        return getImageId(position);
    }

    /**
     * The position doubles as the item id, so ids are stable only while the array order stays the
     * same.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        // A null convertView means the grid has no recycled cell to offer, so a fresh one is
        // inflated; otherwise the old cell is rebound below.
        if (null == convertView) {
            LayoutInflater vi = (LayoutInflater)
                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.duggu_m_item, null);
        } else {
            v = convertView;
        }

        int image = imageIds[position];
        ImageView imageView = ((ImageView) v.findViewById(R.id.m_image));
        imageView.setImageResource(image);
        // The view id carries the position for the click handler
        v.setId(position);
        // A new listener is attached on every bind, and it reads the id at click time, so a
        // recycled cell opens the image for its current position.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("jdoe here clicked" + v.getId());
                Intent intent = new Intent();
                intent.setClass(activity, MActivity.class);
                // Here v is the tapped cell, whose id was set to its position above; for example,
                // the cell at position 3 sends imageIds[3].
                intent.putExtra("image_id", imageIds[v.getId()]);
                activity.startActivity(intent);

            }
        });
        return v;
    }
}
