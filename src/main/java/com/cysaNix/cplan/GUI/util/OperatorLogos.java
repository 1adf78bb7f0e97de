/*
 * Maps an operator's com_id to how it is shown: a bundled drawable when one exists, a name from
 * the operator_names array, and a flag for right-to-left details. When there is no drawable,
 * loadLogo downloads the PNG on a background thread and sets it on the view on the main thread.
 */
package com.cysaNix.cplan.GUI.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.cysaNix.cplan.R;
import com.cysaNix.cplan.system.DeviceInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * The operators' logos and names, by the operator's com_id. Logos that the app does not bundle
 * come from the plans server.
 */
public final class OperatorLogos {

	/**
	 * The bundled logo's drawable, 0 when there is none.
	 */
	public static int getLogoResId(int comID) {
		// Only ids 1, 2, 3 and 5 have bundled drawables. Id 4 and every other id return 0, which
		// PlanListAdapter takes as the cue to download.
		switch (comID) {
		case 1: return R.drawable.logo_1;
		case 2: return R.drawable.logo_2;
		case 3: return R.drawable.logo_3;
		case 5: return R.drawable.logo_5;
		default: return 0;
		}
	}

	/**
	 * The operator's name with a leading space, to stand between a price and its unit; "" for an
	 * unknown operator.
	 */
	public static String getOperatorName(Context context, int comID) {
		String[] names = context.getResources().getStringArray(R.array.operator_names);
		// Ids are 1-based: comID 2 gives a space plus names[1]. Zero, negative ids and ids past
		// the array end give the empty string.
		return comID > 0 && comID <= names.length ? " " + names[comID - 1] : "";
	}

	/**
	 * Operators whose plan details read right to left.
	 */
	public static boolean isIsraeliOperator(int comID) {
		return comID >= 1 && comID <= 4;
	}

	/**
	 * Loads <server>/mobile/logos/<comID>.png in the background into the view.
	 */
	public void loadLogo(final ImageView view, final int comID) {
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				HttpGet httpGet = new HttpGet(DeviceInfo.getServerUrl() + "/mobile/logos/" + comID + ".png");
				httpGet.setHeader("Authorization", DeviceInfo.getAuthHeader());
				try {
					HttpResponse response = new DefaultHttpClient().execute(httpGet);
					byte[] png = EntityUtils.toByteArray(response.getEntity());
					// A non-200 status gives null, and so does a body that BitmapFactory cannot
					// decode.
					return response.getStatusLine().getStatusCode() == 200
							? BitmapFactory.decodeByteArray(png, 0, png.length) : null;
				} catch (IOException e) {
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap logo) {
				// On any failure the view keeps whatever image it already had.
				if (logo != null) {
					view.setImageBitmap(logo);
				}
			}
		}.execute();
	}
}
