package com.cysaNix.cplan.test;

import android.view.View;
import com.cysaNix.cplan.system.ErrorLogger;

/**
 * Shows the used mobile traffic on click. Exceptions are logged so they do not escape the click
 * handler.
 */
final class UsedMobileTrafficListener2 implements View.OnClickListener {
	
	final StatisticsActivity activity;
	
	UsedMobileTrafficListener2(StatisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			activity.showUsedMobileTraffic();
		} catch (Exception e) {ErrorLogger.logException(e, "Used MobileTraffic-Test");}
	}
}
