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
import android.preference.PreferenceActivity;

public class MoreActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		addPreferencesFromResource(R.xml.more);
		// Each market URI is handed to whatever app on the device handles store links.
		findPreference("cross3d").setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.cross")));
		findPreference("mary3d").setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.mother.mary.app")));
		findPreference("jesus4d").setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.jesus_4d")));
		findPreference("mary4d").setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.mary.hd")));
		findPreference("jesushd").setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.collage.cross")));
		findPreference("maryhd").setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.apps.static")));
	}
}
