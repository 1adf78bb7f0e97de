package com.cysaNix.cplan.test;

import android.view.View;
import com.cysaNix.cplan.system.ErrorLogger;

/**
 * Shows the used calls of the "Outgoing" key. Failures go to the error log only.
 */
final class UsedOutgoingCallsListener implements View.OnClickListener {
	
	final StatisticsActivity activity;
	
	UsedOutgoingCallsListener(StatisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			activity.showUsedCalls("Outgoing");
		} catch (Exception e) {ErrorLogger.logException(e, "Used OutgoingCalls-Test");}
	}
}
