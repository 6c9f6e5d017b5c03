package com.testing.unittesting;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The progress bar turns visible in the constructor, which searchButtonClick runs on the UI
 * thread.
 */
class SearchTask extends AsyncTask<String,Void,Void> {
    private MainMyActivity activity;


    public SearchTask(MainMyActivity mainMyActivity, ProgressBar progressBar) {
        this.activity = mainMyActivity;
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected Void doInBackground(String... args) {
        // Only the first argument is used.
        activity.searchImages(args[0]);
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
