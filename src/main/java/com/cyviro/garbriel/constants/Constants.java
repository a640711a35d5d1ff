package com.cyviro.garbriel.constants;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * The progress dialog that each screen shows while it waits for a reply, and the app's toast.
 */
public class Constants {

    private static ProgressDialog progressDialog;

    public static void customProgressDailog(Context context, String message) {
        // Only the latest dialog is kept, so cancelDialog dismisses only the one from the most
        // recent call.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void cancelDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a repeated cancelDialog does nothing.
        progressDialog = null;
    }

    public static void customToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
