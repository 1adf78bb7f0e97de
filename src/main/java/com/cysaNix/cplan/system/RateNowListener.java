/*
 * Click handler for the rating dialog. It starts a view intent for the app's store page through
 * the activity, then dismisses the dialog. The activity and the dialog are both fixed at
 * construction.
 */
package com.cysaNix.cplan.system;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's store page, as the menu's rate item does, then closes the dialog.
 */
public final class RateNowListener implements View.OnClickListener
{
    private final Activity activity;
    private final Dialog dialog;

    public RateNowListener(Activity activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cysaNix.cplan")));
        dialog.dismiss();
    }
}
