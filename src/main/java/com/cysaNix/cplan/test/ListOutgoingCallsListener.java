/*
 * Test-screen button handler; listing outgoing calls is left entirely to the TestActivity passed
 * in at construction.
 */
package com.cysaNix.cplan.test;

import android.view.View;

/**
 * Forwards the click to listOutgoingCalls. Nothing here catches exceptions.
 */
final class ListOutgoingCallsListener implements View.OnClickListener {
	final TestActivity activity;
	
	ListOutgoingCallsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.listOutgoingCalls();
	}
}
