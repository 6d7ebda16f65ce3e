/*
 * Shows a preference screen from the more XML resource. Six of its entries, looked up by key, get
 * an ACTION_VIEW intent to a store listing, so tapping one opens that listing instead of changing
 * a setting. Every key must exist in the XML, since each lookup's result is used directly in a
 * setIntent call.
 */
package com.zaltatec.christ;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class MoreActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		addPreferencesFromResource(R.xml.more);
		// Each market URI is handed to whatever app on the device handles store links.
		Preference mPreference = (Preference) findPreference("cross3d");
		mPreference.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.cross")));
		Preference mPreference1 = (Preference) findPreference("mary3d");
		mPreference1.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.mother.mary.app")));
		Preference mPreference2 = (Preference) findPreference("jesus4d");
		mPreference2.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.jesus_4d")));
		Preference mPreference3 = (Preference) findPreference("mary4d");
		mPreference3.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.mary.hd")));
		Preference mPreference4 = (Preference) findPreference("jesushd");
		mPreference4.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.collage.cross")));
		Preference mPreference5 = (Preference) findPreference("maryhd");
		mPreference5.setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.static")));
	}
}
