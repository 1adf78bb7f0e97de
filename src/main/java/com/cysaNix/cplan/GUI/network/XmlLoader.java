/*
 * Fetches plan suggestions for this device and sends the user on by the answer. The constructor
 * starts the task at once. doInBackground builds a usage form from DeviceInfo and sends it through
 * post, the blocking helper that registration also uses. onPostExecute then picks a screen or an
 * alert from the returned text.
 */
package com.cysaNix.cplan.GUI.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.cysaNix.cplan.system.DeviceInfo;
import com.privebex.GUI.ListViewActivity;
import com.privebex.GUI.ThanksActivity;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Asks the plans server for the plans that fit the usage in DeviceInfo and opens the list with
 * them. Creating it starts the request.
 */
public final class XmlLoader extends AsyncTask<Void, Void, String> {
	private final Context context;

	public XmlLoader(Context context) {
		this.context = context;
		// Runs the task immediately, so each instance sends exactly one request; calling execute()
		// on it again would throw IllegalStateException.
		execute();
	}

	/**
	 * Posts the form to the plans server. Returns the answer of a 200, else null.
	 */
	static String post(String path, List<NameValuePair> nameValuePairs) {
		// This is a blocking network call, so callers run it off the main thread, as both
		// doInBackground methods do.
		final HttpPost httpPost = new HttpPost(DeviceInfo.getServerUrl() + path);
		httpPost.setHeader("Authorization", DeviceInfo.getAuthHeader());
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			final HttpResponse response = new DefaultHttpClient().execute(httpPost);
			// The body is read whatever the status; only a 200 answer is trimmed and returned, and
			// any other status yields null.
			final String answer = EntityUtils.toString(response.getEntity(), "UTF-8");
			return response.getStatusLine().getStatusCode() == 200 ? answer.trim() : null;
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	protected final String doInBackground(Void... params) {
		DeviceInfo info = DeviceInfo.getInstance(context);
		final List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("DID", info.getDeviceId()));
		nameValuePairs.add(new BasicNameValuePair("sentSMS", info.getSentSmsCount()));
		nameValuePairs.add(new BasicNameValuePair("outgoingCalls", info.getOutCallsCount()));
		nameValuePairs.add(new BasicNameValuePair("mobileTraffic", info.getMobileTrafficBytes()));
		nameValuePairs.add(new BasicNameValuePair("Roaming", info.getRoaming()));
		nameValuePairs.add(new BasicNameValuePair("AppVersion", info.getVersionCode()));
		return post("/mobile/plans.php", nameValuePairs);
	}

	@Override
	protected final void onPostExecute(String answer) {
		if (answer == null) {
			// The cast needs context to be an Activity, since Crouton attaches the alert to it.
			Crouton.showText((Activity) context, "The plans server can't be reached", Style.ALERT);
		} else if (answer.equals("disable") || answer.equals("update")) {
			final Intent thanksIntent = new Intent(context, ThanksActivity.class);
			thanksIntent.putExtra("calling-activity", answer);
			context.startActivity(thanksIntent);
		} else {
			final Intent listIntent = new Intent(context, ListViewActivity.class);
			// Any other answer is passed as raw text under the xml extra, for ListViewActivity to
			// parse.
			listIntent.putExtra("xml", answer);
			context.startActivity(listIntent);
		}
	}
}
