/*
 * Backs a grid where cell 0 opens the crop screen and every other cell shows a bitmap that
 * TextAlign.getBitmap renders from the cell's position number. getView recycles cells and tags
 * each ImageView with its position. It then either shows a bitmap from bitmapCache or starts an
 * ImageLoadTask, which renders off the UI thread, caches the result and sets it only if the view
 * still carries the same tag. A click starts CropActivity for cell 0. Any other cell starts
 * DesiSActivity, after first storing the chosen bitmap and item path in the static selectedBitmap
 * and selectedName.
 */
package com.jalrorex.sticker2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrorex.ui.CropActivity;
import com.jalrorex.ui.DesiSActivity;
import com.jalrorex.ui.custom.TextAlign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stickotext.sallo.R;

public class CropGridAdapter extends BaseAdapter {

    /**
     * Static, so the value is shared by every instance and outlives the adapter; it is set on each
     * click on a cell other than 0 and is not cleared here.
     */
    public static String selectedName;
    public static Bitmap selectedBitmap;
    Activity activity;
    private ArrayList<StickerItem> items;
    /**
     * Keyed by position and synchronized, because ImageLoadTask writes it from a worker thread
     * while getView reads it on the UI thread. Entries are only added, and null renders are never
     * stored, so a failed render is tried again on the next getView.
     */
    private Map<Integer, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());

    public CropGridAdapter(Activity oActivity, ArrayList<StickerItem> oItems) {
        activity = oActivity;
        items = oItems;
    }

    public StickerItem getStickerItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getStickerItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        if (gridView == null) {
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the item root's layout parameters are not
            // resolved against the grid.
            gridView = inflater.inflate(R.layout.duggu_s_item, null);
        }
        StickerItem item = items.get(position);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.m_image);
        TextView textView = (TextView) gridView.findViewById(R.id.m_text);
        // Both visibilities are reset on every bind, since a recycled view may come from position
        // 0, where the text was shown and the image hidden.
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);

        // The tag lets a finished ImageLoadTask check that this ImageView still shows the same
        // position before setting its bitmap.
        imageView.setTag(position);
        // The first cell opens the crop screen instead of showing a sticker
        if (position!= 0) {
            if (bitmapCache.get(position) == null) {
                // The position is passed as text, so position 5 becomes "5"; the task parses it
                // back into its index and uses it as the name for TextAlign.getBitmap. If the cell
                // is bound again before the first task finishes, a second task starts for the same
                // position.
                new ImageLoadTask(imageView, position+"").execute(new String[]{""});
            } else {
                imageView.setImageBitmap(bitmapCache.get(position));
            }
        }else{
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        }

        // With the view id set to the position, the click handler reads the tapped cell from
        // v.getId(), and items.get(v.getId()) is that cell's item.
        gridView.setId(position);
        gridView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent();

                if (v.getId() == 0) {
                    i.setClass(activity, CropActivity.class);
                }else {
                    i.setClass(activity, DesiSActivity.class);
                    // The bitmap is rendered again here on the UI thread, not read from
                    // bitmapCache.
                    selectedBitmap= TextAlign.getBitmap(activity, ""+v.getId());
                    selectedName=items.get(v.getId()).path;
                }
                activity.startActivity(i);
            }
        });
        return gridView;
    }


    /**
     * doInBackground calls loadBitmap on a worker thread, and onPostExecute passes the result to
     * showBitmap on the UI thread. The constructor throws NumberFormatException unless name is a
     * decimal integer.
     */
    public class ImageLoadTask extends AsyncTask {
        ImageView imageView;
        String name;
        int index;

        public ImageLoadTask(ImageView imageView, String name) {
            this.imageView = imageView;
            this.name = name;
            index= Integer.parseInt(this.name);
        }

        protected Bitmap loadBitmap(String... params) {
            System.out.println("name is" + name);
            Bitmap output = TextAlign.getBitmap(activity, "" + name);
            System.out.println(output + "name is" + name);

            if (output != null) {
                bitmapCache.put(index, output);
            }
            return output;
        }

        protected void showBitmap(Bitmap output) {
            if (output != null) {
                // getTag() holds a boxed Integer, so equals(index) boxes index and compares
                // values; a cell that was rebound to another position keeps its image.
                if (imageView.getTag().equals(index)) {
                    imageView.setImageBitmap(output);
                }

            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {

            showBitmap((Bitmap) result);

        }
    }
}
