/*
 * Preference screen from R.xml.wallpaper_settings, stored in the file the wallpaper service reads.
 */
package com.zalvetix.livewallpaper;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class mayan_mysterySettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before the preferences are added so they bind to that file.
		getPreferenceManager().setSharedPreferencesName(
				mayan_mystery.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.wallpaper_settings);
	}
}
