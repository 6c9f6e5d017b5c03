/*
 * Supplies a list widget with emoji cells. The constructor joins seven fixed groups of Unicode
 * code points into the single emojiCodes list, and the BaseAdapter methods read that list by
 * position. getView turns each code point into text through EmojiUtils.toEmojiString, puts it in
 * an item view and sets the view's id to its position. Grid order follows group order, so each
 * index stands for one fixed code point unless emojiCodes is changed.
 */
package com.jalrorex.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import stickotext.sallo.R;

public class EmojiGridAdapter extends BaseAdapter
{
	Context context;
	
	/**
	 * Sixty-eight face code points; they are added first, so they take grid positions 0 to 67.
	 */
	private Integer[] faceEmojis = {
			0x1f60a, 0x1f60b, 0x1f60c, 0x1f60d, 0x1f60e,
			0x1f60f, 0x1f61a, 0x1f61b, 0x1f61c, 0x1f61d,
			0x1f61e, 0x1f61f, 0x1f62a, 0x1f62b, 0x1f62c,
			0x1f62d, 0x1f62e, 0x1f62f, 0x1f64b, 0x1f64c,
			0x1f64d, 0x1f64e, 0x1f64f, 0x1f452, 0x1f453,
			0x1f454, 0x1f457, 0x1f481, 0x1f600, 0x1f601, 
			0x1f602, 0x1f603, 0x1f604, 0x1f605, 0x1f606,
			0x1f607, 0x1f609, 0x1f610, 0x1f611, 0x1f612,
			0x1f613, 0x1f614, 0x1f615, 0x1f616, 0x1f617,
			0x1f618, 0x1f619, 0x1f620, 0x1f621, 0x1f622,
			0x1f623, 0x1f624, 0x1f625, 0x1f626, 0x1f627,
			0x1f628, 0x1f629, 0x1f630, 0x1f631, 0x1f632,
			0x1f633, 0x1f634, 0x1f635, 0x1f636, 0x1f637,
			0x1f645, 0x1f646, 0x1f647 } ;
	
	private Integer[] celebrationEmojis = {
			0x1f4a3, 0x1f4a5, 0x1f30b, 0x1f30c, 0x1f37a,
			0x1f37b, 0x1f38a, 0x1f380, 0x1f381, 0x1f382,
			0x1f386, 0x1f387, 0x1f388, 0x1f389, 0x1f451,
			0x1f490 } ;
	
	private Integer[] handEmojis = {
			0x1f4aa, 0x1f44a, 0x1f44b, 0x1f44c, 0x1f44d,
			0x1f44e, 0x1f44f, 0x1f446, 0x1f447, 0x1f448,
			0x1f449, 0x1f450, 0x261d, 0x270a, 0x270b,
			0x270c } ;
	
	private Integer[] plantEmojis = {
			0x1f33a, 0x1f33b, 0x1f33c, 0x1f33f, 0x1f337, 
			0x1f338, 0x1f339, 0x1f340, 0x1f341 } ;
	
	private Integer[] loveEmojis = {
			0x1f48b, 0x1f48f, 0x1f49a, 0x1f49b, 0x1f49c, 
			0x1f49d, 0x1f49e, 0x1f49f, 0x1f491, 0x1f492,
		    0x1f493, 0x1f494, 0x1f495, 0x1f496, 0x1f497,
		    0x1f498 } ;
	
	private Integer[] animalEmojis = {
			0x1f3ad, 0x1f38e, 0x1f40c, 0x1f40d, 0x1f40e,
		    0x1f40f, 0x1f41b, 0x1f41c, 0x1f41d, 0x1f41e,
		    0x1f41f, 0x1f42a, 0x1f42b, 0x1f42c, 0x1f42d,
		    0x1f42e, 0x1f42f, 0x1f43a, 0x1f43b, 0x1f46e, 
		    0x1f46f, 0x1f47a, 0x1f47b, 0x1f47c, 0x1f47d,
		    0x1f47e, 0x1f47f, 0x1f63a, 0x1f63b, 0x1f63c,
		    0x1f63d, 0x1f63e, 0x1f63f, 0x1f64a, 0x1f385,
		    0x1f400, 0x1f401, 0x1f402, 0x1f403, 0x1f404,
		    0x1f405, 0x1f406, 0x1f407, 0x1f408, 0x1f409,
		    0x1f410, 0x1f411, 0x1f412, 0x1f413, 0x1f414,
		    0x1f415, 0x1f416, 0x1f417, 0x1f418, 0x1f419,
		    0x1f420, 0x1f421, 0x1f422, 0x1f423, 0x1f424,
		    0x1f425, 0x1f426, 0x1f427, 0x1f428, 0x1f429,
		    0x1f430, 0x1f431, 0x1f432, 0x1f433, 0x1f434,
		    0x1f435, 0x1f436, 0x1f437, 0x1f438, 0x1f439,
		    0x1f466, 0x1f467, 0x1f468, 0x1f469, 0x1f470,
		    0x1f471, 0x1f472, 0x1f473, 0x1f474, 0x1f475,
		    0x1f476, 0x1f477, 0x1f478, 0x1f479, 0x1f480,
		    0x1f482, 0x1f483, 0x1f486, 0x1f487, 0x1f608,
		    0x1f638, 0x1f639, 0x1f640, 0x1f648, 0x1f649 } ;
	
	private Integer[] foodEmojis = {
			0x1f35a, 0x1f35b, 0x1f35c, 0x1f35d, 0x1f35e, 
			0x1f35f, 0x1f36a, 0x1f36b, 0x1f36c, 0x1f36d, 
			0x1f36e, 0x1f36f, 0x1f37c, 0x1f354, 0x1f355, 
			0x1f356, 0x1f357, 0x1f361, 0x1f362, 0x1f366, 
			0x1f367, 0x1f368, 0x1f369, 0x1f370, 0x1f372, 
			0x1f373, 0x1f374, 0x1f375, 0x1f377, 0x1f378, 
			0x1f379, 0x1f390, 0x2615 } ;
	
	/**
	 * Public and mutable: getCount and getView read it live, so outside changes alter the grid's
	 * size and order, and the widget only picks them up after notifyDataSetChanged. Duplicates are
	 * kept, since add does no checking.
	 */
	public ArrayList<Integer> emojiCodes = new ArrayList<Integer>() ;
	
	public EmojiGridAdapter(Context context) 
	{
	    this.context = context;

	    // The call order fixes positions: faces 0-67, celebration 68-83, hands 84-99, plants
	    // 100-108, love 109-124, animals 125-224, food 225-257, for 258 cells in all.
	    addCodes( faceEmojis ) ;
	    addCodes( celebrationEmojis ) ;
	    addCodes( handEmojis ) ;
	    addCodes( plantEmojis ) ;
	    addCodes( loveEmojis ) ;
	    addCodes( animalEmojis ) ;
	    addCodes( foodEmojis ) ;
	}
	
	private void addCodes( Integer[] codes )
	{
		for ( int i = 0 ; i < codes.length ; i++ )
		{
			emojiCodes.add( codes[ i ] ) ;
		}
	}
	
	public Integer getEmojiAt( int position )
	{
		// Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
		return emojiCodes.get( position ) ;
	}
	
	public int getCount() 
	{
	    return emojiCodes.size() ;
	}

	public Object getItem(int position) 
	{
	    return getEmojiAt( position );
	}

	public long getItemId(int position) 
	{
	    // The position doubles as the id, so ids stay stable only while emojiCodes is not
	    // reordered.
	    return position;
	}

	// show the emoji at the given position in a text item
	public View getView(int position, View convertView, ViewGroup parent) 
	{
	    View view = convertView;
	    // Reuses a recycled view when one is passed in; otherwise it inflates the item layout with
	    // no parent, so the XML layout params of the layout's root are not applied.
	    if ( view == null ) 
	    {
	        LayoutInflater inflater =
	          (LayoutInflater) context.getSystemService(
	            Context.LAYOUT_INFLATER_SERVICE);
	        view = inflater.inflate(R.layout.viral_sms_item, null);
	    }
	    
	    // A code point above 0xFFFF, such as 0x1f60a, becomes a two-char surrogate pair; one below
	    // it, such as 0x2615 in the food group, becomes a single char.
	    String emojiAsString = EmojiUtils.toEmojiString( emojiCodes.get( position ) ) ;
	    
	    TextView textView = ( TextView ) view.findViewById( R.id.my_textview ) ;
	    textView.setText( emojiAsString ) ;
	    // The id is set again on every bind, so a recycled view always carries the position it now
	    // shows.
	    view.setId( position ) ;
	    
	    return view;
	}
}
