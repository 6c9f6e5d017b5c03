/*
 * Layout that inflates its own child views once XML inflation finishes and shows one image
 * downloaded from a URL. setImageBitmap starts an ImageLoadTask, which downloads and decodes in
 * the background and then sets the bitmap on the UI thread. imageLoaded is set only after a
 * successful decode, and later calls are ignored once it is set. The context must be an Activity,
 * since onFinishInflate casts it.
 */
package com.testing.unittesting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.net.URL;

import stickotext.sallo.R;

public class StickoBox extends LinearLayout{

    RelativeLayout container;
    private ImageView stickImage;
    private boolean imageLoaded = false;
    private Context context;


    RelativeLayout.LayoutParams imageParams;
    public StickoBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Built here but only applied in onFinishInflate, once the ImageView exists.
        imageParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, 300);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ((Activity)context).getLayoutInflater().inflate(R.layout.stick_box_layout, this);
        container = (RelativeLayout)this.findViewById(R.id.stick_box_container);
        stickImage = (ImageView)this.findViewById(R.id.my_stick_image);

        stickImage.setLayoutParams(imageParams);

    }

    // load image from url using an asynctask
    public void setImageBitmap(String bitmapUrl){

        // Calls made before a download finishes still start another task, because the flag is set
        // only in showBitmap.
        if(!imageLoaded) {

                new ImageLoadTask(stickImage).execute(bitmapUrl);
        }


    }
    class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView = null;
        public ImageLoadTask(ImageView imageView){
            this.imageView = imageView;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            showBitmap(result);
        }

        /**
         * Runs on a worker thread; the result goes to onPostExecute on the UI thread.
         */
        protected Bitmap doInBackground(String... args) {
            return loadBitmap(args);
        }

        protected Bitmap loadBitmap(String... args) {

            try {
                String urlString = args[0];
                Bitmap bitmap = null;
                URL url = new URL(urlString);
                // try-with-resources closes the stream even if decoding throws.
                try (InputStream in = url.openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                return bitmap;
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return null;
        }
        protected void showBitmap(Bitmap bitmap){
            // A null bitmap leaves imageLoaded false, so a later call tries again.
            if(bitmap!=null) {
                imageLoaded = true;
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
