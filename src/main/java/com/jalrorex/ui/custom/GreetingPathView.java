/*
 * Custom view that draws a fixed greeting as red, outlined serif text along an elliptical arc. The
 * constructor sets up a single Paint and measures per-character offsets for a sample word.
 * onSizeChanged records half the width, and onDraw rebuilds the arc from the canvas size before
 * drawing the text along it.
 */
package com.jalrorex.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

public class GreetingPathView extends View {
    private Paint   paint;
    private float   halfWidth;
    private Path    path;
    private float[] charPositions;

    public GreetingPathView(Context context) {
        super(context);
        setFocusable( true );

        paint = new Paint();
        paint.setAntiAlias( true );
        paint.setTextSize( 60 );
        paint.setTypeface(Typeface.SERIF);
        paint.setStrokeWidth( 5 );
        // STROKE style outlines the glyphs instead of filling them; onDraw later sets the stroke
        // width to 2.
        paint.setStyle( Paint.Style.STROKE );
        
        String text1 = "Positioned" ;
        charPositions
            = measureCharPositions( text1, 0, paint);

        path = new Path();
    }

    private static void buildArcPath( final Path path , Canvas canvas )
    {
    	// The oval runs from (50, 50) to the canvas's full width and height, so it is inset on the
    	// left and top edges only.
    	RectF r = new RectF( 50 ,  50 , canvas.getWidth() , canvas.getHeight() );
    	
    	// Starts afresh on each draw, so one arc is drawn rather than one more per redraw.
    	path.reset();
    	path.moveTo(20, 0);
    	
    	// 360 / 8 is integer division giving 45, so the arc starts at 45 degrees and sweeps a full
    	// 360, tracing the whole oval.
    	path.addArc( r , ( float ) ( 360 / 8 ) , 360 ) ;
    }
    
    private float[] measureCharPositions(
    		String text, float textY, Paint paint) 
    {
    	float[] widths = new float[text.length()]; // one width per character
    	// getTextWidths fills one width per char and returns how many it filled, which sets the
    	// result size: "Positioned" has 10 chars, giving 20 floats, and the x of char i is the sum
    	// of the widths of chars 0 to i-1.
    	final int unicodes = paint.getTextWidths(text, widths);
    	final float[] charPositions = new float[unicodes * 2];
    	
    	// starting position on axis X
    	float position = 0;
    	for(int i = 0; i < unicodes; ++i)
    	{
    		// even slots hold x, odd slots hold y
    		charPositions[i * 2 + 0] = position;
    		charPositions[i * 2 + 1] = textY;
    		position += widths[i];
    	}
    	
    	return charPositions;
    }
   
    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so the arc follows the current canvas size.
        buildArcPath( path , canvas );
        final Paint paint = this.paint;
        final float halfWidth = this.halfWidth;
        final Path path = this.path;
        final float[] charPositions = this.charPositions;
        paint.setTextAlign( Paint.Align.RIGHT );
        paint.setColor(Color.RED);
        paint.setStrokeWidth( 2 );
        canvas.drawTextOnPath(
        		"Good Morning Group members", path, 0 , 0 , paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view 1080 pixels wide stores 540.
        halfWidth = w * 0.5f;
    }
}
