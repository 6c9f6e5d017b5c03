/*
 * Lays out a phrase's words in a row of text item views inside a ConstraintLayout, with random
 * colors, fonts, sizes and arrangement. showText splits the text on spaces and clears the old
 * constraints of each word's item. For three or four words it fills one item per word, then picks
 * an arrangement at random or falls back to showing the whole text in item 0; other word counts
 * always use item 0. The arrangements share one ConstraintSet that is re-cloned from rootLayout
 * each time, and most of them post their constraint work on item 0 so they can read measured
 * heights. rootLayout, itemViews and pictureView are assigned from outside and must be set before
 * showText or showItem runs, and showItem reads the words left by the last showText.
 */
package com.jalrorex.text;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalrorex.ui.TempAdapter;

import java.util.ArrayList;
import java.util.Random;

public class TextLayoutBuilder {
	public ConstraintLayout rootLayout;
	/**
	 * Item views by position; getItem reads this list, so every index used below must be in range
	 * or an IndexOutOfBoundsException follows.
	 */
	public ArrayList<TempAdapter> itemViews;
	private StyleManager config;
	private ConstraintSet constraints=new ConstraintSet();
	private ConstraintSet secondaryConstraints=new ConstraintSet();
	/**
	 * Kept in step with itemViews by initItemLayoutParams; applyLayoutParams reads it by the same
	 * index, and the refresh loops use its size.
	 */
	public ArrayList<ConstraintLayout.LayoutParams> itemLayoutParams;
	public RelativeLayout container;
	public ProgressBar progressBar;

	public ImageView pictureView;

	public ImageView badgeImage;

	private Random random=new Random();
	private Context context;

	/**
	 * Result of the last split on single spaces, so two spaces in a row give an empty word that
	 * still counts toward the length checks.
	 */
	public String[] words;

	/**
	 * 75% of the screen width, set in initItemLayoutParams and used by applyLayoutParams only when
	 * there are more than five words.
	 */
	int itemWidth;
	/**
	 * Updated by showSingleText and showTextItems with the chosen colors, font index and mode 5,
	 * so a caller can read back what was drawn.
	 */
	public TextSpec style=new TextSpec();


	public TextLayoutBuilder(Context context){
		itemViews=new ArrayList<>();
		itemLayoutParams=new ArrayList<>();

		config=StyleManager.getInstance(context);

		this.context=context;

	}

	/**
	 * Half the absolute height difference, the top offset that vertically centers the shorter item
	 * against the taller; heights 121 and 60 give 61/2 = 30 with integer division.
	 */
	private int centerOffset(int tmpItem,int tmpItem2){
		return Math.abs((int) (getItem(tmpItem).getHeight()
				-getItem(tmpItem2).getHeight())/2);
	}

	/**
	 * First item's height minus 17% of both heights, made positive; heights 100 and 200 give 100 -
	 * (34 + 17) = 49.
	 */
	private int spacingOffset(int tmpItem, int tmpItem2){
		float itemSize=getItem(tmpItem).getHeight();
		return Math.abs((int) (itemSize
				-(getItem(tmpItem2).getHeight()*0.17f+itemSize*0.17f)));
	}

	/**
	 * Must run after itemViews is filled; it appends one WRAP_CONTENT params object per item and
	 * attaches each to its item.
	 */
	public void initItemLayoutParams(){
		itemWidth=(int) (config.screenWidth*0.75);
		for(int i=0;i<itemViews.size();i++){
			itemLayoutParams.add(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT,
					ConstraintLayout.LayoutParams.WRAP_CONTENT));
			getItem(i).setLayoutParams(itemLayoutParams.get(i));
		}
	}

	/**
	 * pictureView is always hidden, so it must be set before this is called.
	 */
	public void setItemsVisibility(int visibility){
		for(int i=0;i<itemViews.size();i++){
			itemViews.get(i).setVisibility(visibility);
		}
		pictureView.setVisibility(View.GONE);
	}

	/**
	 * Shows the whole text in item 0; the font is index modulo the font count, so index 7 with 3
	 * fonts picks font 1.
	 */
	private void showSingleText(int index,String text){

		setItemsVisibility(View.GONE);

		// A color scheme is drawn at random, so colorSchemes must not be empty or nextInt throws
		// IllegalArgumentException.
		ColorPair colorPair=config.colorSchemes.get(random.nextInt(config.colorSchemes.size()));
		int fontType=index%config.fonts.size();
		style.color=colorPair.second;
		style.accentColor=colorPair.first;
		// Mode 5 means that, if this style is later passed to showItem, it goes down the
		// showSpecialItem branch.
		style.mode =5;
		style.index=fontType;
		int randomEffect=random.nextInt(5);
		//only one item showing. value loaded into the first item view.
		getItem(0).setShadow(2,4,4,colorPair.first);
		getItem(0).setColor(colorPair.second);


		getItem(0).setText2(text);
		getItem(0).setVisibility(View.VISIBLE);
		getItem(0).setTextType(config.fonts.get(fontType));
		getItem(0).reset();


		// nextInt(5) gives 0 to 4, so the text is upper-cased on one draw in five.
		if(randomEffect==2){
			getItem(0).capitalizeAll();
		}

		resetFirstItemConstraints();

	}

	/**
	 * numTimes only selects the font. For four words, patterns three, two and one each have a
	 * 1-in-5 chance and single-item display 2-in-5; for three words, patterns four and five each
	 * have 1-in-4 and single-item display 1-in-2.
	 */
	public void showText(int numTimes,String text){
		words=text.split(" ");
		// Clears the previous constraints before the items are filled, so no connection from the
		// last arrangement survives into the new one.
		constrainItems();

		if(words.length==4){
			showTextItems(numTimes);
			int randomPattern=random.nextInt(5);
			switch (randomPattern){
				case 0:
					applyPatternThree();
					break;
				case 1:
					applyPatternTwo();
					break;
				case 2:
					applyPatternOne();
					break;
				default:
					// showTextItems has already filled the word items; showSingleText hides them
					// again and draws a fresh color scheme for item 0.
					showSingleText(numTimes,text);
			}

		}
		else if(words.length==3){
			showTextItems(numTimes);
			int randomPattern=random.nextInt(4);
			switch (randomPattern){
				case 0:
					applyPatternFour();
					break;
				case 1:
					applyPatternFive();
					break;
				default:
					showSingleText(numTimes,text);
			}
		}
		else{
			showSingleText(numTimes,text);
		}
	}

	/**
	 * Every word shares one color pair and font, and the one-in-five upper-case draw applies to
	 * all of them together.
	 */
	private void showTextItems(int numTimes){
		setItemsVisibility(View.GONE);

		ColorPair colorPair=config.colorSchemes.get(random.nextInt(config.colorSchemes.size()));
		int fontType=numTimes%config.fonts.size();
		style.color=colorPair.second;
		style.accentColor=colorPair.first;
		style.mode =5;	//special case
		style.index=fontType;
		int randomEffect=random.nextInt(5);
		for(int i=0;i<words.length;i++){
			String word=words[i];
			float itemSize=getItem(0).getHeight();
			// Prints item 0's current height to standard output once per word.
			System.out.println("hkbb before height"+itemSize);
			// the drawn value is not used, but still advances the random sequence
			random.nextInt(2);
			getItem(i).setShadow(2,4,4,colorPair.first);
			getItem(i).setColor(colorPair.second);
			getItem(i).setText2(word);
			getItem(i).setVisibility(View.VISIBLE);
			getItem(i).setTextType(config.fonts.get(fontType));

			getItem(i).reset();

			if(randomEffect==2){
				getItem(i).capitalizeAll();
			}
		}


	}

	/**
	 * Body and subtitle form the first row; heading and title form a second row placed from item
	 * 1's top by the spacing offset.
	 */
	private void applyPatternOne(){
		getItem(0).setSize(StyleManager.textSizeBody);
		getItem(1).setSize(StyleManager.textSizeSubtitle);
		getItem(2).setSize(StyleManager.textSizeHeading);
		getItem(3).setSize(StyleManager.textSizeTitle);

		// constraints depend on measured heights, so they are applied after layout
		getItem(0).postDelayed(new Runnable() {
			@Override
			public void run() {
				int padding=StyleManager.dpToPx(3.0f,context);

				// Every use of the shared set starts with clone(rootLayout), so
				// earlier connections are discarded.
				constraints.clone(rootLayout);
				//body and sub title combination
				constraints.connect(getItem(1).getId(),ConstraintSet.START,getItem(0).getId(),ConstraintSet.END,padding);
				constraints.connect(getItem(0).getId(),ConstraintSet.TOP,getItem(1).getId(),ConstraintSet.TOP,centerOffset(0,1));

				//heading and title combination
				constraints.connect(getItem(3).getId(),ConstraintSet.START,getItem(2).getId(),ConstraintSet.END,padding);
				constraints.connect(getItem(2).getId(),ConstraintSet.TOP,getItem(1).getId(),ConstraintSet.TOP,spacingOffset(1,2));	//includes spread
				constraints.connect(getItem(2).getId(),ConstraintSet.TOP,getItem(3).getId(),ConstraintSet.TOP,centerOffset(2,3));
				constraints.connect(getItem(3).getId(),ConstraintSet.TOP,getItem(1).getId(),ConstraintSet.TOP,spacingOffset(1,3));
				constraints.applyTo(rootLayout);


					// nextInt(50) is even for 25 of its 50 values, so item 3 gets image 0 half the
					// time; the same odds hold in the other patterns.
					int randomEffect=random.nextInt(50);
					if(randomEffect%2==0){
						getItem(3).setImage(0);
					}

			}
		},250);

	}



	/**
	 * Title and body form the first row, with body offset to center on the title; subtitle and
	 * heading form a second row measured from item 0's top.
	 */
	private void applyPatternTwo(){
		getItem(0).setSize(StyleManager.textSizeTitle);
		getItem(1).setSize(StyleManager.textSizeBody);
		getItem(2).setSize(StyleManager.textSizeSubtitle);
		getItem(3).setSize(StyleManager.textSizeHeading);

		// constraints depend on measured heights, so they are applied after layout
		getItem(0).postDelayed(new Runnable() {
			@Override
			public void run() {
				int padding=StyleManager.dpToPx(3.0f,context);

				constraints.clone(rootLayout);
				constraints.connect(getItem(1).getId(),ConstraintSet.START,getItem(0).getId(),ConstraintSet.END,padding);
				constraints.connect(getItem(1).getId(),ConstraintSet.TOP,getItem(0).getId(),ConstraintSet.TOP,centerOffset(0,1));

				constraints.connect(getItem(3).getId(),ConstraintSet.START,getItem(2).getId(),ConstraintSet.END,padding);
				constraints.connect(getItem(2).getId(),ConstraintSet.TOP,getItem(0).getId(),ConstraintSet.TOP,spacingOffset(0,2));	//includes spread

				constraints.connect(getItem(2).getId(),ConstraintSet.TOP,getItem(3).getId(),ConstraintSet.TOP,centerOffset(2,3));
				constraints.connect(getItem(3).getId(),ConstraintSet.TOP,getItem(0).getId(),ConstraintSet.TOP,spacingOffset(0,3));

				constraints.applyTo(rootLayout);


				int randomEffect=random.nextInt(50);
				if(randomEffect%2==0){
					getItem(3).setImage(0);
				}

			}
		},250);

	}

	/**
	 * Two body items on the first row and two headings side by side below; both headings get the
	 * same offset from item 0's top.
	 */
	private void applyPatternThree(){
		getItem(0).setSize(StyleManager.textSizeBody);
		getItem(1).setSize(StyleManager.textSizeBody);
		getItem(2).setSize(StyleManager.textSizeHeading);
		getItem(3).setSize(StyleManager.textSizeHeading);

		getItem(0).postDelayed(new Runnable() {
			@Override
			public void run() {
				int padding=StyleManager.dpToPx(3.0f,context);
				int centerOffset;
				float itemSize=getItem(0).getHeight();
				// Unlike the helper offsets this is not made positive; heights 60 for item 0 and
				// 120 for item 2 give 60 - (18 + 9) = 33.
				centerOffset=(int) (itemSize-(getItem(2).getHeight()*0.15f+itemSize*0.15f));



				constraints.clone(rootLayout);
				constraints.connect(getItem(1).getId(),ConstraintSet.START,getItem(0).getId(),ConstraintSet.END,padding);
				constraints.connect(getItem(3).getId(),ConstraintSet.START,getItem(2).getId(),ConstraintSet.END,padding);
				//heading vertical centrering

				constraints.connect(getItem(2).getId(),ConstraintSet.TOP,getItem(0).getId(),ConstraintSet.TOP,centerOffset);
				constraints.connect(getItem(3).getId(),ConstraintSet.TOP,getItem(0).getId(),ConstraintSet.TOP,centerOffset);

				constraints.applyTo(rootLayout);

                int randomEffect=random.nextInt(50);
                if(randomEffect%2==0){
					getItem(3).setImage(0);
                }

			}
		},250);
	}

	/**
	 * Needs no measured heights, so it runs at once: each item's top and bottom go to the parent,
	 * centering it vertically, and the three are chained left to right with a 4dp gap.
	 */
	private void applyPatternFour(){
		getItem(0).setSize(StyleManager.textSizeSubtitle);
		getItem(1).setSize(StyleManager.textSizeTitle);
		getItem(2).setSize(StyleManager.textSizeSubtitle);

		int padding=StyleManager.dpToPx(4.0f,context);


		constraints.clone(rootLayout);
		constraints.connect(getItem(0).getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP);
		constraints.connect(getItem(0).getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
		constraints.connect(getItem(1).getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP);
		constraints.connect(getItem(1).getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
		constraints.connect(getItem(2).getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP);
		constraints.connect(getItem(2).getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);

		//place the items side by side
		constraints.connect(getItem(1).getId(),ConstraintSet.START,getItem(0).getId(),ConstraintSet.END,padding);
		constraints.connect(getItem(2).getId(),ConstraintSet.START,getItem(1).getId(),ConstraintSet.END,padding);
		constraints.applyTo(rootLayout);

		int randomEffect=random.nextInt(50);
		if(randomEffect%2==0){
			getItem(2).setImage(0);
		}

	}

	/**
	 * Stacks the three items, each centered horizontally in the parent; each top sits item 0's
	 * height below the one above, so both gaps use item 0's height.
	 */
	private void applyPatternFive(){
		getItem(0).setSize(StyleManager.textSizeBody);
		getItem(1).setSize(StyleManager.textSizeSubtitle);
		getItem(2).setSize(StyleManager.textSizeHeading);


		getItem(0).postDelayed(new Runnable() {
			@Override
			public void run() {
				//measure after text has been appended
				float itemSize=getItem(0).getHeight();
				constraints.clone(rootLayout);
				constraints.connect(getItem(0).getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT);
				constraints.connect(getItem(0).getId(),ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT);
				constraints.connect(getItem(1).getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT);
				constraints.connect(getItem(1).getId(),ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT);
				constraints.connect(getItem(2).getId(),ConstraintSet.LEFT,ConstraintSet.PARENT_ID,ConstraintSet.LEFT);
				constraints.connect(getItem(2).getId(),ConstraintSet.RIGHT,ConstraintSet.PARENT_ID,ConstraintSet.RIGHT);

				constraints.connect(getItem(1).getId(),ConstraintSet.TOP,getItem(0).getId(),ConstraintSet.TOP, (int) itemSize);
				constraints.connect(getItem(2).getId(),ConstraintSet.TOP,getItem(1).getId(),ConstraintSet.TOP,(int) itemSize);
				constraints.applyTo(rootLayout);

                int randomEffect=random.nextInt(50);
                if(randomEffect%2==0){
					getItem(2).setImage(0);
                }

			}
		},200);
	}

	/**
	 * Vertically centers item 0 in the parent at subtitle size for the single-item display.
	 */
	private void resetFirstItemConstraints(){
		getItem(0).setSize(StyleManager.textSizeSubtitle);
		constraints.clone(rootLayout);
		constraints.connect(getItem(0).getId(),ConstraintSet.TOP,ConstraintSet.PARENT_ID,ConstraintSet.TOP);
		constraints.connect(getItem(0).getId(),ConstraintSet.BOTTOM,ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM);
		constraints.applyTo(rootLayout);

		// The value is discarded but advances the random sequence the way the image draw does in
		// the other patterns.
		random.nextInt(50);
	}

	/**
	 * Clears all six anchors and sets heading size for at most the first six words' items (indexes
	 * 0 to 5), so itemViews must hold that many.
	 */
	private void constrainItems(){
		constraints.clone(rootLayout);
		for(int i=0;i<words.length;i++){
			if(i>5){	//or max items at a time view
				break;
			}
			getItem(i).setSize(StyleManager.textSizeHeading);
			constraints.clear(getItem(i).getId(), ConstraintSet.START);
			constraints.clear(getItem(i).getId(),ConstraintSet.END);
			constraints.clear(getItem(i).getId(),ConstraintSet.TOP);
			constraints.clear(getItem(i).getId(),ConstraintSet.BOTTOM);
			constraints.clear(getItem(i).getId(),ConstraintSet.LEFT);
			constraints.clear(getItem(i).getId(),ConstraintSet.RIGHT);
		}


		constraints.applyTo(rootLayout);
	}

	public TempAdapter getItem(int index){
		return itemViews.get(index);
	}

	private void refreshItem(int index){
	}


    private void refreshItems(){


        for(int i=0;i<itemLayoutParams.size();i++){
			refreshItem(i);
        }
    }

    /**
     * Each typed refresh only records its mode in style before looping over the items.
     */
    private void refreshItemsType0(){
		style.mode=0;

        for(int i=0;i<itemLayoutParams.size();i++){
			refreshItem(i);
        }
    }

    private void refreshItemsType1(){
		style.mode=1;

        for(int i=0;i<itemLayoutParams.size();i++){
			refreshItem(i);
        }
    }
	private void refreshItemsType2(){
		style.mode=2;
        for(int i=0;i<itemLayoutParams.size();i++){
			refreshItem(i);
        }
    }

	private void refreshItemsType3(){
		style.mode=3;

		for(int i=0;i<itemLayoutParams.size();i++){
			refreshItem(i);
		}
	}

	private void refreshItemsType4(){
		style.mode=4;

		for(int i=0;i<itemLayoutParams.size();i++){
			refreshItem(i);
		}
	}

	/**
	 * Reattaches each item's params; when there are more than five words each item is widened to
	 * itemWidth. words must be set and itemLayoutParams must be at least as long as itemViews.
	 */
	public void applyLayoutParams(){


		for(int i=0;i<itemViews.size();i++){
			getItem(i).setLayoutParams(itemLayoutParams.get(i));

			if(words.length>5){	//or count of items
				itemLayoutParams.get(i).width=itemWidth;
				getItem(i).setLayoutParams(itemLayoutParams.get(i));
			}
		}
	}

	/**
	 * Mode 5 shows textSpec.text alone in item 5; any other mode styles one item per word and then
	 * runs the matching refresh for modes 0 to 4, doing nothing more for other values.
	 */
	public void showItem(TextSpec textSpec){
		setItemsVisibility(View.GONE);


		if(textSpec.mode ==5){
			showSpecialItem(textSpec);
		}


		else{
			styleAllItems(textSpec);


			// The list stays empty until initItemLayoutParams runs, and then clearItem is called
			// instead of a refresh.
			if(itemLayoutParams.size()==0){
				clearItem(13);
			}else{
				switch (textSpec.mode){
					case 0: refreshItemsType0();break;
					case 1:refreshItemsType1();break;
					case 2:refreshItemsType2();break;
					case 3:refreshItemsType3();break;
					case 4:refreshItemsType4();break;
				}
			}
	}
	}

	/**
	 * A coin flip per word: 0 gives large size with the main color and an accent shadow, 1 gives
	 * small size with the two colors swapped. textSpec.index must be a valid font index.
	 */
	private void styleAllItems(TextSpec textSpec){

		for(int i=0;i<words.length;i++){
			String word=words[i];
			int colorType=random.nextInt(2);
			getItem(i).setSize(StyleManager.textSizeSmall);
			if(colorType==0){
				getItem(i).setSize(StyleManager.textSizeLarge);
			}
			if(colorType==0){
				getItem(i).setShadow(2,4,4,textSpec.accentColor);
				getItem(i).setColor(textSpec.color);
			}else{
				getItem(i).setShadow(2,4,4,textSpec.color);
				getItem(i).setColor(textSpec.accentColor);
			}

			getItem(i).setText2(word);
			getItem(i).setVisibility(View.VISIBLE);
			getItem(i).setTextType(config.fonts.get(textSpec.index));
		}
	}

	/**
	 * Uses the item at index 5, so itemViews must hold at least six items; the text comes from
	 * textSpec rather than words.
	 */
	private void showSpecialItem(TextSpec textSpec){
		getItem(5).setSize(StyleManager.textSizeTiny);
		getItem(5).setShadow(2,2,2,textSpec.accentColor);
		getItem(5).setColor(textSpec.color);
		getItem(5).setText2(textSpec.text);
		getItem(5).setVisibility(View.VISIBLE);
		getItem(5).setTextType(config.fonts.get(textSpec.index));

		refreshItems();
	}

	public void clearItem(int index){
	}

}
