/*
 * Mirrors the calls seek bar into its label. Once defaultsApplied is set, each change is rounded
 * to a multiple of step and pushed back to the bar. The label gets the customized colour whenever
 * the bar is visible, and reaching unlimitedValue hides the unit text and shows the unlimited
 * string instead of a number.
 */
package com.privebex.GUI;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;
import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.view.View;
import android.widget.SeekBar;

import com.cysaNix.cplan.R;

final class TalkSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DataUsageActivity activity;
    private final int step;
    private final int unlimitedValue;

    TalkSeekListener(DataUsageActivity activity, int istep, int unlimited) {
	super();
	this.activity = activity;
	this.step = istep;
	this.unlimitedValue = unlimited;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	if (this.activity.defaultsApplied) {
	    // Snaps to the nearest multiple of step; for example, 130 with step 50 gives 150. A step
	    // of 0 gives 0.
	    progress = (Math.round((float) progress / this.step)) * this.step;
	    seekBar.setProgress(progress);
	}

	if (this.activity.callsSeekBar.getVisibility() == View.VISIBLE) {

	    activity.callsDataText.setTextColor(activity.getResources().getColor(R.color.datausage_data_custumized));
	}

	// Compared after snapping, so with step 10 and unlimitedValue 300 a drag to 296 rounds to 300
	// and shows the unlimited string; before defaults are applied only the exact value matches.
	if (progress == this.unlimitedValue) {

	    this.activity.callsSizeText.setVisibility(View.GONE);
	    this.activity.callsDataText.setTextSize(COMPLEX_UNIT_PX, this.activity.getResources().getDimension(R.dimen.unlimited_text_size));
	    this.activity.callsDataText.setText(this.activity.getResources().getString(R.string.unlimited));

	} else {
	    this.activity.callsDataText.setVisibility(View.VISIBLE);
	    this.activity.callsSizeText.setVisibility(View.VISIBLE);
	    this.activity.callsDataText.setTextSize(COMPLEX_UNIT_DIP, 36);
	    this.activity.callsDataText.setText(String.valueOf(progress));

	}
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
