package com.fenbenia.jkprotomaxqrcodescanner;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Blocking spinner shown while a request runs. showProgress always creates a new dialog, and
 * hideProgress dismisses only the last one created.
 */
public class ProgessBar {

    public ProgressDialog progressDialog;

    @SuppressLint("SuspiciousIndentation")
    public void hideProgress() {
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    public void showProgress(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
    }
}
