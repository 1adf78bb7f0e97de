/*
 * Closes the dialog it was given when the view it listens on is clicked, and keeps no other state.
 */
package com.cysaNix.cplan.system;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener
{
    private final Dialog dialog;

    public DismissClickListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
