/*
 * Test-screen button handler that passes the application context and the "incoming" call key to
 * MyCalls.deleteOldRecords, on the main thread.
 */
package com.cysaNix.cplan.test;

import android.view.View;
import com.cysaNix.cplan.usage2.MyCalls;

/**
 * Calls deleteOldRecords with the lowercase "incoming" key. Exceptions are not caught here.
 */
final class DeleteIncomingCallsListener implements View.OnClickListener {

	final TestActivity activity;
	
	DeleteIncomingCallsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		MyCalls.deleteOldRecords(activity.getApplicationContext(), "incoming");
	}
}
