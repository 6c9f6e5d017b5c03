/*
 * Shows the grid layout and fills its grid with an ImageAdapter bound to this activity, which
 * starts MActivity when a cell is tapped.
 */
package com.jalrorex.grid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import stickotext.sallo.R;

public class MGridActivity extends Activity {

    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_grid);
        gridView = (GridView) findViewById(R.id.mm_grid);
        gridView.setAdapter(new ImageAdapter(this));

    }

}
