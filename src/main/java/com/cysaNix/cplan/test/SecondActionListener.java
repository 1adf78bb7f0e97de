package com.cysaNix.cplan.test;

import android.view.View;

/**
 * Forwards the click to runSecondAction. Nothing here catches exceptions.
 */
final class SecondActionListener implements View.OnClickListener {
	final TestActivity activity;
	
	SecondActionListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.runSecondAction();
    }
}
