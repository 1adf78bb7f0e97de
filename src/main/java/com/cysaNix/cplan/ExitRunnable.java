/*
 * Task that ends the whole process with exit status 0 when the splash screen's timer fires.
 */
package com.cysaNix.cplan;

final class ExitRunnable implements Runnable {
	final SplashScreen splashScreen; 
    ExitRunnable(SplashScreen splashScreen) { this.splashScreen = splashScreen; }
	@Override
	public final void run() {
		  System.exit(0);
	}
}
