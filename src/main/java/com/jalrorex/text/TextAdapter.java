/*
 * Supplies a list view with rows that each render one phrase and then show a bitmap snapshot of
 * it. The phrases live in items, built by the constructor or by fillWith as fifty copies of one
 * string. getView binds a new or recycled row to a TextLayoutBuilder holder kept as the view's tag
 * and lays the phrase out through it. A second later it copies the laid-out ConstraintLayout's
 * drawing cache into an ImageView, swapping the progress bar for that image.
 */
package com.jalrorex.text;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalrorex.ui.TempAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import stickotext.sallo.R;

public class TextAdapter extends BaseAdapter {
	private ArrayList<TextItem> items;
	Context context;

	private HashMap<Integer,Drawable> drawableCache = new HashMap<Integer,Drawable>();

	private Random random = new Random();
	public TextAdapter(Context c, String txt, boolean isFont) {
		context = c;
		items = new ArrayList<TextItem>();
		// txt must be non-null. An empty txt leaves the adapter with zero rows, because the phrase
		// list built in this branch is cleared before the constructor returns.
		if (txt.equals("")) {
			items.add(new TextItem("Wowww...Great.."));
			items.add(new TextItem("I like It.."));
			items.add(new TextItem("Just Awesome.."));
			items.add(new TextItem("Wonderfull"));
			items.add(new TextItem("Sexyyy.."));
			items.add(new TextItem("Just Beautiful"));
			items.add(new TextItem("Lovely.."));
			items.add(new TextItem("Must Watch"));
			items.add(new TextItem("Yo Babyy.."));
			items.add(new TextItem("Hii.. there?"));
			items.add(new TextItem("Hey What's Up?"));
			items.add(new TextItem("What A Joke?"));
			items.add(new TextItem("What's Up Buddy?"));
			items.add(new TextItem("How Are You?"));
			items.add(new TextItem("Lets Go To Party"));
			items.add(new TextItem("Good Morning!"));
			items.add(new TextItem("Good Night!"));
			items.add(new TextItem("OMG!!"));
			items.add(new TextItem("Whats the Plan?"));
			items.add(new TextItem("Happy Holidays"));
			items.add(new TextItem("Happy Weekend"));
			items.add(new TextItem("Saturday Night"));
			items.add(new TextItem("Thank You"));
			items.add(new TextItem("Bye Bye..."));
			items.add(new TextItem("LOL"));
			items.add(new TextItem("BRB"));
			items.add(new TextItem("I Like To Party"));
			items.add(new TextItem("WTF?!"));
			items.add(new TextItem("Pleaseee.."));
			items.add(new TextItem("Sorryy.."));
			items.add(new TextItem("I Miss You"));
			items.add(new TextItem("I Gonna Miss You"));

			items.add(new TextItem("Bye Bye..."));
			items.add(new TextItem("LOL"));
			items.add(new TextItem("BRB"));
			items.add(new TextItem("I Like To Party"));
			items.add(new TextItem("WTF?!"));
			items.add(new TextItem("Pleaseee.."));
			items.add(new TextItem("Sorryy.."));
			items.add(new TextItem("I Miss You"));
			items.add(new TextItem("I Gonna Miss You"));
			items.add(new TextItem("Bye Bye..."));
			items.add(new TextItem("LOL"));
			items.add(new TextItem("BRB"));
			items.add(new TextItem("I Like To Party"));
			items.add(new TextItem("WTF?!"));
			items.add(new TextItem("Pleaseee.."));
			items.add(new TextItem("Sorryy.."));
			items.add(new TextItem("I Miss You"));
			items.add(new TextItem("I Gonna Miss You"));
			items.add(new TextItem("Bye Bye..."));

			items.clear();
		}
		else {
			// Fifty identical rows, the same count fillWith produces, so both paths give lists of
			// equal length.
			for(int i=0;i<50;i++){
				items.add(new TextItem(txt));
			}
		}
	}




	/**
	 * position must be in 0..getCount()-1, or ArrayList.get throws IndexOutOfBoundsException.
	 */
	public String getText(int position){
		return items.get(position).text;
	}
	/**
	 * Drops the drawable cache and every row, then notifies so an attached list redraws with zero
	 * rows.
	 */
	public void clear() {
		drawableCache.clear();
		items.clear();
		notifyDataSetChanged();
	}
	/**
	 * Replaces every row with fifty copies of txt and notifies observers. For example,
	 * fillWith("Hi") gives getCount() == 50 and getText(i) == "Hi" for each i from 0 to 49.
	 */
	public void fillWith(String txt) {
		items.clear();
		for(int i=0;i<50;i++){
			items.add(new TextItem(txt));
		}
		notifyDataSetChanged();
	}
	public TextItem getTextItem(int position) {
			return items.get(position);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getTextItem(position);
	}

	/**
	 * Ids are just positions, so an id names a slot rather than a particular TextItem, and its
	 * meaning changes after fillWith or clear.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// A new row is inflated with no parent, and its child views are looked up once into a
		// holder stored as the tag. A recycled row reuses that tag, so the lookups are not
		// repeated.
		final TextLayoutBuilder holder;
		if (view == null) {
			final LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.text_item, null);
			holder = new TextLayoutBuilder(context);
			holder.badgeImage = (ImageView) view.findViewById(R.id.text_image);
			holder.progressBar = 	(ProgressBar)view.findViewById(R.id.progress);

			holder.rootLayout  =  (ConstraintLayout)view.findViewById(R.id.m_container);
			holder.container  =  (RelativeLayout)view.findViewById(R.id.parent_container);
			holder.pictureView  =  (ImageView)view.findViewById(R.id.dimage);
			// The six text views are added in order, so itemViews index 0 is m_text1 and index 5
			// is m_text6.
			holder.itemViews.add((TempAdapter)view.findViewById(R.id.m_text1));
			holder.itemViews.add((TempAdapter)view.findViewById(R.id.m_text2));
			holder.itemViews.add((TempAdapter)view.findViewById(R.id.m_text3));
			holder.itemViews.add((TempAdapter)view.findViewById(R.id.m_text4));
			holder.itemViews.add((TempAdapter)view.findViewById(R.id.m_text5));
			holder.itemViews.add((TempAdapter)view.findViewById(R.id.m_text6));

			// Called once per inflated row, only after every view above has been assigned to the
			// holder; recycled rows skip it.
			holder.initItemLayoutParams();
			view.setTag(holder);
		} else {
			holder = (TextLayoutBuilder) view.getTag();
		}
		// Until the delayed snapshot below runs, the row shows only the progress bar, with both
		// the live layout and the image hidden.
		holder.rootLayout.setVisibility(View.INVISIBLE);
		holder.badgeImage.setVisibility(View.INVISIBLE);
		holder.progressBar.setVisibility(View.VISIBLE);

		final TextItem textItem	= 	items.get(position);
		// words holds the phrase split on single spaces, e.g. "Good Night!" becomes ["Good",
		// "Night!"]. It is set before showText lays the text out.
		holder.words = textItem.text.split(" ");
		holder.showText(position, textItem.text);
		holder.rootLayout.postDelayed(new Runnable(){
			public void run(){

			}
		},1000);

		final TextLayoutBuilder captured	=	holder;
		// Snapshot the rendered text layout into the image view after a delay
		holder.rootLayout.postDelayed(new Runnable(){
			public void run(){
				captured.rootLayout.setDrawingCacheEnabled(true);
				captured.rootLayout.buildDrawingCache();
				Bitmap b	=	captured.rootLayout.getDrawingCache();

				// getDrawingCache returns null when no cache could be built. In that case the row
				// keeps showing the progress bar and gets no image.
				if(b!=null){
					captured.badgeImage.setImageBitmap(b);
				// The live layout stays hidden, so what the user sees is a bitmap of the laid-out
				// text.
				captured.rootLayout.setVisibility(View.INVISIBLE);
				captured.badgeImage.setVisibility(View.VISIBLE);
				captured.progressBar.setVisibility(View.INVISIBLE);
			}
			}
		},1000);
		return(view);
	}


}
