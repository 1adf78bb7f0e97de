package com.cysaNix.cplan.test;

import android.view.View;

/**
 * Forwards the click to forceMonthTableReset. Nothing here catches exceptions.
 */
final class FirstActionListener implements View.OnClickListener {
	final TestActivity activity;
	
	FirstActionListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.forceMonthTableReset();
		
	}
	

}
