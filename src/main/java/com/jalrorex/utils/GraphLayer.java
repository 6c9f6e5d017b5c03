/*
 * Groups a FrameLayout, an ImageView and the list of GraphImage entries placed on them; the
 * constructor just stores the three references given.
 */
package com.jalrorex.utils;

import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

public class GraphLayer {
	public FrameLayout layout;
	public ImageView imageView;
	public ArrayList<GraphImage> images;
	public GraphLayer(FrameLayout layout, ImageView imageView, ArrayList<GraphImage> images) {
		this.layout = layout;
		this.imageView = imageView;
		this.images = images;
	}
}
