/*
 * Builds one process-wide set of text styles for an Android app. It holds screen metrics read from
 * the display, an indexed list of color pairs and an indexed list of typefaces loaded from bundled
 * assets. getInstance creates the single StyleManager on its first call. The constructor reads the
 * display metrics and then calls loadStyles to fill both lists, so the Context passed on that
 * first call is the one whose resources and assets are used. Both lists are public and addressed
 * only by position, and dpToPx is a static helper that needs no instance.
 */
package com.jalrorex.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class StyleManager {

	/**
	 * Assigned only in getInstance, after the constructor returns. If construction throws, for
	 * example when a font asset cannot be loaded, this stays null and the next getInstance call
	 * tries again.
	 */
	private static StyleManager instance;
	
	/**
	 * These sizes are public, static and non-final, so any caller can change them and every other
	 * caller sees the new value. No unit is applied to them in this class. textSizeLarge and
	 * textSizeDisplay both hold 35.
	 */
	public static int textSizeTiny = 10;
	public static int textSizeSmall = 20;
	public static int textSizeLarge = 35;
	public static int textSizeBody = 14;
	public static int textSizeSubtitle = 18;
	public static int textSizeHeading = 22;
	public static int textSizeTitle = 28;
	public static int textSizeHeadline = 30;
	public static int textSizeDisplay = 35;
	
	public static boolean enabled = false;
	
	/**
	 * All values are ARGB with alpha 0xFF, so every color here is fully opaque.
	 */
	int colorDarkGray = 0xFF3F5D7D;
	int colorSeaGreen = 0xFF279B61;
	int colorTeal = 0xFF008AB8;
	int colorDarkRed = 0xFFB0011F;
	int colorCrimson = 0xFFDC143C;
	int colorLightGreen = 0xFFA3E496;
	int colorLightBlue = 0xFF95CAE4;
	int colorBrickRed = 0xFFCC3333;
	/**
	 * Java hex literals ignore case, so this lowercase literal is the same as 0xFFFFCC33.
	 */
	int colorYellow = 0xFFffcc33;
	int colorLightYellow = 0xFFFFFF7A;
	int colorLightPink = 0xFFFFAEB9;
	int colorDarkGreen = 0xFF006400;
	int colorChartreuse = 0xFF76EE00;
	int colorGold = 0xFFFFD700;
	int colorOrange = 0xFFFF7F00;
	
	/**
	 * Scale factor from DisplayMetrics, overwritten in the constructor, so the initial 1 holds
	 * only until then. dpToPx does not read this field; it computes its own factor from
	 * densityDpi.
	 */
	private float density = 1;

	/**
	 * Entries have no key, so an entry's index is its only identity. Adding, removing or
	 * reordering a line in loadStyles shifts the index of every later entry. Equal pairs appear at
	 * several indices.
	 */
	public ArrayList<ColorPair> colorSchemes = new ArrayList<ColorPair>();
	/**
	 * Indexed the same way as colorSchemes but filled separately and to a different length, so an
	 * index valid in one list is not always valid in the other. Some positions hold null instead
	 * of a Typeface.
	 */
	public ArrayList<Typeface> fonts = new ArrayList<Typeface>();
	
	/**
	 * Pixel width of the display, read once in the constructor and never refreshed, so a later
	 * rotation or resize is not reflected. It is public, while screenHeight is private.
	 */
	public int screenWidth;
	
	private int screenHeight;
	
	/**
	 * A single LayoutParams object that wraps content in both width and height. It is created with
	 * the instance, not per call.
	 */
	private RelativeLayout.LayoutParams wrapLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	
	/**
	 * The Context is used only during construction and is not stored in a field. Its display
	 * metrics and assets are copied into the fields and lists.
	 */
	private StyleManager(Context context) {
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		// Read together with width and height from the same DisplayMetrics, so all three describe
		// the display as it was at construction time.
		density = context.getResources().getDisplayMetrics().density;
		// Runs after the metric fields are set. Both lists start empty from their field
		// initializers, so this call is their only source of entries.
		loadStyles(context);
	}

	
	/**
	 * Scales dp by densityDpi / 160, where 160 is the baseline dpi. For example, dp 10 at 480 dpi
	 * gives 480 / 160 = 3.0 and a result of 30. The Context is read on every call, so the result
	 * follows the current display rather than the singleton's saved density.
	 */
	public static int dpToPx(float dp, Context context){
	    // The int cast truncates toward zero instead of rounding. For example, dp 10.5 at 240 dpi
	    // gives 10.5 × 1.5 = 15.75, which becomes 15.
	    return (int) (dp * (context.getResources().getDisplayMetrics().densityDpi / 160f));
	}


	/**
	 * Only the first call's context matters, because later calls return the existing instance and
	 * ignore their argument.
	 */
	public static StyleManager getInstance(Context context) {
		if (instance == null) {
			instance = new StyleManager(context);
		}
		return instance;
	}
	

	/**
	 * Fills colorSchemes and fonts by appending in a fixed order. Each entry's position comes only
	 * from its place in this sequence, and calling this method more than once would append
	 * duplicate copies after the first set.
	 */
	private void loadStyles(Context context) {
		//colors
		colorSchemes.add(new ColorPair(Color.WHITE, colorDarkGreen));
		colorSchemes.add(new ColorPair(colorDarkGreen, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.YELLOW, Color.RED));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.RED));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLACK));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.WHITE, colorDarkGray));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.RED));
		colorSchemes.add(new ColorPair(Color.WHITE, colorDarkRed));
		colorSchemes.add(new ColorPair(Color.WHITE, colorCrimson));
		colorSchemes.add(new ColorPair(Color.WHITE, colorBrickRed));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		// This entry, at index 14, equals the entry at index 0. Duplicates are kept as separate
		// entries, each with its own index.
		colorSchemes.add(new ColorPair(Color.WHITE, colorDarkGreen));
		colorSchemes.add(new ColorPair(colorDarkGreen, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.RED, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.RED, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.BLACK, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.RED));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.MAGENTA, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.RED));
		colorSchemes.add(new ColorPair(Color.RED, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.YELLOW, Color.RED));
		colorSchemes.add(new ColorPair(Color.YELLOW, Color.BLACK));
		colorSchemes.add(new ColorPair(Color.YELLOW, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.WHITE, colorDarkGreen));
		colorSchemes.add(new ColorPair(colorDarkGreen, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.YELLOW, colorCrimson));
		colorSchemes.add(new ColorPair(Color.YELLOW, colorBrickRed));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.RED, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.RED));
		colorSchemes.add(new ColorPair(colorYellow, Color.BLACK));
		colorSchemes.add(new ColorPair(colorYellow, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.WHITE, colorDarkGreen));
		colorSchemes.add(new ColorPair(colorDarkGreen, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.RED));
		colorSchemes.add(new ColorPair(Color.YELLOW, Color.RED));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.RED, Color.WHITE));
		// Colors in a ColorPair may come from this class's own ARGB fields or from
		// android.graphics.Color constants, and the two kinds are mixed freely across the list.
		colorSchemes.add(new ColorPair(colorDarkRed, Color.CYAN));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.RED));
		colorSchemes.add(new ColorPair(Color.YELLOW, Color.RED));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.RED, Color.WHITE));
		colorSchemes.add(new ColorPair(colorBrickRed, Color.CYAN));
		colorSchemes.add(new ColorPair(colorBrickRed, colorGold));
		colorSchemes.add(new ColorPair(Color.YELLOW, Color.RED));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.WHITE, colorDarkGreen));
		colorSchemes.add(new ColorPair(colorDarkGreen, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(colorLightYellow, Color.RED));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.RED, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.RED, Color.CYAN));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.RED));
		colorSchemes.add(new ColorPair(Color.YELLOW, Color.RED));
		colorSchemes.add(new ColorPair(Color.BLACK, Color.CYAN));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.BLACK, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(colorLightYellow, Color.RED));
		colorSchemes.add(new ColorPair(Color.WHITE, colorDarkGreen));
		colorSchemes.add(new ColorPair(colorDarkGreen, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(colorOrange, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(colorChartreuse, Color.RED));
		colorSchemes.add(new ColorPair(colorChartreuse, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(colorLightYellow, Color.RED));
		colorSchemes.add(new ColorPair(colorChartreuse, colorDarkRed));
		colorSchemes.add(new ColorPair(colorChartreuse, colorCrimson));
		colorSchemes.add(new ColorPair(colorChartreuse, colorBrickRed));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(colorLightYellow, Color.RED));
		colorSchemes.add(new ColorPair(colorLightYellow, Color.BLACK));
		colorSchemes.add(new ColorPair(colorLightYellow, Color.BLUE));
		colorSchemes.add(new ColorPair(colorLightYellow, colorCrimson));
		colorSchemes.add(new ColorPair(colorLightYellow, colorBrickRed));
		colorSchemes.add(new ColorPair(Color.WHITE, Color.BLUE));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.RED, Color.YELLOW));
		colorSchemes.add(new ColorPair(Color.BLUE, Color.WHITE));
		colorSchemes.add(new ColorPair(Color.WHITE, colorDarkGreen));
		// The last color entry sits at index 106, so the list holds 107 pairs, indices 0 to 106.
		colorSchemes.add(new ColorPair(colorDarkGreen, Color.WHITE));
		
		//fonts
		fonts.add(null);
		// Typeface.createFromAsset throws a RuntimeException when the asset cannot be turned into
		// a font. Because this runs inside the constructor, one bad path leaves no instance
		// created. Repeated paths such as fonts/Chunkfive.otf yield entries that render the same
		// face at different indices.
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		// This null, at index 5, keeps its slot like any other entry, so a lookup at this index
		// returns null rather than a font. The first entry, index 0, is also null.
		fonts.add(null);
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/nosifer.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/eater.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/nosifer.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fascinate.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/faster.ttf"));
		// Another null slot, at index 12. Null positions are spread through the list, so code
		// reading by index has to handle null at many positions, not just index 0.
		fonts.add(null);
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fontdiner.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/jacques.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/josefinslab.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/kinkie.ttf"));
		fonts.add(null);
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/eater.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/nosifer.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		// Paths are relative to the APK's assets root, and fonts come from two folders, fonts/ and
		// new_fonts/. Renaming or moving a file there breaks this call at startup rather than at
		// first use.
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Averia-Bold.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fascinate.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/faster.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fontdiner.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(null);
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/blippo.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/eater.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/nosifer.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/crafty.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/eater.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fascinate.ttf"));
		fonts.add(null);
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/faster.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fontdiner.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/monoton.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/neon.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/nosifer.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/notethis.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fascinate.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/faster.ttf"));
		fonts.add(null);
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fontdiner.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/reenie.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/ringm.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/thegirlnextdoor.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/eater.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/nosifer.ttf"));
		fonts.add(null);
		// Bold and regular cuts of one family, such as Classica-Bold here and Classica later, are
		// loaded as separate entries because createFromAsset takes one file per face.
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Classica-Bold.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Averia-Bold.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fascinate.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/faster.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/fontdiner.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Classica.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Abibas.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Averia-BoldItalic.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Averia-Italic.ttf"));
		// Null slot at index 68.
		fonts.add(null);
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/bonbon.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Averia-Regular.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/FFF_Tusj.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/Chunkfive.otf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"fonts/knewave.ttf"));
		fonts.add(null);
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/londrina.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/missfajardose.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/akronim.ttf"));
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/ewert.ttf"));
		// The last font entry sits at index 79, so the list holds 80 entries against 107 color
		// pairs. An index taken from colorSchemes above 79 has no matching font.
		fonts.add(Typeface.createFromAsset(context.getAssets(),
				"new_fonts/dumb3d.ttf"));
	}

	

	
}
