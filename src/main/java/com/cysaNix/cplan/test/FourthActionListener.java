package com.cysaNix.cplan.test;

import android.view.View;

/**
 * Forwards the click to runFourthAction with no exception handling of its own.
 */
final class FourthActionListener implements View.OnClickListener {
	final TestActivity activity;
	
	FourthActionListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.runFourthAction();
	}
}
