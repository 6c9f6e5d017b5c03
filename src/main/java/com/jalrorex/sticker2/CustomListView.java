/*
 * Builds a sticker picker and shares finished images. On attach it fills a grid with drawable
 * names built from fixed number lists, links the custom activity view to the text grid, and asks
 * the repository for remote config with itself as listener. When the config arrives, onDataChange
 * filters the parsed app list and then builds pager tabs from the same snapshot. When an image is
 * saved, it is padded onto a white canvas, written as a PNG and sent with ACTION_SEND to the
 * package given by setPacakegeName. setDialog must be called before any share, because the share
 * dismisses that dialog.
 */
package com.jalrorex.sticker2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.common.view.SlidingTabLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.jalrorex.text.StyleManager;
import com.jalrorex.utils.DatabaseListener;
import com.jalrorex.utils.ImageCallback;
import com.jalrorex.utils.StickerManager;
import com.jalrorex.utils.StickerPagerAdapter;
import com.jalrorex.utils.StickerRepository;
import com.jalrorex.utils.StickerSetConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import stickotext.sallo.R;

public class CustomListView extends LinearLayout implements DatabaseListener, ImageCallback {

	StickerRepository dataManager;
	ViewPager viewPager;
	ArrayList<StickerCategory2> chatTabs;
	StickerPagerAdapter pagerAdapter;
	private GridView grid;
	private DrawableGridAdapter gridAdapter;

	private Context context;

	StorageReference storageRef = FirebaseStorage.getInstance().getReference();

	Random random;
	/**
	 * App configs left after onDataChange removes disabled and excluded entries.
	 */
	ArrayList<StickerSetConfig> items = new ArrayList<StickerSetConfig>();
    ArrayList<StickerCategory> chatItems = new ArrayList<StickerCategory>();
    private CustomViewSActivity customActivity;
	private CustomViewTextGrid textGrid;
    /**
     * Grid content in the order loadDrawableNames adds it; the grid adapter receives this same
     * list.
     */
    public ArrayList<String> drawableNames = new ArrayList<String>();

	private Dialog dialog;


	private String packageName;		
	


	public CustomListView(Context context) {
		super(context);
		this.context = context;
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Runs on every attach. The child views must already exist for findViewById to find them, and
	 * the grid is populated before the config request is sent.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		grid = findViewById(R.id.mm_grid);
		random = new Random();

		loadDrawableNames();

		gridAdapter = new DrawableGridAdapter(context, drawableNames);
		grid.setAdapter(gridAdapter);

		customActivity = findViewById(R.id.custom_activity);

		textGrid = findViewById(R.id.custom_text_grid);
		customActivity.setTextGrid(textGrid);

		dataManager = StickerRepository.getInstance(getContext());
		dataManager.fetchConfig(getContext(), this);		

	}

	/**
	 * Adds "dv" plus each number, so 84 becomes "dv84". The groups are added in the loop order
	 * below, not the declared order. A name can occur twice, for example dv10 comes from both
	 * d_beach and d_car. Clearing first stops a second attach from doubling the list.
	 */
	private void loadDrawableNames(){
		drawableNames.clear();
		int[] d_beach = {84, 212, 7, 9, 12, 14, 1, 4, 13, 3, 6, 8, 10, 2, 5, 15, 16, 17, 22, 37, 54, 55, 56, 57, 60, 63, 64, 66, 67, 69, 70, 72, 74, 76, 81};
		int[] d_car = {214, 210, 211, 206, 207, 213, 209, 204, 203, 10, 75, 208, 88, 89, 93, 106, 134, 135, 136, 139, 2, 3, 141, 166, 147, 148, 151, 167, 175, 180, 181, 182, 192, 194, 145};
		int[] d_food_beverage = {95, 96, 98, 99, 100, 101, 102, 103, 104, 105, 111, 112, 113, 91, 114, 115, 116, 117, 118, 119, 120, 121, 122, 123, 132, 137, 138, 140, 187};
		int[] d_diet = {94, 126, 127, 128, 129, 130, 131, 107, 108, 109, 110};
		int[] v_beach = {11, 18, 20, 21, 23, 25, 26, 27, 32, 36, 38, 42, 44, 46, 49, 68};
		int[] v_car = {41, 19, 24, 28, 48, 53, 58, 62, 29, 30, 39, 40, 47, 52};
		int[] v_food = {1, 6, 8, 31, 33, 34, 35, 43, 45, 50, 51, 59, 61, 65, 71, 73, 76, 77, 78, 79, 80, 81, 82, 205};

		for (int i = 0; i < d_beach.length; i++){
			drawableNames.add("dv" + d_beach[i]);
		}
		for (int i = 0; i < d_car.length; i++){
			drawableNames.add("dv" + d_car[i]);
		}
		for (int i = 0; i < v_beach.length; i++){
			drawableNames.add("dv" + v_beach[i]);
		}
		for (int i = 0; i < v_car.length; i++){
			drawableNames.add("dv" + v_car[i]);
		}
		for (int i = 0; i < v_food.length; i++){
			drawableNames.add("dv" + v_food[i]);
		}
		for (int i = 0; i < d_food_beverage.length; i++){
			drawableNames.add("dv" + d_food_beverage[i]);
		}
		for (int i = 0; i < d_diet.length; i++){
			drawableNames.add("dv" + d_diet[i]);
		}

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Tabs come from the second parsed category group, so the snapshot must yield at least two
	 * groups or get(1) throws.
	 */
	private void setupTabs(DataSnapshot dataSnapshot) {

		chatTabs = dataManager.parseCategories(dataSnapshot);

		chatItems = chatTabs.get(1).categories;

		viewPager = findViewById(R.id.chat_pager);
		pagerAdapter = new StickerPagerAdapter(getContext(), chatItems, this);
		viewPager.setAdapter(pagerAdapter);

		SlidingTabLayout mSlidingTabLayout = findViewById(R.id.ch_tab_layout);
		// The custom tab layout is set before setViewPager, which builds the tabs from the
		// adapter.
		mSlidingTabLayout.setCustomTabView(R.layout.custom_tab, R.id.tab_textview);

		//Sets the target ViewPager. It will be used to configure our tab colors and listen for page changes.
		mSlidingTabLayout.setViewPager(viewPager);
	}	

	@Override
	public void onRefresh() {

	}

	/**
	 * Output has the source's size and config. The overlay's top-left goes at (offset, offset),
	 * and anything past the edge is clipped.
	 */
	public Bitmap drawOverlay(Bitmap source, Bitmap overlay, int offset) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
		Canvas c = new Canvas(output);

		c.drawBitmap(source, new Matrix(), null);
		c.drawBitmap(overlay, offset, offset, null);
		return output;
	}

	@Override
	public void onImageReady(Bitmap bitmap) {

	}

	@Override
	public void onImageSaved(Bitmap bitmap, String path) {
		// Adds a 70dp margin in total to each dimension. For example, if 70dp is 210px, a 500x400
		// image gets a 710x610 white background and is drawn at 105, leaving 105px of white on
		// every side.
		int offset = StyleManager.dpToPx(70.0F, getContext());
    	Bitmap background = Bitmap.createBitmap(bitmap.getWidth() + offset, bitmap.getHeight() + offset, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        canvas.drawColor(Color.WHITE);
		Bitmap whiteBgBitmap = drawOverlay(background, bitmap, offset/2);
		shareBitmap(whiteBgBitmap);	
	}

	@Override
	public void onItemClick(View view, int row, int position) {

	}

	@Override
	public void onDataChange(DataSnapshot dataSnapshot) {

		items = dataManager.parseApps(dataSnapshot);

		System.out.println("hkb size before success" + items.size() );

		// Removing at i shifts the next item into slot i, so i-- makes it be checked too. Without
		// it, two excluded items in a row would leave the second one in place.
		for (int i = 0; i < items.size(); i++) {
			StickerSetConfig item = items.get(i);
			System.out.println(!item.enabled + "hkb matching " + item.name);
			// Drops disabled entries and the gallery, web and native_emoji entries, whatever their
			// enabled flag.
			if (!item.enabled || item.name.equals("gallery") || item.name.equals("web") || item.name.equals("native_emoji") || item.name.equals("gallery")) {
				System.out.println(!item.enabled + "hkb REMOVED " + item.name);
				items.remove(i);
			 	i--;

			}
		}

		System.out.println("hkb size after success" + items.size() );




		// Tabs are parsed again from the raw snapshot. The filtered items list is not passed to
		// them.
		setupTabs(dataSnapshot);

	}	

	@Override
	public void onCancelled(DatabaseError error) {
	}

    @Override
    public void onShareRequested(String content, String filename, String type) {

    }

	public void shareBitmap(Bitmap bitmap){
		try {
			// Uses one fixed file name, so each share replaces the previous temp image.
			File myFile = new File(Environment.getExternalStorageDirectory()+ "/temp.png");

			if (myFile.exists()) {
				myFile.delete();
			}

			myFile.createNewFile();


			FileOutputStream out = new FileOutputStream(myFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();			

			final Intent shareIntent;
			shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/*");
			// A null packageName leaves the intent open to any app that accepts images.
			shareIntent.setPackage(packageName);

			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ myFile));            

			// Adds the text only when the demo-ad check passes, and then with a 1 in 4 chance
			// (nextInt(4) returns 0 to 3).
			if (StickerManager.getInstance(getContext()).shouldShowDemoAd(getContext()) && random.nextInt(4) == 2) {
				shareIntent.putExtra(Intent.EXTRA_TEXT, "app.example");
			}

			dialog.dismiss();
			// Needed because the view's context may not be an Activity.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(shareIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must be set before onImageSaved triggers a share.
	 */
	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Chooses the app that receives the share intent.
	 */
	public void setPacakegeName(String packageName) {
		this.packageName = packageName;
	}
	
}
