package com.cysaNix.cplan.test;

import android.view.View;

/**
 * Forwards the click to moodExample. Nothing here catches exceptions.
 */
final class ThirdActionListener implements View.OnClickListener {
	final TestActivity activity;
	
	ThirdActionListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.moodExample();
	}
}
