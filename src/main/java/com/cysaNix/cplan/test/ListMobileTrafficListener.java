/*
 * Test-screen button handler; listing mobile traffic is left entirely to the TestActivity passed
 * in at construction.
 */
package com.cysaNix.cplan.test;

import android.view.View;

/**
 * Forwards the click to listMobileTraffic with no exception handling of its own.
 */
final class ListMobileTrafficListener implements View.OnClickListener {
	final TestActivity activity;
	
	ListMobileTrafficListener(TestActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.listMobileTraffic();
	}
}
