/*
 * Contact form screen built on BaseActivity. onCreate sets the fonts and title, binds the four
 * fields, gives the send button a ContactSendClickListener, and refills name and phone from the
 * LamaNetPref preferences. onDestroy writes those two back, so only they persist between visits.
 * The static helpers show Crouton alerts for missing fields or an unreachable server, and the
 * latter also logs an analytics event.
 */
package com.privebex.GUI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cysaNix.cplan.BaseActivity;
import com.cysaNix.cplan.R;
import com.cysaNix.cplan.system.Analytics;
import com.cysaNix.cplan.system.DeviceInfo;
import com.cysaNix.cplan.system.FontManager;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.SimpleDateFormat;

public class ContactDetailsActivity extends BaseActivity{
	
	EditText phoneField;
	EditText emailField;
	EditText nameField;
	EditText commentsField;
	Button sendButton;
	public Context appcontext;
    public ProgressDialog progressDialog ;

	/**
	 * Returns the stored string, or an empty string when the key is absent.
	 */
	private String readPref(String resName) 
	{
		String res="";
		final SharedPreferences prefs=getSharedPreferences("LamaNetPref",Context.MODE_PRIVATE);
		res= prefs.getString(resName,"");
		return res;
	}
	// Shows an alert and reports that the server could not be reached
	static void showNoInternetMessage(ContactDetailsActivity activity)
	{
		Crouton.showText(activity, "No internet conection !", Style.ALERT);
		DeviceInfo di = DeviceInfo.getInstance(activity);
		// The event carries the device model and install id, plus a timestamp of day, full month
		// name, year, time and zone, with a null value.
		Analytics.trackEvent(activity,"serverIsNotAvailable-ContactDetailsActivity",di.getModel()+"-"+di.getInstallId(),
				new SimpleDateFormat("dd-MMMM-yyyy HH:mm:ss z").format(System.currentTimeMillis()),null);
	}
	/**
	 * commit saves synchronously before returning.
	 */
	private void writePref(String resName, String val) 
	{
		final SharedPreferences prefs=getSharedPreferences("LamaNetPref",Context.MODE_PRIVATE);
		final SharedPreferences.Editor  editor = prefs.edit();
		editor.putString(resName,val);
		editor.commit();
	}
	static void showMissingFieldsMessage(ContactDetailsActivity activity)
	{
		Crouton.showText(activity, "Whoops! It seems like you forgot something", Style.ALERT);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_details);
		final TextView title=(TextView)findViewById(R.id.actionbar_title);
		title.setText(getResources().getString(R.string.title_activity_contactdetails));		
		final FontManager fm=FontManager.getInstance();
		fm.loadFonts(this);
		TextView txt = (TextView) findViewById(R.id.textView_top_text);
		txt.setTypeface(fm.regularTypeface);
		txt = (TextView) findViewById(R.id.textView_bottom_text);
		txt.setTypeface(fm.regularTypeface);
		
		nameField =(EditText)findViewById(R.id.editName) ;
		phoneField =(EditText)findViewById(R.id.edit_tel) ;
		emailField =(EditText)findViewById(R.id.edit_email) ;
		commentsField =(EditText)findViewById(R.id.edit_comments) ;
		appcontext = getApplicationContext();
		sendButton=(Button)findViewById(R.id.send_btn);
		sendButton.setOnClickListener(new ContactSendClickListener(this));
		// Empty on the first visit, since readPref falls back to an empty string.
		nameField.setText(readPref("CustName"));
		phoneField.setText(readPref("CustTel"));
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Saved after super.onDestroy; the fields still hold their text, so the next visit refills
		// them. Email and comments are not kept.
		writePref("CustName",nameField.getText().toString()) ;
		writePref("CustTel",phoneField.getText().toString()) ;
	}

}
