/*
 * Shows a title-less modal dialog from the error_dialog layout, with a heading taken from a string
 * resource and a plain message; its button only dismisses it.
 */
package com.fenbenia.jkprotomaxqrcodescanner;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * Error dialog from layout error_dialog, closed by its button.
 */
public class CustomDialog {

    /**
     * The heading is given as the number of a string resource, as String.valueOf(R.string.error).
     */
    public static void showDialog(Context context, String message, String heading) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.error_dialog);
        TextView headingView = dialog.findViewById(R.id.dialog_text1);
        TextView messageView = dialog.findViewById(R.id.dialog_text2);
        // A heading that is not a decimal resource id throws NumberFormatException here, before
        // the dialog shows.
        headingView.setText(context.getString(Integer.parseInt(heading)));
        messageView.setText(message);
        dialog.findViewById(R.id.errorDialogButton).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
