/*
 * Registers this device with the plans server on a background thread. doInBackground gathers the
 * DeviceInfo fields into a form and sends it through XmlLoader.post. Any returned id is saved
 * before onPostExecute passes the id, or null, to listener on the main thread.
 */
package com.cysaNix.cplan.GUI.network;

import android.content.Context;
import android.os.AsyncTask;

import com.cysaNix.cplan.system.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Registers the device with the plans server. The id it answers is stored under "DID" in
 * "LamaNetPref" and handed to listener; a failure hands null.
 */
public final class DeviceRegistrationTask extends AsyncTask<Void, Void, String> {
	/**
	 * Must be set before the task finishes, since onPostExecute calls it.
	 */
	public ResultListener listener;
	private final Context context;

	public DeviceRegistrationTask(Context context) {
		this.context = context;
	}

	@Override
	protected final String doInBackground(Void... params) {
		DeviceInfo info = DeviceInfo.getInstance(context);
		final List<NameValuePair> nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("DID", info.getDeviceId()));
		nameValuePairs.add(new BasicNameValuePair("Manufacture", info.getManufacturer()));
		nameValuePairs.add(new BasicNameValuePair("Model", info.getModel()));
		nameValuePairs.add(new BasicNameValuePair("Release_OS", info.getOsVersion()));
		nameValuePairs.add(new BasicNameValuePair("AppVersion", info.getVersionCode()));
		nameValuePairs.add(new BasicNameValuePair("Local", info.getLocale()));
		nameValuePairs.add(new BasicNameValuePair("Platform", "android"));
		// Blocks until the server answers; null covers both a non-200 status and a network
		// failure.
		String id = XmlLoader.post("/mobile/register.php", nameValuePairs);
		if (id != null) {
			// commit() writes synchronously, so the id is stored before onPostExecute reaches
			// listener. On null, the DID stored earlier is left as it was.
			context.getSharedPreferences("LamaNetPref", Context.MODE_PRIVATE).edit().putString("DID", id).commit();
		}
		return id;
	}

	@Override
	protected final void onPostExecute(String id) {
		listener.onResult(id);
	}
}
