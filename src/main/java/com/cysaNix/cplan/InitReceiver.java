/*
 * Receives the local scheduleTODO broadcast for the splash screen on a first launch and records
 * how long setup took. It then logs a first-initialization analytics event, opens
 * DataUsageActivity and closes the splash.
 */
package com.cysaNix.cplan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.privebex.GUI.DataUsageActivity;
import com.cysaNix.cplan.system.Analytics;
import com.cysaNix.cplan.system.DeviceInfo;

import java.text.SimpleDateFormat;

final class InitReceiver extends BroadcastReceiver {
	InitReceiver(SplashScreen splashScreen) { this.splashScreen = splashScreen; }
	final SplashScreen splashScreen; 
	@Override
	public final void onReceive(Context context, Intent intent) {
		  // Whole seconds since onCreate, by integer division; for example, 7450 ms gives 7.
		  splashScreen.elapsedSeconds = (System.currentTimeMillis() - splashScreen.startTime) / 1000;
		  DeviceInfo di = DeviceInfo.getInstance(context);
		  Analytics.trackEvent(context,"First Initialization",di.getModel()+"-"+di.getInstallId(),
				  new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss z").format(System.currentTimeMillis()),splashScreen.elapsedSeconds);
			final Intent intent1 = new Intent(splashScreen, DataUsageActivity.class);
		    intent1.putExtra("calling-activity", "Splash");
			splashScreen.startActivity(intent1);
			splashScreen.finish();	
	}
}
