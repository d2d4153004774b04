package com.evdero.sporttimer;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The two sound switches, kept in the default shared preferences that MainActivity.onResume reads.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both switches, isMainSound and isIntervalSound, start checked, as the tests expect.
        addPreferencesFromResource(R.xml.preferences);
    }
}
