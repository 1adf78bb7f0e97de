/*
 * Shows or hides the data-usage customize panel on each click. When the checkbox layout is
 * showing, it and the mobile, calls and SMS seek bars are hidden and the label takes the customize
 * colour. Otherwise all four are shown and the label takes the customize_black colour.
 */
package com.privebex.GUI;

import android.view.View;
import android.widget.TextView;

import com.cysaNix.cplan.R;

final class DataUsageToggleListener implements View.OnClickListener {
    private final TextView textView;
    final DataUsageActivity activity;

    DataUsageToggleListener(DataUsageActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        // The checkbox layout's visibility is the only switch here. FindPlansClickListener reads
        // that same visibility as the roaming flag, so hiding the panel also stores roaming as
        // false.
        if (this.activity.checkboxesLayout.getVisibility() == View.VISIBLE) {
            this.textView.setTextColor(this.activity.getResources().getColor(R.color.datausage_customize));
            this.activity.checkboxesLayout.setVisibility(View.INVISIBLE);
            this.activity.mobileTrafficSeekBar.setVisibility(View.INVISIBLE);
            this.activity.callsSeekBar.setVisibility(View.INVISIBLE);
            this.activity.smsSeekBar.setVisibility(View.INVISIBLE);
        } else {
            this.textView.setTextColor(this.activity.getResources().getColor(R.color.datausage_customize_black));
            this.activity.checkboxesLayout.setVisibility(View.VISIBLE);
            this.activity.mobileTrafficSeekBar.setVisibility(View.VISIBLE);
            this.activity.callsSeekBar.setVisibility(View.VISIBLE);
            this.activity.smsSeekBar.setVisibility(View.VISIBLE);

        }
    }
}
