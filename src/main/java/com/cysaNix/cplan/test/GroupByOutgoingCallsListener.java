/*
 * Click handler for the statistics screen that shows a short toast and then asks the activity to
 * group calls under the exact key "Outgoing". Any exception from either step is logged and not
 * passed on to the caller.
 */
package com.cysaNix.cplan.test;

import android.content.Context;
import android.view.View;
import android.widget.Toast;
import com.cysaNix.cplan.system.ErrorLogger;

final class GroupByOutgoingCallsListener implements View.OnClickListener {
	
	final StatisticsActivity activity;
	
	GroupByOutgoingCallsListener(StatisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			final Context context = activity.getApplicationContext();
			Toast.makeText(context, "GroupBy OutgoingCalls", Toast.LENGTH_SHORT).show();
			activity.groupCalls("Outgoing");
		} catch (Exception e) {ErrorLogger.logException(e, "GroupBy OutgoingCalls-Test");}
	}

}
