/*
 * Grid adapter whose items are drawable resource names. getView reuses the recycled ImageView when
 * one is given and turns the name into a resource id each time it binds.
 */
package com.jalrorex.sticker2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid adapter showing each name's drawable, e.g. "dv84", looked up by name in the app's resources.
 */
public class DrawableGridAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<String> names;

	public DrawableGridAdapter(Context context, ArrayList<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids only hold while the list is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
		imageView.setAdjustViewBounds(true);
		// getIdentifier returns 0 when no drawable of that name exists in this package.
		imageView.setImageResource(context.getResources().getIdentifier(names.get(position), "drawable", context.getPackageName()));
		return imageView;
	}
}
