/*
 * Shows a list of phrase rows and returns the one the user taps. onCreate builds a TextAdapter
 * from the launching Intent's action string and wires the click handler. A tap snapshots the
 * tapped row into the static capturedBitmap, copies the row holder's style into the static
 * selectedText and finishes with RESULT_OK. The caller reads the choice from these static fields,
 * since setResult passes no data.
 */
package com.jalrorex.text;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalrorex.ui.StickerItem;

import stickotext.sallo.R;

public class TextGridActivity extends Activity{
	public static int requestTextGrid =1001;
	public static int requestFont =1002;
    public int flags;
    public static Bitmap capturedBitmap;
	private TextAdapter adapter;
	public static StickerItem selectedText = new StickerItem(1,"");
	private String action = "";
    private SharedPreferences prefs;

    private boolean inFontMode = false;


    private ListView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		action = intent.getAction();
		setContentView(R.layout.text_grid);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean fontPref = prefs.getBoolean("font_support",false);

		 gridView = (ListView) findViewById(R.id.mm_grid);
		 action = getIntent().getAction();
         flags = getIntent().getFlags();
		
		 inFontMode = false;

		 // The action string is the phrase repeated in every row; an empty action yields a list
		 // with no rows.
		 adapter = new TextAdapter(this, action,action.equals(""));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				System.out.println(" hkbbb "+inFontMode);
				if(!inFontMode){
					System.out.println(" hkbbb "+"inside"+inFontMode);

					view.setDrawingCacheEnabled(true);
					view.buildDrawingCache();
					Bitmap bm = view.getDrawingCache();
					// A mutable copy is kept because the drawing cache bitmap belongs to the row
					// view and can be rebuilt along with it.
					capturedBitmap = bm.copy(bm.getConfig(), true);
					TextLayoutBuilder textholder = (TextLayoutBuilder)view.getTag();
					// The action is stamped on the style before the copy so selectedText carries
					// it. The lines after the log then set the font path and set the action again.
					textholder.style.action = action;
					selectedText.copyFrom(textholder.style);
					System.out.println(textholder.style.label+" hkbbb "+textholder.style.colorName);

					selectedText.fontPath = "new_fonts/nosifer.ttf";
					selectedText.action = action;

					setResult(RESULT_OK);
					finish();
				}else{
					// Rebuilds the list as fifty rows of the tapped row's text. The empty-string
					// concatenation turns a null text into "null".
					inFontMode = false;
					adapter = new TextAdapter(TextGridActivity.this,adapter.getText(position) + "", false);
					gridView.setAdapter(adapter);
				}

			}
		});
	}

    @Override
    protected void onResume() {
        super.onResume();

    }
}
