/*
 * Click handler for the statistics screen that shows a short toast and then asks the activity to
 * group calls under the exact key "incoming". Any exception from either step is logged and not
 * rethrown.
 */
package com.cysaNix.cplan.test;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import com.cysaNix.cplan.system.ErrorLogger;

final class GroupByIncomingCallsListener implements View.OnClickListener {
	
	final StatisticsActivity activity;
	
	GroupByIncomingCallsListener(StatisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			final Context context = activity.getApplicationContext();
			Toast.makeText(context, "GroupBy MyCalls", Toast.LENGTH_SHORT).show();
			activity.groupCalls("incoming");
		} catch (Exception e) {ErrorLogger.logException(e, "GroupBySentSMS-Test");}
	}

}
