package com.privebex.GUI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cysaNix.cplan.system.DeviceInfo;

final class DataUsageAnimationAdapter extends AnimatorListenerAdapter {
    final DataUsageActivity activity;

    DataUsageAnimationAdapter(DataUsageActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    /**
     * The controls stay disabled until the animation ends; from then on the bars are the user's to
     * set, and their moves snap to the bars' steps.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
	this.activity.customizeLayout.setEnabled(true);
	// In debug mode the main button stays disabled.
	if (!DeviceInfo.isDebugEnabled()) {
	    activity.mainButton.setEnabled(true);
	}
	DataUsageActivity.markDefaultsApplied(activity);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
