/*
 * Test button handler that starts StatisticsActivity with an explicit intent built from the
 * clicked view's context. Any exception from the launch is caught and ignored.
 */
package com.cysaNix.cplan.test;

import android.content.Intent;
import android.view.View;

final class OpenStatisticsListener implements View.OnClickListener {
	
	final TestActivity activity;
	
	OpenStatisticsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		try
		{
			activity.startActivity(new Intent(v.getContext(), StatisticsActivity.class));
		}
		catch(Exception e) {
			
		} 

	}

}
