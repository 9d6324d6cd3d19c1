/*
 * Shows the wallpaper's settings screen, bound to the same "love_name_live_wallpaper_settings"
 * file the wallpaper engine listens to, so saved edits reach the engine. Both name fields reject
 * empty input, tapping chooseBg opens Select_Background_Activity, and an interstitial ad is kept
 * loaded and shown when chooseBg's value changes.
 */
package com.valrelin.namelivewallpaper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("WrongConstant") public class My_Preference_Activity extends PreferenceActivity{
	private InterstitialAd interstitialAd;
	/**
	 * Returning false keeps the old value; a value made only of spaces passes because only its
	 * length is checked.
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
		// Must come before addPreferencesFromResource so the inflated preferences read and write
		// this file rather than the default one.
		getPreferenceManager().setSharedPreferencesName("love_name_live_wallpaper_settings");
		addPreferencesFromResource(R.xml.preference);
		Preference firstName = getPreferenceScreen().findPreference("nameFirst");
		Preference secondName = getPreferenceScreen().findPreference("nameSecond");
		Preference chooseBg = getPreferenceScreen().findPreference("chooseBg");

		// A tap opens the background picker; the change listener below handles the ad.
		chooseBg.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				startActivity(new Intent(getApplicationContext(), Select_Background_Activity.class));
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

		// Loaded during creation so an ad may be ready by the time chooseBg's value changes.
		interstitialAd = new InterstitialAd(this);

		interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

		// The onAdClosed callback calls loadInterstitialAd again.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitialAd();
			}
		});

		loadInterstitialAd();

	}

	private void loadInterstitialAd() {

		// A new request is made only when the ad is neither loading nor loaded.
		if (!interstitialAd.isLoading() && !interstitialAd.isLoaded() ) {
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		}
	}

	private void showInterstitialOrFallback() {

		// When no ad is loaded, onAdUnavailable is called instead, and it does nothing.
		if ( interstitialAd != null && interstitialAd.isLoaded() ) {
			interstitialAd.show();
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
