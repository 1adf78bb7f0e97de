/*
 * Test-screen button handler that passes the application context and the capitalized "Outgoing"
 * key to MyCalls.deleteOldRecords, on the main thread.
 */
package com.cysaNix.cplan.test;

import android.view.View;
import com.cysaNix.cplan.usage2.MyCalls;

/**
 * Calls deleteOldRecords with the "Outgoing" key. There is no try/catch here, so exceptions leave
 * the handler.
 */
final class DeleteOutgoingCallsListener implements View.OnClickListener {

	final TestActivity activity;
	
	DeleteOutgoingCallsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		MyCalls.deleteOldRecords(activity.getApplicationContext(), "Outgoing");
	}
}
