/*
 * Test-screen button handler; listing sent MMS is left entirely to the TestActivity passed in at
 * construction.
 */
package com.cysaNix.cplan.test;

import android.view.View;

/**
 * Forwards the click to listSentMms. Nothing here catches exceptions.
 */
final class ListSentMmsListener implements View.OnClickListener {
	final TestActivity activity;
	
	ListSentMmsListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.listSentMms();
    }
}
