/*
 * Drives the same eight text views of R.layout.temp as TempAdapter, and also remembers the text,
 * the fill color and the shadow color so callers can read them back. The views are looked up
 * twice: in onFinishInflate right after inflation, and again in onAttachedToWindow. Each time,
 * contentLayout gets wrap-content LinearLayout params. setTextAndColors combines setText,
 * setShadow and setColor. setSize passes plain numbers, and setTextType always adds bold.
 */
package com.jalrorex.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import stickotext.sallo.R;

public class TempAdapterMain extends LinearLayout {

    private ConstraintLayout contentLayout;
    private StickerView stickerViewOne;
    private StickerView stickerViewTwo;
    private MyListView listHolderOne;
    private MyListView listHolderTwo;
    private TextView tempTextOne;
    private TextView tempTextTwo;
    private StickText stickTextOne;
    private StickText stickTextTwo;
    private LinearLayout.LayoutParams layoutParams;
    private ImageView stickerImage;
    private Context context;
    private String text = "";
    /**
     * Holds the shadow color last passed to setShadow or setTextAndColors.
     */
    private int borderColor;
    /**
     * Holds the text color last passed to setColor or setTextAndColors.
     */
    private int fillColor;

    public TempAdapterMain(Context context) {
        super(context);
        this.context = context;
    }

    public TempAdapterMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * The color is recorded as borderColor before the eight shadows are set. Their offsets match
     * TempAdapter.setShadow, one per compass direction.
     */
    public void setShadow(int radius, int dx, int dy, int color) {
        borderColor = color;
        stickerViewOne.setShadowLayer(radius,dx,dy,color);
        stickerViewTwo.setShadowLayer(radius,-dx,-dy,color);
        listHolderOne.setShadowLayer(radius,-dx,dy,color);
        listHolderTwo.setShadowLayer(radius,dx,-dy,color);
        tempTextOne.setShadowLayer(radius,0,dy,color);
        tempTextTwo.setShadowLayer(radius,dx,0,color);
        stickTextOne.setShadowLayer(radius,-dx,0,color);
        stickTextTwo.setShadowLayer(radius,0,-dy,color);
    }

    /**
     * Stores the text for getText and sets it on all eight views without invalidating them.
     */
    public void setText(String text) {
        this.text = text;
        stickerViewOne.setText(text);
        stickerViewTwo.setText(text);
        listHolderOne.setText(text);
        listHolderTwo.setText(text);
        tempTextOne.setText(text);
        tempTextTwo.setText(text);
        stickTextOne.setText(text);
        stickTextTwo.setText(text);
    }

    /**
     * The order is text, then shadow (radius 2, offsets of 6) in borderColor, then fill. setShadow
     * and setColor write the same values into the fields again. For example, (text, WHITE, RED)
     * gives red text with white shadows, and the getters return WHITE and RED.
     */
    public void setTextAndColors(String text, int borderColor, int fillColor) {
        setText(text);
        this.borderColor = borderColor;
        this.fillColor = fillColor;
        setShadow(2,6,6,this.borderColor);
        setColor(this.fillColor);
    }

    public int getBorderColor() {
        return this.borderColor;
    }
    public int getFillColor() {
        return this.fillColor;
    }
    public String getText() { return this.text; }

    /**
     * Looks the views up again when attached. This is also the only place stickerImage is bound.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        contentLayout = (ConstraintLayout) findViewById(R.id.my_content);

        stickerViewOne = (StickerView) findViewById(R.id.stciker_view_1);
        stickerViewTwo = (StickerView) findViewById(R.id.stciker_view_2);
        listHolderOne = (MyListView) findViewById(R.id.custom_holder_1);
        listHolderTwo = (MyListView) findViewById(R.id.custom_holder_2);
        tempTextOne = (TextView)findViewById(R.id.temp1);
        tempTextTwo = (TextView)findViewById(R.id.temp2);
        stickTextOne = (StickText)findViewById(R.id.list_view_1);
        stickTextTwo = (StickText)findViewById(R.id.list_view_2);
        stickerImage = (ImageView)findViewById(R.id.simage);

        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Wrap-content params let the content block size itself to its text.
        contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.temp, this);
        contentLayout = (ConstraintLayout) findViewById(R.id.my_content);

        stickerViewOne = (StickerView) findViewById(R.id.stciker_view_1);
        stickerViewTwo = (StickerView) findViewById(R.id.stciker_view_2);
        listHolderOne = (MyListView) findViewById(R.id.custom_holder_1);
        listHolderTwo = (MyListView) findViewById(R.id.custom_holder_2);
        tempTextOne = (TextView)findViewById(R.id.temp1);
        tempTextTwo = (TextView)findViewById(R.id.temp2);
        stickTextOne = (StickText)findViewById(R.id.list_view_1);
        stickTextTwo = (StickText)findViewById(R.id.list_view_2);

        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Records fillColor so getFillColor reflects the last color set here.
     */
    public void setColor(int color) {
        fillColor = color;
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
     * TextView.setTextSize(float) reads the value as sp, so a size of 30 becomes 30sp.
     */
    public void setSize(int size) {
        stickerViewOne.setTextSize(size);
        stickerViewTwo.setTextSize(size);
        listHolderOne.setTextSize(size);
        listHolderTwo.setTextSize(size);
        tempTextOne.setTextSize(size);
        tempTextTwo.setTextSize(size);
        stickTextOne.setTextSize(size);
        stickTextTwo.setTextSize(size);
    }

    /**
     * Passing Typeface.BOLD makes TextView synthesize bold when the typeface has no bold form.
     */
    public void setTextType(Typeface type) {
        stickerViewOne.setTypeface(type,Typeface.BOLD);
        stickerViewTwo.setTypeface(type,Typeface.BOLD);
        listHolderOne.setTypeface(type,Typeface.BOLD);
        listHolderTwo.setTypeface(type,Typeface.BOLD);
        tempTextOne.setTypeface(type,Typeface.BOLD);
        tempTextTwo.setTypeface(type,Typeface.BOLD);
        stickTextOne.setTypeface(type,Typeface.BOLD);
        stickTextTwo.setTypeface(type,Typeface.BOLD);
    }


}
