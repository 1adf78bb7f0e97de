/*
 * Starts the app-sharing flow on click by passing the tapped view's context to
 * BaseActivity.shareApp.
 */
package com.privebex.GUI;

import android.view.View;

import com.cysaNix.cplan.BaseActivity;

final class ThanksClickListener implements View.OnClickListener {
    final ThanksActivity activity;

    ThanksClickListener(ThanksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity.shareApp(v.getContext());
    }
}
