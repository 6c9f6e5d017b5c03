/*
 * Shows one sticker bitmap in an ImageView and lets the user pinch-scale, rotate and
 * two-finger-drag it. The pose is kept in scale, rotation, offsetX and offsetY and drawn through
 * an image matrix. Each constructor goes through setupImage, setupImageScaled or loadFromUrl,
 * which store the bitmap and its size, cast the context to BackgroundCallback, create the three
 * gesture detectors and place the image with moveTo. During a touch the listeners update the pose
 * fields and onTouchEvent rebuilds the matrix from them. When the container reports a different
 * sticker under an ACTION_DOWN, the events go to that sticker instead. The context must implement
 * BackgroundCallback, or the cast throws ClassCastException.
 */
package com.jalrorex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.jalrorex.utils.RotationGestureDetector;
import com.jalrorex.utils.TwoFingerGestureDetector;

public class StickerImageView extends ImageView {

    private Bitmap bitmap;

    private Matrix matrix = new Matrix();

    private ScaleGestureDetector scaleDetector;
    private RotationGestureDetector rotateDetector;
    private TwoFingerGestureDetector moveDetector;

    private int screenHeight;
    private int screenWidth;
    public int imageHeight;
    public int imageWidth;

    /**
     * The sticker that the container reported under the last ACTION_DOWN or moveTo point. If it is
     * another sticker, this view forwards its touches there.
     */
    private StickerImageView touchedImage;

    private FrameLayout.LayoutParams layoutParams;

    /**
     * Static, so every StickerImageView shares this one flag. While it is false, onTouchEvent
     * returns false for all stickers; setupImage sets it back to true.
     */
    public static boolean touchEnabled = true;

    public int state = 0;

    /**
     * Starts at 0.8, and ScaleListener keeps it between 0.1 and 10.
     */
    public float scale = .8f;
    public float rotation = 0;
    public float offsetX = 0;
    public float offsetY = 0;

    private Context context;
    public StickerItem textStyle;

    private String text = "";
    private int textMode = 0; // 1 - text
    private int borderColor = 0xFFFFFF;
    private int fillColor = 0xFF0000;

    /**
     * The context cast to BackgroundCallback. Its getStickerAt decides which sticker lies under a
     * point.
     */
    BackgroundCallback container;

    public StickerImageView(Context context, Bitmap bmp) {
        super(context);
        // As an ARGB int, 0xFFFFFF has an alpha of 0, so the background is transparent.
        setBackgroundColor(0xFFFFFF);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float width = metrics.widthPixels;
        float height = metrics.heightPixels;
        // The default position is the screen centre, so a 1080x1920 display places the sticker at
        // (540, 960).
        setupImage(context,bmp,width/2,height*.5f);
    }

    public StickerImageView(Context context, Bitmap bmp, int x, int y) {
        super(context);
        setBackgroundColor(0xFFFFFF);

        setupImage(context,bmp,x,y);
    }

    public StickerImageView(Context context, Bitmap bmp, float x, float y, float scale, float rotation) {
        super(context);
        setBackgroundColor(0xFFFFFF);
        setupImageScaled(context,bmp,x,y,scale,rotation);
    }

    public StickerImageView(Context context, String imageUrl, float x, float y, float scale, float rotation) {
        super(context);
        setBackgroundColor(0xFFFFFF);
        loadFromUrl(context, imageUrl, x, y, scale, rotation);
    }

    /**
     * Builds the matrix in three steps: scale, then rotate about the scaled image's centre, then
     * translate so that centre lands on (x, y). For example, a 200x100 bitmap at scale 0.8 has its
     * pivot at (80, 40), so moveTo(540, 960) translates by (460, 920). It also recomputes
     * touchedImage for the new point.
     */
    private void moveTo(float x, float y) {
        offsetX = x;
        offsetY = y;
        float pivotX = imageWidth*scale/2;
        float pivotY = imageHeight*scale/2;
        matrix.reset();
        matrix.postScale(scale,scale);
        matrix.postRotate(rotation,pivotX,pivotY);
        matrix.postTranslate(offsetX-pivotX,offsetY-pivotY);
        setImageMatrix(matrix);
        touchedImage = container.getStickerAt(offsetX,offsetY);
    }

    /**
     * Keeps the current scale and rotation and re-enables touch for all stickers. It creates the
     * detectors that onTouchEvent needs, so it must run before touches are handled.
     */
    public void setupImage(final Context ctx, final Bitmap bmp, float x, float y) {

        touchEnabled = true;

        bitmap = bmp;
        context = ctx;
        container = (BackgroundCallback) context;

        DisplayMetrics metrics = new DisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        setImageBitmap(bitmap);
        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();

        // moveTo below resets the matrix, so the final transform comes from moveTo alone.
        matrix.postScale(scale,scale);
        setImageMatrix(matrix);

        scaleDetector = new ScaleGestureDetector(context,new ScaleListener());
        rotateDetector = new RotationGestureDetector(context,new RotateListener());
        moveDetector = new TwoFingerGestureDetector(context,new MoveListener());
        layoutParams  = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setScaleType(ScaleType.MATRIX);
        setDrawingCacheEnabled(true);

        moveTo(x,y);
    }

    /**
     * Does the same as setupImage, but first takes scale and rotation from the caller and leaves
     * touchEnabled unchanged.
     */
    public void setupImageScaled(Context ctx, final Bitmap bmp, float x, float y, float s, float r) {
        scale = s;
        rotation = r;

        bitmap = bmp;
        context = ctx;
        container = (BackgroundCallback) context;

        DisplayMetrics metrics = new DisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        setImageBitmap(bitmap);
        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();

        matrix.postScale(scale,scale);
        setImageMatrix(matrix);

        scaleDetector = new ScaleGestureDetector(context,new ScaleListener());
        rotateDetector = new RotationGestureDetector(context,new RotateListener());
        moveDetector = new TwoFingerGestureDetector(context,new MoveListener());
        layoutParams  = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        setScaleType(ScaleType.MATRIX);
        setDrawingCacheEnabled(true);

        moveTo(x,y);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * Loads the sticker at storage path url. The bitmap, imageWidth and imageHeight are set only
     * when it arrives: until then getBitmap returns null.
     */
    public void loadFromUrl(Context ctx, String url, float x, float y, float s, float r) {
        scale = s;
        rotation = r;
        context = ctx;
        container = (BackgroundCallback) context;
        DisplayMetrics metrics = new DisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // Glide resolves url against the root FirebaseStorage reference and resizes the result to
        // 100x100. In the meantime the detectors are null, so a touch on this sticker throws
        // inside onTouchEvent's try and returns false.
        Glide.with(context)
                .using(new FirebaseImageLoader())
                .load(FirebaseStorage.getInstance().getReference().child(url))
                .asBitmap()
                .override(100,100)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> anim) {
                        // This callback runs setupImageScaled, which sets the bitmap and size,
                        // creates the detectors and places the sticker.
                        setupImageScaled(context, resource, x, y, s, r);
                    }
                });

    }

    /**
     * Only stores the text and colors and switches to text mode. Neither the bitmap nor the
     * drawing changes.
     */
    public void setTextWithColors(String text, int border, int fill) {
        textMode = 1;
        this.text = text;
        this.borderColor = border;
        this.fillColor = fill;


    }

    public boolean isTextMode() {
        return textMode == 1;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getBorderColor() {
        return this.borderColor;
    }
    public int getFillColor() {
        return this.fillColor;
    }
    public String getText() { return this.text; }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When touch is disabled or the event is null, it returns false so the event is not
        // consumed.
        if (ev != null && touchEnabled) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // The hit test runs only on ACTION_DOWN, so the whole gesture stays with the
                // sticker chosen at its start.
                touchedImage = container.getStickerAt(ev.getX(),ev.getY());
            }
            // a touch that started on another sticker is handed over to it
            if ((touchedImage != null) && (!touchedImage.equals(this))) {
                touchedImage.onTouchEvent(ev);
                System.out.println("zorn NOT equals");
            } else {
                Log.d("Hello Android", "Got a touch event: " + ev.getAction());
                System.out.println(this+" "+ ev.getX()+ "zorn touched inside image" + ev.getY());


                try {
                    // All three detectors see every event. An exception from any of them leaves
                    // the event unconsumed.
                    scaleDetector.onTouchEvent(ev);
                    rotateDetector.onTouchEvent(ev);
                    moveDetector.onTouchEvent(ev);
                } catch (Exception e) {

                    return false;
                }

                // Builds the same matrix as moveTo from the pose the listeners just updated, but
                // does not recompute touchedImage.
                float pivotX = imageWidth*scale/2;
                float pivotY = imageHeight*scale/2;

                matrix.reset();
                matrix.postScale(scale,scale);
                matrix.postRotate(rotation,pivotX,pivotY);
                matrix.postTranslate(offsetX-pivotX,offsetY-pivotY);
                setImageMatrix(matrix);
                System.out.println(imageWidth+" "+scale+"jaiho X"+offsetX+" Y "+offsetY);
            }
            // Returning true keeps the rest of the gesture coming to this view.
            return true;
        }
        return false;
    }

    /**
     * Replaces the image and its size but keeps the matrix. The pivot is recomputed from the new
     * size on the next touch or moveTo.
     */
    public void setBitmap(Bitmap bmp) {
        bitmap = bmp;
        setImageBitmap(bitmap);
        imageHeight = bitmap.getHeight();
        imageWidth = bitmap.getWidth();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // The factor is multiplied in, then clamped. For example, 0.8 × 1.5 gives 1.2, while
            // 0.12 × 0.5 = 0.06 is raised to 0.1.
            scale *= detector.getScaleFactor();
            scale = Math.max(0.1f, Math.min(scale, 10.0f));

            return true;
        }
    }

    private class RotateListener extends RotationGestureDetector.SimpleOnRotationGestureListener {
        @Override
        public boolean onRotationStep(RotationGestureDetector detector) {
            // The detector's step is subtracted, so rotation turns opposite to the sign of
            // getRotation.
            rotation -= detector.getRotation();

            return true;
        }
    }

    private class MoveListener extends TwoFingerGestureDetector.SimpleListener {
        @Override
        public boolean onUpdate(TwoFingerGestureDetector detector) {
            // The focus delta is added to the offsets, so the sticker's centre follows the
            // midpoint of the two fingers.
            PointF delta = detector.getFocusDelta();
            offsetX += delta.x;
            offsetY += delta.y;
            return true;
        }
    }

}
