/*
 * A ViewPager whose swiping can be turned off at runtime. While paging is disabled, both touch
 * hooks return false without calling the ViewPager versions, so the pager neither steals touches
 * from its children nor handles swipes itself.
 */
package com.jalrorex.sticker2;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CatViewPager extends ViewPager {

    private boolean pagingEnabled = true;

	     
    public CatViewPager(Context context, AttributeSet attrs) {
	        super(context, attrs);
	    }
	     
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
	 
	        if (this.pagingEnabled) {
	            return super.onInterceptTouchEvent(event);
	        }
	 
	        return false;
	 
	    }
	 
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	 
	        if (this.pagingEnabled) {
	            return super.onTouchEvent(event);
	        }
	        
	        return false;
	 
	    }

	    /**
	     * Takes effect from the next touch event. Paging starts enabled.
	     */
	    public void setPagingEnabled(boolean enabled) {
	        this.pagingEnabled = enabled;
	    }


}
