/*
 * Turns a list of GraphImage stickers into views and, after two timed steps, flattens them into
 * one bitmap. A worker thread first collects the names of image stickers (type "0") and prepares
 * each one. On the main thread, setSticker then builds one view per sticker. After 2000 ms
 * renderHandler replaces each text layout (type "1") with a StickerImageView holding a bitmap of
 * it. After another 2000 ms captureHandler snapshots the layer. In render mode 0 the snapshot goes
 * into the ImageView and GraphXmlGridAdapter.bitmapCache, and the temporary layer leaves the
 * container. The delays leave time for layout; a text view still at height 0 is dropped without a
 * copy.
 */
package com.jalrorex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jalrorex.text.TextLayoutBuilder;
import com.jalrorex.text.TextSpec;
import com.jalrorex.ui.GraphXmlGridAdapter;
import com.jalrorex.ui.SActivity;
import com.jalrorex.ui.StickerImageView;
import com.jalrorex.ui.TempAdapter;
import com.jalrorex.ui.custom.TextAlign;

import java.util.ArrayList;

import stickotext.sallo.R;

/**
 * Raw AsyncTask: doInBackground's list of names reaches onPostExecute on the main thread. Both
 * Handler fields are created with no Looper argument while the task is constructed, so their
 * messages run on the constructing thread's Looper.
 */
public class StickerLoadTask extends AsyncTask {
    FrameLayout container;
    ImageView imageView;
    ArrayList<GraphImage> stickers;
    Context context;
    /**
     * Mode 0 draws into a separate FrameLayout that is captured and then removed. Any other value
     * adds views straight to container and leaves the snapshot unused. The constructor always
     * replaces the default 1.
     */
    int renderMode = 1;

    public StickerLoadTask(Context context,FrameLayout container, ImageView imageView, ArrayList<GraphImage> stickers,int renderMode) {
        this.imageView = imageView;
        this.container = container;
        this.stickers = stickers;
        this.context = context;
        this.renderMode = renderMode;
    }
    /**
     * Runs 2000 ms after setSticker. Text layouts of type "1" are replaced by StickerImageView copies
     * of their bitmap. Only views with height above zero are copied, but the original is removed
     * either way.
     */
    Handler renderHandler = new Handler() {

        public void handleMessage(Message message) {


            // The layer to flatten is the fresh FrameLayout in mode 0, or container itself
            // otherwise.
            GraphLayer graph = (GraphLayer) message.obj;
            int childCount = graph.layout.getChildCount();

            for (int i=0;i<graph.images.size();i++) {
                GraphImage gI = graph.images.get(i);


                float xpos = gI.posX;
                float ypos = gI.posY;
                float scale = gI.scale;
                float rotation = gI.rotation;
                String code = gI.spec.fontName;
                String type = gI.spec.fontSize + "";
                String text = gI.spec.defaultText;
                System.out.println(i+" index" +type +"xposxml XML " + xpos +"rotation" + rotation +" scale "+scale);
            }
           // childCount is read before new views are appended, so added StickerImageViews are not
           // revisited. Child i is paired with image i, which holds while each image added exactly
           // one child in list order; removed counts the originals taken out before it.
           int removed = 0;
           for (int i=0;i<childCount;i++) {
                GraphImage gI = graph.images.get(i);

                float xpos = gI.posX;
                float ypos =  gI.posY;
                float scale = gI.scale ;
                float rotation = gI.rotation;
                String type = gI.spec.fontSize + "";

                System.out.println(type + "xposxml fromm" + xpos + "rotation" + rotation + " scale " + scale);
                // Worked case: types 0,1,0 with three children. At i=1, child 1 is copied,
                // removed, and removed becomes 1. At i=2, getChildAt(1) is read, which is the
                // former child 2 that removeView shifted down.
                if (type.equals("1")) {
                    System.out.println("xposxml fromm" + xpos + "rotation" + rotation + " scale " + scale);
                    View view = graph.layout.getChildAt(i - removed);

                    if (view!=null ) {
                        if (view.getHeight() > 0) {
                            Bitmap bitmap = SActivity.getBitmapFromView(view);
                            // The copy is a new mutable bitmap given to the new view, separate
                            // from the one getBitmapFromView returned.
                            Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), true);
                            StickerImageView imageItem = new StickerImageView(context, bitmapCopy, xpos, ypos, scale, rotation);

                            // Appended last with the stored position, scale and rotation, so it
                            // draws above the remaining children rather than at the removed view's
                            // index.
                            graph.layout.addView(imageItem);
                        }                    }
                    graph.layout.removeView(view);
                    removed++;
                }
            }
            Message msg = new Message();
            msg.obj =graph;
            // arg1 passes through unchanged and becomes the bitmapCache key. setSticker never sets
            // it, so it keeps the Message default of 0.
            msg.arg1 = message.arg1 ;

            captureHandler.sendMessageDelayed(msg, 2000);
        }
    };

    Handler captureHandler = new Handler() {

        public void handleMessage(Message message) {


            GraphLayer graph = (GraphLayer) message.obj;

            // Building the drawing cache renders the whole layer, with text stickers now as
            // bitmaps, into one bitmap.
            graph.layout.setDrawingCacheEnabled(true);
            graph.layout.buildDrawingCache();

            Bitmap viewBitmap = graph.layout.getDrawingCache();
            // The drawing cache belongs to the view and can be reused or freed when the cache is
            // rebuilt or destroyed, so a separate copy is what gets kept.
            Bitmap bitmap = viewBitmap.copy(viewBitmap.getConfig(),true);


            if (renderMode==0) {

                graph.imageView.setImageBitmap(bitmap);
                GraphXmlGridAdapter.bitmapCache.put(message.arg1 ,bitmap);
                // The snapshot now lives in imageView and the cache, so the temporary layer is
                // taken out of container.
                container.removeView(graph.layout);
            }
        }
    };


    /**
     * Builds one view per image: type "0" as an image StickerImageView, type "1" as an inflated text
     * layout. Other types add nothing.
     */
    private void setSticker(ImageView imageView,final ArrayList<GraphImage> images,ArrayList<String> stickerNames) {
        System.out.println("xposxml setSticker " );

        // A new layer on each call; it joins the view tree only in mode 0, filling container
        // through MATCH_PARENT.
        FrameLayout layout = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (renderMode==0) {
            this.container.addView(layout, params);
        }

        // stickerNames only holds the names of image stickers, in order
        int stickerIndex = 0;
        for (int i=0;i<images.size();i++) {
            GraphImage gI = images.get(i);

            float xpos = gI.posX;
            float ypos = gI.posY;
            float scale = gI.scale;
            float rotation = gI.rotation;
            String code = gI.spec.fontName;
            String type = gI.spec.fontSize+"";
            String text = gI.spec.defaultText;
            if (type.equals("0"))
            {
                // stickerIndex advances only here. With types 1,0,1,0, the images at positions 1
                // and 3 get names 0 and 1.
                StickerImageView imageItem = new StickerImageView(context,stickerNames.get(stickerIndex++), xpos, ypos, scale, rotation);


                if (renderMode==0) {
                    layout.addView(imageItem);
                }else {
                    this.container.addView(imageItem);

                }
            }  else  if (type.equals("1"))
            {
                GraphImage gIsel = images.get(i);

                // Only these five snapshot values are copied into the new TextSpec that showItem
                // draws.
                int color = gIsel.spec.snapshot.color;
                int accentColor = gIsel.spec.snapshot.accentColor;
                String textString = gIsel.spec.snapshot.text;
                int index = gIsel.spec.snapshot.index ;
                int mode = gIsel.spec.snapshot.mode ;

                TextSpec spec = new TextSpec();
                spec.accentColor = accentColor;
                spec.color=  color;
                spec.index = index;
                spec.mode = mode;
                spec.text = textString ;


                LayoutInflater inflater = ((LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE));
                // Inflating with a null root drops the layout root's own parameters, so
                // paramsSquare supplies WRAP_CONTENT when the view is added.
                View textLayout = inflater.inflate(R.layout.text_item, null);

                TextLayoutBuilder textLayoutBuilder = new TextLayoutBuilder(context);
                textLayoutBuilder.badgeImage = (ImageView)textLayout.findViewById(R.id.text_image);
                textLayoutBuilder.progressBar = (ProgressBar)textLayout.findViewById(R.id.progress);
                textLayoutBuilder.rootLayout = (ConstraintLayout)textLayout.findViewById(R.id.m_container);
                textLayoutBuilder.pictureView = (ImageView)textLayout.findViewById(R.id.dimage);

                textLayoutBuilder.itemViews.add((TempAdapter)textLayout.findViewById(R.id.m_text1));
                textLayoutBuilder.itemViews.add((TempAdapter)textLayout.findViewById(R.id.m_text2));
                textLayoutBuilder.itemViews.add((TempAdapter)textLayout.findViewById(R.id.m_text3));
                textLayoutBuilder.itemViews.add((TempAdapter)textLayout.findViewById(R.id.m_text4));
                textLayoutBuilder.itemViews.add((TempAdapter)textLayout.findViewById(R.id.m_text5));
                textLayoutBuilder.itemViews.add((TempAdapter)textLayout.findViewById(R.id.m_text6));

                textLayoutBuilder.progressBar.setVisibility(View.INVISIBLE);
                // "Happy new year" gives three words; two spaces in a row would give an empty
                // entry between them.
                textLayoutBuilder.words = spec.text.split(" ");

                textLayoutBuilder.initItemLayoutParams();

                textLayoutBuilder.applyLayoutParams();

                textLayoutBuilder.showItem(spec);
                FrameLayout.LayoutParams paramsSquare = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                if (renderMode==0) {
                    layout.addView(textLayout, paramsSquare);
                } else {
                    this.container.addView(textLayout, paramsSquare);

                }


            }

        }
        Message message = new Message();
        if (renderMode==0) {
            // In mode 1 the layer is container, so renderHandler also walks any children it
            // already held and pairs them with images by index.
            GraphLayer graph = new GraphLayer(layout, imageView, stickers);
            message.obj = graph;
        } else {
            GraphLayer graph = new GraphLayer(container, imageView, stickers);
            message.obj = graph;
        }

        System.out.println("xposxml mImageHandler " );

        // Adding the 2000 ms in renderHandler, capture runs about four seconds after
        // onPostExecute.
        renderHandler.sendMessageDelayed(message, 2000);
    }

    protected ArrayList<String> collectStickerNames(String... strArr) {
        ArrayList<String> stickerNames = new ArrayList<String>();
        // Walks the same list, in the same order, as setSticker, so the names line up with the
        // type "0" images there.
        for (int i=0;i<stickers.size();i++) {
            GraphImage gI = stickers.get(i);
            String code = gI.spec.fontName;
            String type = gI.spec.fontSize+"";
            String text = gI.spec.defaultText;
            System.out.println(code + "myname is" + type);
            if (type.equals("0"))
            {
                // Runs on the worker thread, once per image sticker, before its name is kept.
                TextAlign.prepareSticker( context,   code + "");
                stickerNames.add (code);
            }
        }
        return stickerNames;
    }

    protected void showStickers( ArrayList<String> stickerNames) {

        System.out.println("xposxml onPostExecute " );
        setSticker( imageView, stickers, stickerNames);


    }
    @Override
    protected Object doInBackground(Object[] strArr) {

        // Runs on a worker thread; the list returned here is the result onPostExecute receives.
        return collectStickerNames((String[]) strArr);
    }

    @Override
    protected void onPostExecute(Object result) {

        showStickers((ArrayList<String> )result);

    }
}
