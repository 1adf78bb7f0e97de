/*
 * On a click in TestActivity, writes one incoming-call record through MyCalls and confirms it with
 * a toast.
 */
package com.cysaNix.cplan.test;

import android.view.View;
import android.widget.Toast;
import com.cysaNix.cplan.system.ErrorLogger;
import com.cysaNix.cplan.usage2.MyCalls;

final class InsertIncomingCallsListener implements View.OnClickListener {
	
	final TestActivity activity;
	
	InsertIncomingCallsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			MyCalls.insertRecord(activity.getApplicationContext(), "incoming");
			// The toast appears only when the insert returned without throwing, and failures go to
			// ErrorLogger instead.
			Toast.makeText(activity.getApplicationContext(), "insert incomingCalls to DB", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {ErrorLogger.logException(e, "incamCalls-Test");}
	}
}
