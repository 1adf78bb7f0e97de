/*
 * Test-screen button handler; listing sent SMS is left entirely to the TestActivity passed in at
 * construction.
 */
package com.cysaNix.cplan.test;

import android.view.View;

/**
 * Forwards the click to listSentSms. Nothing here catches exceptions.
 */
final class ListSentSmsListener implements View.OnClickListener {
	final TestActivity activity;
	
	ListSentSmsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.listSentSms();
		
	}
	

}
