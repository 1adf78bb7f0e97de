/*
 * Keeps a preference's summary showing its value. A list preference shows the entry label for the
 * chosen value, a ringtone preference shows the ringtone's title or a silent label, and any other
 * preference shows the value's text.
 */
package com.cysaNix.cplan.menu;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;
import android.text.TextUtils;

import com.cysaNix.cplan.R;

final class SummaryUpdater implements Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {

        String stringValue = value.toString();

        if (preference instanceof ListPreference) {

            ListPreference listPreference = (ListPreference) preference;
            // findIndexOfValue gives -1 for a value not in the list, and that case clears the
            // summary instead of indexing out of range.
            int prefIndex = listPreference.findIndexOfValue(stringValue);

            preference.setSummary(prefIndex >= 0 ? listPreference.getEntries()[prefIndex] : null);
        }

        else if (preference instanceof RingtonePreference) {

            // An empty value is how a ringtone preference stores the silent choice.
            if (TextUtils.isEmpty(stringValue)) {

                preference.setSummary(R.string.pref_ringtone_silent);
            }

            else {
                Ringtone ringtone = RingtoneManager.getRingtone(preference.getContext(), Uri.parse(stringValue));

                if (ringtone == null) {

                    // A URI that resolves to no ringtone clears the summary.
                    preference.setSummary(null);
                }
                else {

                    String name = ringtone.getTitle(preference.getContext());
                    preference.setSummary(name);
                }
            }
        }
        else {

            preference.setSummary(stringValue);
        }

        // Returning true lets the preference store the new value.
        return true;
    }
}
