/*
 * On click, records "dontshowagain" as true through the given editor and then closes the dialog.
 */
package com.cysaNix.cplan.system;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

public final class DontShowAgainListener implements View.OnClickListener
{
    private final Dialog dialog;
    private final SharedPreferences.Editor editor;

    public DontShowAgainListener(SharedPreferences.Editor editor, Dialog dialog)
    {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        // A null editor only skips the save, and the dialog still closes.
        if (editor != null) {
            editor.putBoolean("dontshowagain", true);
            // commit writes at once, before the dialog closes.
            editor.commit();
        }
        dialog.dismiss();
    }
}
