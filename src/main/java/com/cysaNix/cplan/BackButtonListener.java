/*
 * Click handler that closes the given BaseActivity; the action bar's back image uses it.
 */
package com.cysaNix.cplan;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final BaseActivity activity; 
    BackButtonListener(BaseActivity activity) { this.activity = activity; }

	@Override
	public final void onClick(View view) 
	{
		this.activity.finish();
	}
}
