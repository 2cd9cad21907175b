/*
 * Wraps an AppCompat AlertDialog, so the context must be an Activity with an AppCompat theme for
 * the dialog to show.
 */
package com.calriza.bbtrack.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a message in a dialog whose OK button runs the given action.
 */
public class MessageHelper {
    private final Context context;

    public MessageHelper(Context context) {
        this.context = context;
    }

    public void show(String message, final Runnable onOk) {
        // Not cancelable, so back and outside taps don't close it; OK is the only way out, and
        // onOk must be non-null because it always runs.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOk.run();
                    }
                })
                .show();
    }
}
