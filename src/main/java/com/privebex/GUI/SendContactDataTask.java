/*
 * Posts the contact form, together with usage, device, network, plan and location values from
 * DeviceInfo, as a UTF-8 form body to the server's usage_data.php inside an AsyncTask.
 * onPreExecute shows a non-cancelable spinner, and doInBackground does the POST and records the
 * HTTP status. onPostExecute closes the dialog, then either opens ThanksActivity on 200 or shows
 * the no-internet message and unlocks the fields that ContactSendClickListener locked. setContext
 * must be called before execute.
 */
package com.privebex.GUI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.cysaNix.cplan.system.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

final class SendContactDataTask extends AsyncTask {
    final ContactDetailsActivity activity;
    /**
     * Stays 0 when the request throws before a status arrives, so that failure lands in the error
     * branch of onPostExecute.
     */
    private int responseCode;
    private Context context;

    SendContactDataTask(ContactDetailsActivity activity) {

	super();
	this.activity = activity;

    }

    /**
     * Builds a fresh client for each call, and the finally block shuts its connection manager down
     * whether the post succeeded or threw.
     */
    private Void sendUsageData() {

	HttpClient httpClient = new DefaultHttpClient();

	final HttpPost httpPost = new HttpPost(DeviceInfo.getServerUrl() + "/mobile/usage_data.php");
	httpPost.setHeader("Authorization", DeviceInfo.getAuthHeader());

	DeviceInfo planSettings = DeviceInfo.getInstance(context);

	try {
	    final List<NameValuePair> nameValuePairs = new ArrayList<>(8);

	    // Phone, name, comments and email are read from the form's fields at send time. Every
	    // other value comes from DeviceInfo, apart from the constant platform string.
	    nameValuePairs.add(new BasicNameValuePair("NumPhone", activity.phoneField.getText().toString()));
	    nameValuePairs.add(new BasicNameValuePair("UID", planSettings.getInstallId()));
	    nameValuePairs.add(new BasicNameValuePair("FullName", activity.nameField.getText().toString()));
	    nameValuePairs.add(new BasicNameValuePair("Comments", activity.commentsField.getText().toString()));
	    nameValuePairs.add(new BasicNameValuePair("Email", activity.emailField.getText().toString()));
	    nameValuePairs.add(new BasicNameValuePair("DeviceInfo", planSettings.getDeviceName()));
	    nameValuePairs.add(new BasicNameValuePair("sentSMS", planSettings.getSentSmsCount()));
	    nameValuePairs.add(new BasicNameValuePair("sentMMS", planSettings.getSentMmsCount()));
	    nameValuePairs.add(new BasicNameValuePair("outgoingCalls", planSettings.getOutCallsCount()));
	    nameValuePairs.add(new BasicNameValuePair("incomigCalls", planSettings.getInCallsCount()));
	    nameValuePairs.add(new BasicNameValuePair("mobileTraffic", planSettings.getMobileTrafficBytes()));
	    nameValuePairs.add(new BasicNameValuePair("LineNumber", planSettings.getLineNumber()));
	    nameValuePairs.add(new BasicNameValuePair("NetworkOperatorName", planSettings.getNetworkOperatorName()));
	    nameValuePairs.add(new BasicNameValuePair("NetworkOperator", planSettings.getNetworkOperator()));
	    nameValuePairs.add(new BasicNameValuePair("SimOperator", planSettings.getSimOperator()));
	    nameValuePairs.add(new BasicNameValuePair("SimOperatorName", planSettings.getSimOperatorName()));
	    nameValuePairs.add(new BasicNameValuePair("PhoneType", planSettings.getPhoneType()));
	    nameValuePairs.add(new BasicNameValuePair("Roaming", planSettings.getNetworkRoaming()));
	    nameValuePairs.add(new BasicNameValuePair("SimCountryIso", planSettings.getSimCountryIso()));
	    nameValuePairs.add(new BasicNameValuePair("SimSerialNumber", planSettings.getSimSerialNumber()));
	    nameValuePairs.add(new BasicNameValuePair("Manufacture", planSettings.getManufacturer()));
	    nameValuePairs.add(new BasicNameValuePair("Model", planSettings.getModel()));
	    nameValuePairs.add(new BasicNameValuePair("Release_OS", planSettings.getOsVersion()));
	    // Custom is filled from getRoaming, while the Roaming key above carries getNetworkRoaming.
	    // FindPlansClickListener sets roaming from whether the customize panel was visible.
	    nameValuePairs.add(new BasicNameValuePair("Custom", planSettings.getRoaming()));
	    nameValuePairs.add(new BasicNameValuePair("CompanyName", planSettings.getCompanyName()));
	    nameValuePairs.add(new BasicNameValuePair("CompanyID", planSettings.getCompanyId()));
	    nameValuePairs.add(new BasicNameValuePair("ProgName", planSettings.getProgramName()));
	    nameValuePairs.add(new BasicNameValuePair("ProgID", planSettings.getProgramId()));
	    // String.valueOf followed by concatenation, so the price digits run straight into the
	    // currency text with no space between.
	    nameValuePairs.add(new BasicNameValuePair("ProgPrice", String.valueOf(planSettings.getProgramPrice()) + DeviceInfo.getCurrency()));
	    nameValuePairs.add(new BasicNameValuePair("AppVersion", planSettings.getVersionCode()));
	    nameValuePairs.add(new BasicNameValuePair("BasedOn", planSettings.getBasedOnHours()));
	    nameValuePairs.add(new BasicNameValuePair("ConnType", planSettings.getConnectionType()));
	    nameValuePairs.add(new BasicNameValuePair("Local", planSettings.getLocale()));
	    nameValuePairs.add(new BasicNameValuePair("Latitude", DeviceInfo.getLatitude() + ""));
	    nameValuePairs.add(new BasicNameValuePair("Longitude", DeviceInfo.getLongitude() + ""));
	    nameValuePairs.add(new BasicNameValuePair("Platform", "android"));

	    httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	    final HttpResponse response = httpClient.execute(httpPost);
	    responseCode = response.getStatusLine().getStatusCode();

	    // The body is read in full and discarded; only the status code decides what the user sees.
	    EntityUtils.toString(response.getEntity());
	} catch (ClientProtocolException e) {
	    // If the failure happens before the status line is read, responseCode stays 0 and
	    // onPostExecute shows the no-internet message.
	    e.getMessage();
	} catch (IOException e) {
	    e.getMessage();
	} finally {
	    httpClient.getConnectionManager().shutdown();
	}

	return null;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected final Object doInBackground(Object... arg0) {

	return sendUsageData();
    }

    @Override
    protected final void onPostExecute(Object o) {
	super.onPostExecute(o);
	// The dialog is closed whatever the outcome, before choosing between the thanks screen and the
	// retry path.
	activity.progressDialog.dismiss();

	// Only an exact 200 counts as success; any other status, including other 2xx codes, is handled
	// like no connection.
	if (responseCode == 200) {
	    final Intent thanksPageIntent = new Intent(activity, ThanksActivity.class);
	    thanksPageIntent.putExtra("calling-activity", "OK");
	    activity.startActivity(thanksPageIntent);
	} else {
	    ContactDetailsActivity.showNoInternetMessage(activity);
	    activity.sendButton.setEnabled(true);
	    activity.nameField.setEnabled(true);
	    activity.phoneField.setEnabled(true);
	    activity.commentsField.setEnabled(true);
	}

    }

    @Override
    protected final void onPreExecute() {
	super.onPreExecute();
	// Built from the context passed to setContext; without that call the field is still null when
	// the dialog is created.
	activity.progressDialog = new ProgressDialog(context);
	activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	activity.progressDialog.setMessage("Sending data to the server..");
	activity.progressDialog.setCancelable(false);
	activity.progressDialog.setIndeterminate(true);
	activity.progressDialog.show();
    }
}
