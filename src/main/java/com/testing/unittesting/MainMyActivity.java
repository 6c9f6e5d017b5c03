/*
 * Image search screen: searchButtonClick puts a fresh adapter on the grid, starts a SearchTask
 * with the typed query and hides the keyboard, and the task runs searchImages off the UI thread.
 * Tapping a cell stores that item's url in the static selectedUrl and finishes with RESULT_OK, so
 * the caller reads the field once the result arrives.
 */
package com.testing.unittesting;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LruCache;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import stickotext.sallo.R;

public class MainMyActivity extends Activity implements AdapterView.OnItemClickListener {

    private final String baseUrl ="https://ajax.googleapis.com/ajax/services/search/images?v=1.0&rsz=8";

    private GridView gridView;

    private ImageAdapter imageAdapter;
    private int resultCount = 0;
    public LruCache<String, Bitmap> bitmapCache;
    /**
     * Static, so it still holds the choice after this activity finishes.
     */
    public static String selectedUrl;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.setTitle("Google Image Search");
        gridView = (GridView)findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        progressBar = (ProgressBar)findViewById(R.id.my_progress);
        // Hidden until a search starts.
        progressBar.setVisibility(View.GONE);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds no items to the menu.
        return true;
    }



    protected void initBitmapCache(String url, ImageAdapter adapter) {
        final int kb = 1024;
        // get the max available amount of memory
        // using 1/8 for cache
        final int maxKb =  (int) (Runtime.getRuntime().maxMemory() / kb) / 8;
        // A raw LruCache, so sizeOf receives Object and casts before measuring in KB, the same
        // unit as maxKb.
        bitmapCache= new LruCache(maxKb)
        {
            protected int sizeInKb(String url, Bitmap bm) {
                // Integer division, so a bitmap under 1024 bytes counts as 0.
                return bm.getByteCount() / kb; // convert to KB
            }

            @Override
            protected int sizeOf(Object key, Object value) {
                return sizeInKb((String)key,(Bitmap)value);
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        ImageResult result = (ImageResult)imageAdapter.getItem(position);
        selectedUrl = result.url;

        setResult(RESULT_OK);
        finish();

    }

    public void searchButtonClick(View v) {
        EditText textField = (EditText)findViewById(R.id.search_input);

        // A new adapter for each search drops the previous results; invalidateViews redraws the
        // cells.
        imageAdapter = new ImageAdapter(this);


            gridView.setAdapter(imageAdapter);
            gridView.invalidateViews();


        // Created on the UI thread, so the constructor can show the progress bar.
        new SearchTask(MainMyActivity.this, progressBar).execute(textField.getText().toString());

        // hide soft keyboard after clicking search btn
        InputMethodManager imm = (InputMethodManager)getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(textField.getWindowToken(), 0);
    }

    protected void searchImages(String query) {
        resultCount = 0;
        // Six pages at offsets 0, 8, 16, 24, 32 and 40.
        for (int start = 0; start < 6; start++) {

            String url;
            try {
                // The query is URL-encoded as UTF-8, so "red car" becomes "red+car".
                url = baseUrl + "&q=" + URLEncoder.encode(query, "UTF-8") + "&start=" + start * 8;
                // Each pass assigns a new cache to bitmapCache, so only the one from the last pass
                // remains.
                initBitmapCache(url,imageAdapter);

            } catch (UnsupportedEncodingException e) {
            }

        }
    }
}
