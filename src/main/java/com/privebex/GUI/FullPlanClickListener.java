/*
 * Handles the full-plan screen's button: a non-empty url on the activity is opened with an
 * ACTION_VIEW intent, and an empty one opens ContactDetailsActivity instead.
 */
package com.privebex.GUI;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class FullPlanClickListener implements View.OnClickListener {
    final FullPlanDetailsActivity activity;

    FullPlanClickListener(FullPlanDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.url.length() > 0) {
            Intent urlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.activity.url));
            this.activity.startActivity(urlIntent);
        } else {
            final Intent contactDetailsIntent = new Intent(view.getContext(), ContactDetailsActivity.class);
            this.activity.startActivity(contactDetailsIntent);
        }
    }
}
