/*
 * Builds the settings screen in one of two layouts. Below Honeycomb, or on any screen smaller than
 * extra-large, it stacks the general, notification and data-sync preference XML on one screen,
 * with category titles between them. Otherwise it loads headers, and each header opens
 * PreferenceGroupFragment with the XML that header names. Both paths send preferences through
 * bindSummary, which attaches the shared SummaryUpdater and runs it once with the stored value, so
 * each summary shows the current setting before any edit. getPreferenceString is the static reader
 * that the test screens use for stored settings.
 */
package com.cysaNix.cplan.menu;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.cysaNix.cplan.R;

import java.util.List;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Reads from the default shared preferences, and any key with no stored value yields "90",
     * whatever the key.
     */
    public static String getPreferenceString(String key, Context appContext) {

        return PreferenceManager.getDefaultSharedPreferences(appContext).getString(key, "90");
    }

    /**
     * One listener instance serves every bound preference, since it keeps no per-preference state.
     */
    private static Preference.OnPreferenceChangeListener summaryListener = new SummaryUpdater();

    private static void bindSummary(Preference preference) {

        // The attached listener handles later edits, and the direct call below sets the summary
        // for the value already stored.
        preference.setOnPreferenceChangeListener(summaryListener);

        // A key with no stored string is passed as "", so the summary starts empty or, for a
        // ringtone, shows the silent label.
        summaryListener.onPreferenceChange(preference,
                PreferenceManager.getDefaultSharedPreferences(preference.getContext())
                        .getString(preference.getKey(), ""));
    }

    private static boolean isLargeScreen(Context context) {

        // Only the size bits of screenLayout are compared, and small, normal and large all fall
        // below XLARGE, so only extra-large counts.
        return (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    private static boolean isSinglePane(Context context) {

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB || !isLargeScreen(context);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {

        // In single-pane mode no headers load, which leaves onPostCreate to fill one flat screen
        // instead.
        if (!isSinglePane(this)) {
            loadHeadersFromResource(R.xml.pref_headers, target);
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {

        // Only this fragment class may be opened from a header, and any other name is refused.
        return PreferenceGroupFragment.class.getName().equals(fragmentName);
    }

    @Override
    public boolean onIsMultiPane() {

        // Both conditions reduce to an extra-large screen on Honeycomb or later.
        return isLargeScreen(this) && !isSinglePane(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        if (isSinglePane(this)) {

            // The general preferences go first, with no category title above them.
            addPreferencesFromResource(R.xml.pref_general);

            // A bare category serves as a section title, and it is added before its XML so that
            // the preferences loaded next appear under it.
            PreferenceCategory fakeHeader = new PreferenceCategory(this);
            fakeHeader.setTitle(R.string.pref_header_notifications);
            getPreferenceScreen().addPreference(fakeHeader);
            addPreferencesFromResource(R.xml.pref_notification);

            fakeHeader = new PreferenceCategory(this);
            fakeHeader.setTitle(R.string.pref_header_data_sync);
            getPreferenceScreen().addPreference(fakeHeader);
            addPreferencesFromResource(R.xml.pref_data_sync);

            // These four keys come from the XML loaded above, and each gets its summary set now
            // and again on every change.
            bindSummary(findPreference("example_text"));
            bindSummary(findPreference("example_list"));
            bindSummary(findPreference("notifications_new_message_ringtone"));
            bindSummary(findPreference("sync_frequency"));
        }
    }

    /**
     * One header's pane on large screens: loads the preference XML that the header's "resource"
     * extra names and keeps each preference's summary in step with its value.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class PreferenceGroupFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);

            // The header must supply a "resource" extra holding an XML resource name, and
            // getIdentifier turns that name into an id of type xml in this package.
            addPreferencesFromResource(getResources().getIdentifier(getArguments().getString("resource"),
                    "xml", getActivity().getPackageName()));

            // The loop binds only the screen's direct children, so preferences nested inside a
            // category are not reached by it.
            for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
                bindSummary(getPreferenceScreen().getPreference(i));
            }
        }
    }
}
