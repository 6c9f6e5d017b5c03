package com.testing.unittesting;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The progress bar turns visible in the constructor, which searchButtonClick runs on the UI
 * thread, and is hidden again when the search is done.
 */
class SearchTask extends AsyncTask<String,Void,Void> {
    private MainMyActivity activity;
    private ProgressBar progressBar;


    public SearchTask(MainMyActivity mainMyActivity, ProgressBar progressBar) {
        this.activity = mainMyActivity;
        this.progressBar = progressBar;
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

    @Override
    protected void onPostExecute(Void result) {
        // Back on the UI thread once the search is done, so the spinner goes.
        progressBar.setVisibility(View.GONE);
    }

}
