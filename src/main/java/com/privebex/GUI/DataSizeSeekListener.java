package com.privebex.GUI;

import android.view.View;
import android.widget.SeekBar;

import com.cysaNix.cplan.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Shows mobile traffic in MB, or in GB when the value exceeds 900.
 */
final class DataSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final DataUsageActivity activity;
    private final int step;

    DataSizeSeekListener(DataUsageActivity activity, int istep) {
        super();
	this.activity = activity;
	this.step = istep;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	if (this.activity.defaultsApplied) {
	    // Rounds to the nearest step, so with step 50 the value 130 becomes 150. A step of 0
	    // gives 0. The setProgress call may trigger this listener again, and snapping the value a
	    // second time changes nothing.
	    progress = (Math.round((float) progress / this.step)) * this.step;
	    seekBar.setProgress(progress);
	}

	if (this.activity.mobileTrafficSeekBar.getVisibility() == View.VISIBLE) {

	    activity.mobileTrafficDataText.setTextColor(activity.getResources().getColor(R.color.datausage_data_custumized));
	}

	// English symbols keep '.' as the decimal point, which FindPlansClickListener needs to parse
	// this text.
	final DecimalFormat df = new DecimalFormat("#0.0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

	// Values above 900 MB are shown in GB
	if (progress > 900) {

	    // For example, 1536 is shown as "1.5".
	    this.activity.mobileTrafficDataText.setText(String.valueOf(df.format(progress / 1024f)));
	    this.activity.mobileSizeText.setText(activity.gigabyteUnit);

	} else {
	    this.activity.mobileTrafficDataText.setText(String.valueOf(progress));
	    this.activity.mobileSizeText.setText(activity.megabyteUnit);
	}
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
