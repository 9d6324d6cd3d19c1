package com.valrelin.namelivewallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.e;
import com.google.android.gms.ads.j;

@SuppressLint("WrongConstant") public class My_Preference_Activity extends PreferenceActivity{
	private j interstitialAd;
	/**
	 * Rejects null or empty names with a toast. Returning false keeps the stored value.
	 */
	Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			if(newValue!=null && newValue.toString().length()>0){
				return true;
			}else{
				Toast.makeText(My_Preference_Activity.this, "Invalid Input", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
	};
	@Override
	 public void onBackPressed() {

	 super.onBackPressed();

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must match the file name the wallpaper service reads and listens on.
		getPreferenceManager().setSharedPreferencesName("love_name_live_wallpaper_settings");
		addPreferencesFromResource(R.xml.preference);
		// These keys must exist in R.xml.preference. Otherwise findPreference returns null and
		// setting the listeners below throws.
		Preference firstName = (Preference)getPreferenceScreen().findPreference("nameFirst");
		Preference secondName = (Preference) getPreferenceScreen().findPreference("nameSecond");
		Preference chooseBg = (Preference)getPreferenceScreen().findPreference("chooseBg");

		chooseBg.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getApplicationContext(), Select_Background_Activity.class));
				// Returning true marks the click as handled.
				return true;
			}
		});

		chooseBg.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				showInterstitialOrFallback();
				return true;
			}
		});

		firstName.setOnPreferenceChangeListener(changeListener);
		secondName.setOnPreferenceChangeListener(changeListener);

		Intent intent = getIntent();

		boolean isFromAppMode = intent.getBooleanExtra("fromApp", false);

		interstitialAd = new j(this);

		interstitialAd.g(getString(R.string.ad_id_interstitial));

		// The callback's f() calls loadInterstitialAd again.
		interstitialAd.e(new c_2() {
			@Override
			public void f() {
				loadInterstitialAd();
			}
		});

		loadInterstitialAd();

	}

	private void loadInterstitialAd() {

		// A new request is made only when both c() and b() return false.
		if (!interstitialAd.c() && !interstitialAd.b() ) {
			e adRequest = new e.a_2().d();
			interstitialAd.d(adRequest);
		}
	}

	private void showInterstitialOrFallback() {

		// When b() is false, onAdUnavailable is called instead, and it does nothing.
		if ( interstitialAd != null && interstitialAd.b() ) {
			interstitialAd.j();
		} else {
			onAdUnavailable();
		}
	}
	private void onAdUnavailable() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
