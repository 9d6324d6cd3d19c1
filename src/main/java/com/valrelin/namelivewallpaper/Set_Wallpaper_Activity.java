/*
 * Home screen: on creation it loads a banner, two interstitials and a native ad, then sends button
 * and menu taps to the background picker, preferences, the live-wallpaper chooser, store pages or
 * a share sheet. The wallpaper and settings actions first show their interstitial if one is
 * loaded, and that ad's onAdClosed listener opens the target. Otherwise the target opens at once.
 * Back presses show a rate dialog instead of leaving. The native ad replaces a fallback image once
 * it loads, and it is destroyed when replaced and in onDestroy.
 */
package com.valrelin.namelivewallpaper;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class Set_Wallpaper_Activity extends AppCompatActivity {
    private AdView adView;
    /**
     * Both interstitials use the same ad unit id but have different onAdClosed targets, so each
     * must be shown only for its own action.
     */
    private InterstitialAd settingsInterstitial;
    private InterstitialAd wallpaperInterstitial;
    /**
     * Reused by both openLiveWallpaperChooser and openPreferences; it holds whichever intent was
     * started last.
     */
    Intent wallpaperIntent;
    ImageView imageView;
    LinearLayout nativeAdContainer;

    /**
     * Requests a new ad only when none is pending or ready. This class calls it only from
     * onCreate, so each activity creation requests one ad.
     */
    private void loadWallpaperAd() {
        if (!this.wallpaperInterstitial.isLoading() && !this.wallpaperInterstitial.isLoaded()) {
            this.wallpaperInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadSettingsAd() {
        if (!this.settingsInterstitial.isLoading() && !this.settingsInterstitial.isLoaded()) {
            this.settingsInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * On API 15 and older the generic chooser action is used. Newer versions use the change action
     * with this app's wallpaper service component, so that service is named in the request. The
     * inner catches cover only the intent setup. A failure of startActivityForResult, such as no
     * matching activity, reaches the outer catch and is only logged.
     */
    private void openLiveWallpaperChooser() {
        try {
            this.wallpaperIntent = new Intent();
            try {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    this.wallpaperIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                } else {
                    this.wallpaperIntent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    this.wallpaperIntent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, My_Name_Wallpaper_Service.class));
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (StackOverflowError e) {
                e.printStackTrace();
            }
            startActivityForResult(this.wallpaperIntent, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure to start the preference screen is logged and the user stays on this screen.
     */
    private void openPreferences() {
        try {
            this.wallpaperIntent = new Intent(this, My_Preference_Activity.class);
            startActivity(this.wallpaperIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Positive opens the store link and stores false under the rate flag, leaving the activity
     * open. Negative and neutral both broadcast ACTION_CLOSE and finish this activity, and neutral
     * dismisses the dialog first.
     */
    private AlertDialog buildRateDialog(String title, String message) {
        return new AlertDialog.Builder(this).setPositiveButton(getString(R.string.dialog_app_rate), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Set_Wallpaper_Activity.rateApp(Set_Wallpaper_Activity.this);
                AppPrefs.getInstance(Set_Wallpaper_Activity.this.getApplicationContext()).setRateShown(false);
            }
        }).setNegativeButton(getString(R.string.dialog_your_feedback), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Set_Wallpaper_Activity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                Set_Wallpaper_Activity.this.finish();
            }
        }).setNeutralButton(getString(R.string.dialog_ask_later), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Set_Wallpaper_Activity.this.sendBroadcast(new Intent("ACTION_CLOSE"));
                Set_Wallpaper_Activity.this.finish();
            }
        }).setMessage(message).setTitle(title).create();
    }

    /**
     * ActivityNotFoundException is not caught here, so it reaches the caller. rate, below, catches
     * it and shows a toast instead.
     */
    public static void rateApp(Context context) {
        context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConstants.rateUrl)));
    }

    /**
     * The native ad currently bound to the placeholder. It is destroyed when a new one arrives and
     * in onDestroy.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Each asset view is registered by id from the ad layout before any values are read. The
     * headline is always set. A missing body, call to action, price, store, rating or advertiser
     * makes its view INVISIBLE, which keeps its space, while a missing icon uses GONE, which
     * collapses it. setNativeAd is called only after all assets are filled in.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());


        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        registerVideoCallbacks(nativeAd);
    }

    // Registers video lifecycle callbacks when the ad carries video content.
    private void registerVideoCallbacks(UnifiedNativeAd nativeAd) {
        VideoController vc = nativeAd.getVideoController();

        // Ads without video skip registration. The callback only forwards onVideoEnd to the
        // default behaviour.
        if (vc.hasVideoContent()) {
            VideoController.VideoLifecycleCallbacks videoLifecycleCallbacks = new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            };

            vc.setVideoLifecycleCallbacks(videoLifecycleCallbacks);
        }
    }

    /**
     * Only one native ad is held: the previous one is destroyed before the field is replaced. A failed
     * load does nothing, so the fallback image stays.
     */
    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.ad_id_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                // Inflated with no parent; it is attached by addView below, after removeAllViews
                // clears any earlier ad view.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
                // The container is shown and the fallback image hidden only after an ad has been
                // bound into it.
                nativeAdContainer.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);


            }

        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * The chooser is always reached. It opens either now or from the interstitial's
     * onAdClosed callback set in onCreate.
     */
    private void showWallpaperAd() {
        if (wallpaperInterstitial != null && wallpaperInterstitial.isLoaded()) {
            wallpaperInterstitial.show();
        } else {
            openLiveWallpaperChooser();
        }
    }

    /**
     * Same pattern as showWallpaperAd: preferences open now, or from settingsInterstitial's
     * onAdClosed once the ad is dismissed.
     */
    private void showSettingsAd() {
        if (settingsInterstitial != null && settingsInterstitial.isLoaded()) {
            settingsInterstitial.show();
        } else {
            openPreferences();
        }
    }

    private void showRateDialog() {
        buildRateDialog(getString(R.string.app_name), getString(R.string.rate_app_message)).show();
    }

    /**
     * super is not called, so back never finishes the activity directly; only the dialog's
     * negative or neutral button ends it.
     */
    public void onBackPressed() {
        showRateDialog();
    }



    /**
     * setContentView must come before the findViewById calls. Each interstitial gets its ad unit
     * and onAdClosed listener before its load starts, so the listener exists before any show.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is asynchronous and the result is not checked here, so setup continues
            // whatever the user answers.
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
        }
        setContentView(R.layout.activity_set_wallpaper);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar-backed bar only after setSupportActionBar, so
        // these calls must follow it. Setting the title to null clears the title set on the
        // toolbar above.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Action bar elevation is applied only on API 21 and up.
            actionBar.setElevation(25.0f);
        }

        this.adView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        // The banner is made visible only through onAdLoaded; a failed load leaves it as the
        // layout defines it.
        this.adView.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                // The banner is shown once an ad has loaded.
                Set_Wallpaper_Activity.this.adView.setVisibility(View.VISIBLE);
            }
        });
        this.wallpaperInterstitial = new InterstitialAd(this);
        this.wallpaperInterstitial.setAdUnitId(getString(R.string.ad_id_interstitial));
        this.wallpaperInterstitial.setAdListener(new AdListener() {
            // Opening the chooser here is what makes the wallpaper action finish after the ad is
            // dismissed.
            public void onAdClosed() {
                Set_Wallpaper_Activity.this.openLiveWallpaperChooser();
            }
        });
        loadWallpaperAd();
        this.settingsInterstitial = new InterstitialAd(this);
        this.settingsInterstitial.setAdUnitId(getString(R.string.ad_id_interstitial));
        this.settingsInterstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                Set_Wallpaper_Activity.this.openPreferences();
            }
        });
        loadSettingsAd();




        // These must be set before loadNativeAd, because its loaded callback changes the
        // visibility of both.
        imageView = this.findViewById(R.id.images);
        nativeAdContainer = this.findViewById(R.id.llnative);


        loadNativeAd();


    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            // This id is routed to onBackPressed, which shows the rate dialog instead of
            // navigating up.
            try {
                onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (item.getItemId() == R.id.share_app) {
            // The rate link is appended straight after the share text, which ends in two dots,
            // with no space between them.
            String message = AppConstants.shareText + AppConstants.rateUrl;

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(shareIntent);

        } else {
            // Any id other than the two store links returns early, so startActivity below never
            // receives a null intent.
            Intent intent = null;
            if (item.getItemId() == R.id.moreapp) {
                Uri uri = Uri.parse(AppConstants.moreAppsUrl);
                intent = new Intent(Intent.ACTION_VIEW, uri);

            } else if (item.getItemId() == R.id.rate_us) {
                Uri uri = Uri.parse(AppConstants.rateUrl);
                intent = new Intent(Intent.ACTION_VIEW, uri);
            } else {
                return super.onOptionsItemSelected(item);
            }
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Shown when no app can open the store link.
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // The share and store-link branches still return super's result rather than true.
        return super.onOptionsItemSelected(item);
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Calls destroy before super.onDestroy.
     */
    protected void onDestroy() {
        // Releases the native ad held for the placeholder, as a replacing load does.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    public void onclick(View view) {
        view.isSelected();
        switch (view.getId()) {
            // Opens the background picker with fromApp set to true.
            case R.id.bg:
                Intent intent = new Intent(this, Select_Background_Activity.class);
                intent.putExtra("fromApp",true);
                startActivity(intent);
                return;
            // Both the privacy and rateapp ids lead to rate, which opens the store page.
            case R.id.privacy:
                rate(null);
                return;
            case R.id.rateapp:
                rate(null);
                return;
            // Goes through the settings interstitial first when one is loaded.
            case R.id.setting:
                showSettingsAd();
                return;
            case R.id.shareapp:
                // Builds the same share message as the menu's share action.
                String message = (AppConstants.shareText + AppConstants.rateUrl);


                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(shareIntent);

                return;
            // Goes through the wallpaper interstitial first when one is loaded.
            case R.id.wallpaper:
                showWallpaperAd();
                return;
            default:
                return;
        }
    }


    public void rate(View view) {
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + Set_Wallpaper_Activity.class.getPackage().getName())));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }
}
