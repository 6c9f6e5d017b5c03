/*
 * Sticker editor activity. onCreate binds the canvas views and the five panels. It also sends
 * text-field edits to textArtView and turns keyboard image commits into stickers. The intent
 * action then seeds the canvas: a gallery file or a shared bitmap as background, a Base64 image or
 * storage image as a sticker, or a web pick through MainMyActivity. Stickers are StickerImageView
 * children of stickerLayer. getStickerAt hit-tests them from the top down. save renders
 * previewLayout to a PNG and records each sticker's position, rotation, scale and style through
 * GraphXmlHelper. share saves first and then sends that file.
 */
package com.jalrorex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v13.view.inputmethod.InputConnectionCompat;
import android.support.v13.view.inputmethod.InputContentInfoCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.FirebaseStorage;
import com.jalrorex.sticker.CommitContentListener;
import com.jalrorex.sticker.MyEditText;
import com.jalrorex.sticker2.FirebaseGridAdapter;
import com.jalrorex.ui.custom.ColorListView;
import com.jalrorex.ui.custom.StickoCoverFlow;
import com.jalrorex.ui.custom.TextArtView;
import com.jalrorex.ui.custom.TextCoverFlow;
import com.jalrorex.utils.GraphImage;
import com.jalrorex.utils.GraphXmlHelper;
import com.jalrorex.utils.StickerRepository;
import com.testing.unittesting.MainMyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import stickotext.sallo.R;

/**
 * The sticker editor: a canvas (background colour or image under a layer of StickerImageViews),
 * the panels that add to it, and save/share. The intent action says what opens on the canvas.
 */
public class SActivity extends AppCompatActivity implements BackgroundCallback {

    /**
     * The folder name under the repository's debug path that save writes to; an "appname" extra
     * replaces it.
     */
    public String currentFolder = "blank";
    public FrameLayout previewLayout;
    public ImageView backgroundImage;
    public ImageView previewImage;
    public View overlayView;
    private FrameLayout stickerLayer, templateFrame;
    private StickoCoverFlow stickoCoverFlow;
    private TextArtView textArtView;
    private ColorListView colorListView;
    private TextCoverFlow textCoverFlow;
    private GridView templateGrid;
    /**
     * Recorded by save in the graph; stays white until setBGColor runs.
     */
    private int bgColor = Color.WHITE;
    /**
     * Set by save and read right after by share to build the stream URI.
     */
    private File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_s);
        previewLayout = (FrameLayout) findViewById(R.id.previewLayout);
        backgroundImage = (ImageView) findViewById(R.id.backgroundImage);
        stickerLayer = (FrameLayout) findViewById(R.id.stickerLayer);
        previewImage = (ImageView) findViewById(R.id.previewImage);
        overlayView = findViewById(R.id.overlayView);
        templateFrame = (FrameLayout) findViewById(R.id.templateFrame);
        stickoCoverFlow = (StickoCoverFlow) findViewById(R.id.stickoCoverFlow);
        textArtView = (TextArtView) findViewById(R.id.textArtView);
        colorListView = (ColorListView) findViewById(R.id.colorListView);
        textCoverFlow = (TextCoverFlow) findViewById(R.id.textCoverFlow);
        templateGrid = (GridView) findViewById(R.id.templateGrid);
        // These three panels get the activity now; textCoverFlow only gets it when panel 4 is
        // shown or after a save.
        stickoCoverFlow.setActivity(this);
        textArtView.setActivity(this);
        colorListView.setActivity(this);

        MyEditText textField = (MyEditText) findViewById(R.id.textField);
        textField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Each edit sends the whole current text, not just the change.
                textArtView.setText(s.toString());
            }
        });
        // An image the keyboard commits becomes a sticker.
        textField.setCommitContentListner(new CommitContentListener() {
            public boolean onCommitContent(InputContentInfoCompat info, int flags, Bundle opts, String[] mimeTypes) {
                try {
                    // Permission is requested only when the keyboard grants temporary read access
                    // to the URI.
                    if ((flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0)
                        info.requestPermission();
                    // Any exception, such as a URI that cannot be opened, returns false so the
                    // keyboard knows the content was not taken.
                    setImage(BitmapFactory.decodeStream(getContentResolver().openInputStream(info.getContentUri())));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }
        });

        Intent intent = getIntent();
        // Prefixing "" turns a null action into the text "null", so the equals checks below need
        // no null test and none of them match.
        String action = "" + intent.getAction();
        if (intent.getStringExtra("appname") != null)
            currentFolder = intent.getStringExtra("appname");
        if (action.equals("image_from_gallery")) {
            backgroundImage.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("bitmap")));
        } else if (action.equals("image_from_bitmap")) {
            // Here the "bitmap" extra holds Base64 text of the image bytes.
            byte[] png = Base64.decode(intent.getStringExtra("bitmap"), Base64.DEFAULT);
            setImage(BitmapFactory.decodeByteArray(png, 0, png.length));
        } else if (action.equals("image_from_url")) {
            final String path = intent.getStringExtra("bitmap");
            // Loads asynchronously, so the sticker only appears when onResourceReady runs, and it
            // keeps its storage path for save to record; the signature is part of Glide's cache
            // key, so a new signature makes Glide fetch again.
            Glide.with(this)
                    .using(new FirebaseImageLoader())
                    .load(FirebaseStorage.getInstance().getReference().child(path))
                    .asBitmap()
                    .signature(new StringSignature("" + intent.getStringExtra("signature")))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> anim) {
                            addSticker(resource, new StickerItem(0, path));
                        }
                    });
        } else if (action.equals("intent_action_web")) {
            // Request code 1 is the one onActivityResult checks.
            startActivityForResult(new Intent(this, MainMyActivity.class), 1);
        } else if (action.equals("xml")) {
            // Uses the bitmap FirebaseGridAdapter left in its static field.
            backgroundImage.setImageBitmap(FirebaseGridAdapter.sharedBitmap);
        }
    }

    /**
     * The web image MainMyActivity picked becomes the background.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the background as it is.
        if (requestCode == 1 && resultCode == RESULT_OK)
            Glide.with(this).load(MainMyActivity.selectedUrl).into(backgroundImage);
    }

    public static Bitmap getBitmapFromView(View view) {
        // createBitmap throws for a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view with all its children, so the output includes background, stickers
        // and preview.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * An image sticker (type 0) with no storage path.
     */
    public void setImage(Bitmap bitmap) {
        addSticker(bitmap, new StickerItem(0, ""));
    }

    /**
     * Picks sticker category index on the picker and turns to its stickers.
     */
    public void selectCategory(int index) {
        stickoCoverFlow.loadCategory(index, false);
    }

    /**
     * The new sticker is the last child, so it draws on top and getStickerAt checks it first.
     */
    public void addSticker(Bitmap bitmap, StickerItem item) {
        StickerImageView sticker = new StickerImageView(this, bitmap);
        sticker.textStyle = item;
        stickerLayer.addView(sticker);
    }

    /**
     * A saved sticker from the strip is shown over the canvas.
     */
    public void showBitmap(Bitmap bitmap) {
        previewImage.setImageBitmap(bitmap);
    }

    /**
     * The topmost sticker whose scaled, turned image covers (x, y), or null.
     */
    @Override
    public StickerImageView getStickerAt(float x, float y) {
        // Going from the last child down picks the topmost of overlapping stickers; every child is
        // cast to StickerImageView, which is what addSticker puts here.
        for (int i = stickerLayer.getChildCount() - 1; i >= 0; i--) {
            StickerImageView s = (StickerImageView) stickerLayer.getChildAt(i);
            // Rotating the touch offset by minus the sticker's angle puts it in the sticker's
            // unrotated frame, where it is checked against half the scaled size. For a 100x50
            // image at scale 2 with no rotation centred at (300,300), a touch at (390,340) hits
            // (90≤100, 40≤50), and (390,360) misses (60>50).
            double a = Math.toRadians(-s.rotation), dx = x - s.offsetX, dy = y - s.offsetY;
            if (Math.abs(dx * Math.cos(a) - dy * Math.sin(a)) <= s.imageWidth * s.scale / 2
                    && Math.abs(dx * Math.sin(a) + dy * Math.cos(a)) <= s.imageHeight * s.scale / 2)
                return s;
        }
        return null;
    }

    @Override
    public void setBGImage(String path) {
        // bgColor is not changed here, so save still records the last colour that was set.
        Glide.with(this)
                .using(new FirebaseImageLoader())
                .load(FirebaseStorage.getInstance().getReference().child(path))
                .into(backgroundImage);
    }

    @Override
    public void setBGColor(int color) {
        bgColor = color;
        // Clearing the image lets the colour set on previewLayout show through.
        backgroundImage.setImageDrawable(null);
        previewLayout.setBackgroundColor(color);
    }

    /**
     * Bar buttons 0..4 show the panel at their index and hide the others.
     */
    public void showPanel(View button) {
        View[] panels = {stickoCoverFlow, textArtView, colorListView, templateGrid, textCoverFlow};
        // The index is the button's place among its parent's children, so the bar's child order
        // must match the panels array; an index of 5 or more hides every panel.
        int index = ((ViewGroup) button.getParent()).indexOfChild(button);
        for (int i = 0; i < panels.length; i++)
            panels[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        // Each time a panel is shown it is refreshed: the picker reloads category 0, the template
        // grid gets a fresh adapter, and the text cover flow is given the activity again.
        if (index == 0)
            stickoCoverFlow.loadCategory(0, true);
        else if (index == 3)
            templateGrid.setAdapter(new GraphXmlGridAdapter(this, templateFrame));
        else if (index == 4)
            textCoverFlow.setActivity(this);
    }

    /**
     * Writes the canvas as <time>.png into the folder the strip lists (names sort by age), adds
     * the stickers to the graph XML and re-lists the strip.
     */
    public void save(View button) {
        // The result of mkdirs is not checked; if the folder is missing, opening the file throws
        // an IOException, which is printed while the rest of save still runs.
        File folder = new File(StickerRepository.getInstance(this).getDebugPath(currentFolder));
        folder.mkdirs();
        // A millisecond timestamp name makes later saves sort after earlier ones.
        savedFile = new File(folder, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(savedFile)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            getBitmapFromView(previewLayout).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // One GraphImage per sticker, in layer order from bottom to top.
        ArrayList<GraphImage> images = new ArrayList<GraphImage>();
        for (int i = 0; i < stickerLayer.getChildCount(); i++) {
            StickerImageView s = (StickerImageView) stickerLayer.getChildAt(i);
            GraphImage image = new GraphImage();
            image.posX = s.offsetX;
            image.posY = s.offsetY;
            image.rotation = s.rotation;
            image.scale = s.scale;
            image.spec = s.textStyle;
            images.add(image);
        }
        GraphXmlHelper.getInstance().saveGraph(images, bgColor);
        textCoverFlow.setActivity(this);
    }

    public void share(View button) {
        // share relies on save having set savedFile; the path is used even if writing it failed.
        save(button);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savedFile));
        startActivity(Intent.createChooser(share, "Share"));
    }
}
