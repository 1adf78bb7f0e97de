/*
 * Checks the contact form when send is tapped. An empty name or phone shows the missing-fields
 * message and switches that field's icon and block background to the error look. Otherwise the
 * form is locked and a SendContactDataTask posts it, which unlocks the fields again on failure.
 * The analytics event is tracked on every tap, valid or not.
 */
package com.privebex.GUI;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cysaNix.cplan.R;
import com.cysaNix.cplan.system.Analytics;

final class ContactSendClickListener implements View.OnClickListener {
    final ContactDetailsActivity activity;

    ContactSendClickListener(ContactDetailsActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
	// Only an exact empty string counts as missing, so a name made only of spaces passes.
	final boolean emptyName = activity.nameField.getText().toString().equals("");
	final boolean emptyNumber = activity.phoneField.getText().toString().equals("");

	if (emptyName || emptyNumber) {
	    // Shows the missing-fields alert; each empty field is marked below.
	    ContactDetailsActivity.showMissingFieldsMessage(activity);

	    if (emptyName) {
		((ImageView) activity.findViewById(R.id.icon_FullName)).setImageResource(R.drawable.man_error);
		((RelativeLayout) activity.findViewById(R.id.LayoutFullName)).setBackgroundResource(R.xml.contact_details_blocks_fail);
	    }

	    if (emptyNumber) {
		((ImageView) activity.findViewById(R.id.icon_phone)).setImageResource(R.drawable.phone_error);
		((RelativeLayout) activity.findViewById(R.id.LayoutTel)).setBackgroundResource(R.xml.contact_details_blocks_fail);
	    }
	} else {
	    activity.sendButton.setEnabled(false);
	    activity.nameField.setEnabled(false);
	    activity.phoneField.setEnabled(false);
	    activity.commentsField.setEnabled(false);

	    final SendContactDataTask sendContactDataTask = new SendContactDataTask(activity);
	    // The context has to be set before execute, because onPreExecute builds the progress
	    // dialog from it and the background send fetches DeviceInfo with it.
	    sendContactDataTask.setContext(view.getContext());
	    sendContactDataTask.execute("");
	}

	Analytics.trackEvent(activity.getApplicationContext(), "PushButton", "SendToServer", null, null);
    }
}
