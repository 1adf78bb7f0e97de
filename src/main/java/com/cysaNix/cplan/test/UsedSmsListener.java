package com.cysaNix.cplan.test;

import android.view.View;
import com.cysaNix.cplan.system.ErrorLogger;

/**
 * Shows the used SMS without a toast. Any exception is logged and swallowed.
 */
final class UsedSmsListener implements View.OnClickListener {

	final StatisticsActivity activity;
	
	UsedSmsListener(StatisticsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		try {
			activity.showUsedSms();
		} catch (Exception e) {ErrorLogger.logException(e, "UsedSMS-Test");}
	}

}
