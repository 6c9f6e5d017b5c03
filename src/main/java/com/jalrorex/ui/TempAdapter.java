/*
 * Inflates R.layout.temp into itself and keeps eight text views in step: every setter passes the
 * same text, color, size, typeface or shadow to all eight. onFinishInflate looks these views up,
 * so the setters work only on an instance inflated from XML after it has finished inflating.
 * MainActivity finds it by id and calls setText2 whenever the typed text changes. setShadow gives
 * each view the same radius and color but points its offset in a different direction.
 */
package com.jalrorex.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import stickotext.sallo.R;

public class TempAdapter extends LinearLayout {

    private ConstraintLayout contentLayout;
    private FrameLayout textContainer;
    private StickerView stickerViewOne;
    private StickerView stickerViewTwo;
    private MyListView listHolderOne;
    private MyListView listHolderTwo;
    private TextView tempTextOne;
    private TextView tempTextTwo;
    private StickText stickTextOne;
    private StickText stickTextTwo;
    private FrameLayout.LayoutParams layoutParams;
    private ConstraintSet constraintSet = new ConstraintSet();
    private ArrayList<Integer> itemList;
    private ImageView stickerImage;
    private Context context;

    public TempAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public TempAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Lowercases the whole text, then uppercases the first character: "hELLO" becomes "Hello", "a"
     * becomes "A", and "" stays "". The argument is cast to TextView, so each view passed here
     * must be a TextView or one of its subclasses.
     */
    private void capitalizeFirst(Object view) {
        String text = ((TextView)view).getText().toString().toLowerCase();
        String out = "";

        if (text.length()>1) {
            out = text.substring(0,1).toUpperCase() + text.substring(1);
        } else if (text.length () >0){
            out = text.toUpperCase();
        }
        ((TextView) view).setText(out);

    }

    /**
     * Applies capitalizeFirst to each of the eight views in turn.
     */
    public void capitalizeAll() {
        capitalizeFirst(stickerViewOne);
        capitalizeFirst(stickerViewTwo);
        capitalizeFirst(listHolderOne);
        capitalizeFirst(listHolderTwo);
        capitalizeFirst(tempTextOne);
        capitalizeFirst(tempTextTwo);
        capitalizeFirst(stickTextOne);
        capitalizeFirst(stickTextTwo);
    }

    /**
     * Uses one radius and color, with offsets pointing in the eight compass directions. With
     * MainActivity's dx = 6, dy = 6 the offsets are (6,6), (-6,-6), (-6,6), (6,-6), (0,6), (6,0),
     * (-6,0) and (0,-6).
     */
    public void setShadow(int radius, int dx, int dy, int color) {
        stickerViewOne.setShadowLayer(radius,dx,dy,color);
        stickerViewTwo.setShadowLayer(radius,-dx,-dy,color);
        listHolderOne.setShadowLayer(radius,-dx,dy,color);
        listHolderTwo.setShadowLayer(radius,dx,-dy,color);
        tempTextOne.setShadowLayer(radius,0,dy,color);
        tempTextTwo.setShadowLayer(radius,dx,0,color);
        stickTextOne.setShadowLayer(radius,-dx,0,color);
        stickTextTwo.setShadowLayer(radius,0,-dy,color);
    }

    public void setImage(int resid) {

    }

    /**
     * Sets the same text on all eight views, hides stickerImage, then invalidates each view and
     * this layout so all of them redraw.
     */
    public void setText2(String text) {
        // itemList is replaced with a new empty list on each call.
        itemList = new ArrayList<>();

        stickerViewOne.setText(text);
        stickerViewTwo.setText(text);
        listHolderOne.setText(text);
        listHolderTwo.setText(text);
        tempTextOne.setText(text);
        tempTextTwo.setText(text);
        stickTextOne.setText(text);
        stickTextTwo.setText(text);

        stickerImage.setVisibility(GONE);

        stickerViewOne.invalidate();
        stickerViewTwo.invalidate();
        listHolderOne.invalidate();
        listHolderTwo.invalidate();
        tempTextOne.invalidate();
        tempTextTwo.invalidate();
        stickTextOne.invalidate();
        stickTextTwo.invalidate();
        this.invalidate();
    }

    public void reset() {

    }

    /**
     * Inflates temp into this layout before looking up the views. Every id must exist in that
     * layout, or a later setter fails on a null view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.temp, this);
        contentLayout = (ConstraintLayout) findViewById(R.id.my_content);

        textContainer = (FrameLayout) findViewById(R.id.text_container);

        stickerViewOne = (StickerView) findViewById(R.id.stciker_view_1);
        stickerViewTwo = (StickerView) findViewById(R.id.stciker_view_2);
        listHolderOne = (MyListView) findViewById(R.id.custom_holder_1);
        listHolderTwo = (MyListView) findViewById(R.id.custom_holder_2);
        tempTextOne = (TextView)findViewById(R.id.temp1);
        tempTextTwo = (TextView)findViewById(R.id.temp2);
        stickTextOne = (StickText)findViewById(R.id.list_view_1);
        stickTextTwo = (StickText)findViewById(R.id.list_view_2);
        stickerImage = (ImageView)findViewById(R.id.simage);

        // Wrap-content params centred by gravity are stored in layoutParams.
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
    }

    public void setColor(int color) {
        stickerViewOne.setTextColor(color);
        stickerViewTwo.setTextColor(color);
        listHolderOne.setTextColor(color);
        listHolderTwo.setTextColor(color);
        tempTextOne.setTextColor(color);
        tempTextTwo.setTextColor(color);
        stickTextOne.setTextColor(color);
        stickTextTwo.setTextColor(color);
    }

    /**
     * Sizes are given in sp, so a size of 30 becomes 30sp and follows the user's font-scale
     * setting.
     */
    public void setSize(int size) {
        stickerViewOne.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        stickerViewTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        listHolderOne.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        listHolderTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        tempTextOne.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        tempTextTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        stickTextOne.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        stickTextTwo.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }

    /**
     * Setting the typeface alone leaves each view's style to the typeface.
     */
    public void setTextType(Typeface type) {
        stickerViewOne.setTypeface(type);
        stickerViewTwo.setTypeface(type);
        listHolderOne.setTypeface(type);
        listHolderTwo.setTypeface(type);
        tempTextOne.setTypeface(type);
        tempTextTwo.setTypeface(type);
        stickTextOne.setTypeface(type);
        stickTextTwo.setTypeface(type);
    }


}
