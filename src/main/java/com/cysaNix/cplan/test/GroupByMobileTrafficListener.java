/*
 * Statistics-screen button handler that shows a toast and then runs groupMobileTraffic on the
 * activity, both during the click.
 */
package com.cysaNix.cplan.test;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import com.cysaNix.cplan.system.ErrorLogger;

/**
 * Shows a short toast, then asks the statistics screen to group mobile traffic. Exceptions are
 * logged, not propagated.
 */
final class GroupByMobileTrafficListener implements View.OnClickListener {

	final StatisticsActivity activity;
	
	GroupByMobileTrafficListener(StatisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			final Context context = activity.getApplicationContext();
			Toast.makeText(context, "GroupBy MyCalls", Toast.LENGTH_SHORT).show();
			// If this fails, the failure is logged under a test tag, and the toast already shown
			// stays on screen.
			activity.groupMobileTraffic();
		} catch (Exception e) {ErrorLogger.logException(e, "GroupBySentSMS-Test");}
	}

}
