/*
 * Shows the preferences that KRenderer reads when its surface changes: the rendering, the motion,
 * the background and the particles.
 */
package com.zaltatec.christ;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
	}
}
