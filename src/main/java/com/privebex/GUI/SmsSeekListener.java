/*
 * Keeps the SMS label in line with the SMS seek bar. Once defaultsApplied is set, each move is
 * snapped and written back to the bar. The label takes the customized colour while the bar is
 * visible, and unlimitedValue swaps the number for the unlimited string and hides the unit text.
 */
package com.privebex.GUI;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;
import static android.util.TypedValue.COMPLEX_UNIT_PX;

import android.view.View;
import android.widget.SeekBar;

import com.cysaNix.cplan.R;

final class SmsSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DataUsageActivity activity;
    private final int step;
    private final int unlimitedValue;

    SmsSeekListener(DataUsageActivity activity, int istep, int unlimited) {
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
	    // If the snapped value differs, setProgress calls this listener again with it. A snapped
	    // value within the bar's range snaps to itself, so the second pass only repeats the label
	    // update.
	    seekBar.setProgress(progress);
	}
	if (activity.smsSeekBar.getVisibility() == View.VISIBLE) {

	    activity.smsDataText.setTextColor(activity.getResources().getColor(R.color.datausage_data_custumized));
	}

	activity.smsDataText.setText(String.valueOf(progress));

	if (progress == unlimitedValue) {
	    activity.smsSizeText.setVisibility(View.GONE);
	    // getDimension returns pixels, hence COMPLEX_UNIT_PX. The else branch switches back to 36
	    // dip, undoing this once the value leaves unlimited.
	    activity.smsDataText.setTextSize(COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.unlimited_text_size));
	    activity.smsDataText.setText(activity.getResources().getString(R.string.unlimited));

	} else {
	    activity.smsDataText.setVisibility(View.VISIBLE);
	    activity.smsSizeText.setVisibility(View.VISIBLE);
	    activity.smsDataText.setTextSize(COMPLEX_UNIT_DIP, 36);
	    activity.smsDataText.setText(String.valueOf(progress));

	}

    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
