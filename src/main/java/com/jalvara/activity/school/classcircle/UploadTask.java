/*
 * Runs a background task for an article and an image path, and when the result comes back null it
 * starts one more task with the same inputs, marked so that it will not retry again.
 */
package com.jalvara.activity.school.classcircle;

import android.os.AsyncTask;

public class UploadTask extends AsyncTask<Void, Void, String> {
    private boolean has_re_try = false;
    private String article;
    private String imgPath;

    private String imageName;

    public UploadTask(String article, String imgPath) {
        this.article = article;
        this.imgPath = imgPath;
    }

    /**
     * Static, so it is computed once when the class loads: the current time in seconds plus 50000,
     * shared by every task.
     */
    private static final long EXPIRATION = System.currentTimeMillis() / 1000 + 50000L;

    @Override
    protected String doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null && !has_re_try) {
            // an AsyncTask runs only once, so the single retry goes through a fresh task
            UploadTask retry = new UploadTask(article, imgPath);
            retry.has_re_try = true;
            retry.execute();
            has_re_try = true;
        }
    }
}
