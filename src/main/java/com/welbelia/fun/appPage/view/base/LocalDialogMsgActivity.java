/*
 * A screen whose only content is a dialog built from a URI's title and message query parameters.
 * start passes the URI as an intent extra, and onCreate reads it back to build the dialog.
 */
package com.welbelia.fun.appPage.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the message of /common/showLocalDialog?title=&message= in a dialog; closing the dialog
 * closes the page.
 */
public class LocalDialogMsgActivity extends AppCompatActivity {
    private static final String EXTRA_Uri = "EXTRA_Uri";

    public static void start(Context context, Uri uri) {
        Intent intent = new Intent(context, LocalDialogMsgActivity.class).putExtra(EXTRA_Uri, uri);
        // Starting from a non-activity context, such as the application context, needs a new task;
        // otherwise startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present; a missing query parameter just gives a null title or message.
        Uri uri = getIntent().getParcelableExtra(EXTRA_Uri);
        new AlertDialog.Builder(this)
                .setTitle(uri.getQueryParameter("title"))
                .setMessage(uri.getQueryParameter("message"))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }
}
