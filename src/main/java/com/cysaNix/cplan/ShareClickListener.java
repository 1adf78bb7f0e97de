/*
 * Click handler for the action bar share image; it opens the share chooser using the clicked
 * view's context.
 */
package com.cysaNix.cplan;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	final BaseActivity activity; 
    ShareClickListener(BaseActivity activity) { this.activity = activity; }

	@Override
	public final void onClick(View view) 
	{
		BaseActivity.shareApp(view.getContext());
	}
}
