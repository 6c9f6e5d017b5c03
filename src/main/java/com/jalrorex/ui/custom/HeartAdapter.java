/*
 * Adapter that shows each entry of the static heartCodes array as an image cell; it reuses
 * recycled views and sets each view's id to its position.
 */
package com.jalrorex.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import stickotext.sallo.R;

public class HeartAdapter extends BaseAdapter
{
	Context context;
	
	/**
	 * Starts empty, so getCount returns 0 until another array is assigned. Entries are passed to
	 * setImageResource, so they must be drawable resource ids. The field is static, so every
	 * instance shares one array.
	 */
	public static Integer[] heartCodes = new Integer[0] ;
	
	public Integer getHeartAt( int position )
	{
		return heartCodes[ position ] ;
	}
	
	public int getCount() 
	{
	    return heartCodes.length ;
	}

	public Object getItem(int position) 
	{
	    return getHeartAt( position );
	}

	public long getItemId(int position) 
	{
	    return position;
	}

	// show the heart image at the given position
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    View view = convertView;
	    if ( view == null ) 
	    {
	        LayoutInflater inflater =
	          (LayoutInflater) context.getSystemService(
	            Context.LAYOUT_INFLATER_SERVICE);
	        view = inflater.inflate( R.layout.heart_item , null);
	    }
	    
	    ImageView imageView = ( ImageView ) view.findViewById( R.id.heart_imageview ) ;
	    imageView.setImageResource( heartCodes[ position ] ) ;
	    view.setId( position ) ;
	    
	    return view;
	}
}
