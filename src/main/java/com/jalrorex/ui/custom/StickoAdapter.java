/*
 * Adapter that shows an image cell for each drawable resource id in the array given to its
 * constructor; it reuses recycled views and sets each view's id to its position.
 */
package com.jalrorex.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import stickotext.sallo.R;

public class StickoAdapter extends BaseAdapter
{
	Context context;
	
	/**
	 * Entries must be drawable resource ids, given to the constructor; getCount and getView read
	 * the array directly.
	 */
	private int[] stickerIds;

	public StickoAdapter( Context context, int[] stickerIds )
	{
	    this.context = context ;
	    // Stored, not copied, so later writes to the caller's array show up in the grid; a null
	    // array makes getCount throw NullPointerException.
	    this.stickerIds = stickerIds ;
	}
	
	public Integer getStickerAt( int position )
	{
		// Autoboxes the int id; an index outside the array throws ArrayIndexOutOfBoundsException.
		return stickerIds[ position ] ;
	}
	
	public int getCount() 
	{
	    return stickerIds.length ;
	}

	public Object getItem(int position) 
	{
	    return getStickerAt( position );
	}

	public long getItemId(int position) 
	{
	    return position;
	}

	// show the sticker image at the given position
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    View view = convertView;
	    if ( view == null ) 
	    {
	        LayoutInflater inflater =
	          (LayoutInflater) context.getSystemService(
	            Context.LAYOUT_INFLATER_SERVICE);
	        view = inflater.inflate( R.layout.sticko_sms_item , null);
	    }

	    ImageView imageView = ( ImageView ) view.findViewById( R.id.my_imageview ) ;
	    
	    imageView.setImageResource( stickerIds[ position ] ) ;
	    
	    view.setId( position ) ;
	    
	    return view;
	}
}
