/*
 * Delayed task posted by SplashScreen on a repeat launch. It stores the whole seconds since the
 * splash started, opens DataUsageActivity marked as called from Splash, and finishes the splash so
 * back does not return to it.
 */
package com.cysaNix.cplan;

import android.content.Intent;

import com.privebex.GUI.DataUsageActivity;

final class OpenDataUsageRunnable implements Runnable {
	final SplashScreen splashScreen; 
    OpenDataUsageRunnable(SplashScreen splashScreen) { this.splashScreen = splashScreen; }
	@Override
	public final void run() {
		splashScreen.elapsedSeconds = (System.currentTimeMillis() - splashScreen.startTime) / 1000;
		final Intent intent = new Intent(splashScreen, DataUsageActivity.class);
		intent.putExtra("calling-activity", "Splash");
		splashScreen.startActivity(intent);
		splashScreen.finish();
	}
}
