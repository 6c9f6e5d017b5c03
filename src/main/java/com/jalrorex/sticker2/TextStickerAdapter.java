/*
 * Backs a grid of rendered text stickers, one per string in names, each drawn by
 * TextAlign.getBitmap from that string. getView recycles cells and tags each ImageView with its
 * position. It then either shows the bitmap cached for that position or starts a RenderTask, which
 * renders on a worker thread, caches the result by position and sets it only if the view is still
 * tagged with that position. The list passed in is kept, not copied.
 */
package com.jalrorex.sticker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrorex.ui.custom.TextAlign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import stickotext.sallo.R;

public class TextStickerAdapter extends BaseAdapter {

    Context context;
    private ArrayList<String> names;
    /**
     * Keyed by position, not by name, so a cached bitmap stays tied to its position even if the
     * names list changes. Synchronized because RenderTask writes it from a worker thread, and null
     * renders are not stored, so a failed render is tried again on the next getView.
     */
    private Map<Integer, Bitmap> bitmapCache = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());

    public TextStickerAdapter(Context oContext, ArrayList<String> oNames) {
        context = oContext;
        names = oNames;

    }

    @Override
    public Object getItem(int position) {
        return getName(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public String getName(int position) {
        return names.get(position);
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gridView = convertView;
        if (gridView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the item root's layout parameters are not
            // resolved against the grid.
            gridView = inflater.inflate(R.layout.custom_s_item, null);
        }
        String item = names.get(position);
        ImageView imageView = (ImageView) gridView.findViewById(R.id.m_image);
        TextView textView = (TextView) gridView.findViewById(R.id.m_text);
        // The layout's text view is always hidden here and the image always shown, whatever state
        // a recycled view was left in.
        textView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // The tag lets a finished RenderTask check that this ImageView still shows the same
        // position before setting its bitmap.
        imageView.setTag(position);
        if (bitmapCache.get(position) == null) {
            // If the cell is bound again before the first render finishes, a second task starts
            // for the same position, and each task writes its result to the cache.
            new RenderTask(imageView, item, position).execute(new String[]{""});
        } else {
            imageView.setImageBitmap(bitmapCache.get(position));
        }
        return gridView;

    }

    /**
     * doInBackground calls renderBitmap on a worker thread, and onPostExecute passes the result to
     * showBitmap on the UI thread. The params array is not read; the name and position come from
     * the constructor.
     */
    public class RenderTask extends AsyncTask {
        ImageView imageView;
        String name;
        int position;

        public RenderTask(ImageView imageView, String name, int position) {
            this.imageView = imageView;
            this.name = name;
            this.position = position;
        }

        /**
         * String concatenation turns a null name into "null" before it reaches
         * TextAlign.getBitmap.
         */
        protected Bitmap renderBitmap(String... params) {
            System.out.println("name is" + name);
            Bitmap output = TextAlign.getBitmap(context, "" + name);
            System.out.println(output + "name is" + name);

            if (output != null) {

                bitmapCache.put(position, output);
            }
            return output;
        }

        /**
         * Runs on the UI thread. A null result leaves the current image in place, and so does a
         * cell that has since been bound to another position.
         */
        protected void showBitmap(Bitmap output) {
            if (output != null) {
                if (imageView.getTag().equals(position)) {
                    imageView.setImageBitmap(output);
                }

            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return renderBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {

            showBitmap((Bitmap) result);

        }
    }
}
