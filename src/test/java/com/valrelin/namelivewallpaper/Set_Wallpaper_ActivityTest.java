/*
 * Launches the launcher activity under Robolectric and checks what each button, menu item and
 * dialog button starts, broadcasts or stores. Ad behaviour is steered through two static switches
 * in the ad library stubs: InterstitialAd.serve makes interstitials load, and AdLoader.serve
 * supplies a native ad. Static fields outlive the test object, so the After method clears both
 * after every test. Started activities are read from Robolectric's queue, one intent per read.
 */
package com.valrelin.namelivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class Set_Wallpaper_ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServingAds() {
        // Resetting both switches makes the next test start with ad loads that fail again.
        InterstitialAd.serve = false;
        AdLoader.serve = null;
    }

    /** Starts the activity as the launcher does, through the manifest's launcher intent. */
    private Set_Wallpaper_Activity launch() throws Exception {
        // The activity is resolved from the manifest's launcher entry, so the cast fails if
        // another activity becomes the launcher.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        return (Set_Wallpaper_Activity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity removes the intent from the queue and gives null when the click
        // started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    @Test
    public void opensWithTitleImageAndPermissionRequest() throws Exception {
        Set_Wallpaper_Activity activity = launch();
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        // assertSame needs FontCache to return the very instance the title got, so the activity
        // must load the title font through it.
        assertSame(FontCache.loadTypeface("Roboto-Italic.ttf", activity), title.getTypeface());
        assertNotNull(activity.getSupportActionBar());
        // The action bar's own title is cleared.
        assertNull(activity.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.images).getVisibility());
        // With no native ad served, the ad layout stays hidden and the image shows.
        assertEquals(View.GONE, activity.findViewById(R.id.llnative).getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, request.requestedPermissions);
    }

    @Test
    public void wallpaperOpensTheLiveWallpaperChooser() throws Exception {
        Set_Wallpaper_Activity activity = launch();
        // With no interstitial, the click starts the chooser directly.
        assertChooser(click(activity, R.id.wallpaper));

        // With an interstitial loaded, the chooser opens when the ad closes.
        InterstitialAd.serve = true;
        // The activity is launched again so that its interstitial loads while serve is true. The
        // stub's show() calls onAdClosed at once, and the chooser must be started from there.
        activity = launch();
        assertChooser(click(activity, R.id.wallpaper));
    }

    private void assertChooser(Intent intent) {
        // The extra must name My_Name_Wallpaper_Service.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", intent.getAction());
        assertEquals(new ComponentName(app, My_Name_Wallpaper_Service.class),
                intent.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
    }

    @Test
    public void settingsOpensPreferencesAfterItsInterstitial() throws Exception {
        InterstitialAd.serve = true;
        // Only the path through a loaded interstitial is checked here, so the preferences screen
        // must open from onAdClosed.
        Intent intent = click(launch(), R.id.setting);
        assertEquals(My_Preference_Activity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void backgroundOpensTheChooserFromApp() throws Exception {
        Intent intent = click(launch(), R.id.bg);
        assertEquals(Select_Background_Activity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("fromApp", false));
    }

    @Test
    public void rateAndPrivacyOpenTheStorePage() throws Exception {
        Set_Wallpaper_Activity activity = launch();
        // The rate and privacy buttons open the same market address, written out here, while the
        // menu items use AppConstants.
        assertView(click(activity, R.id.rateapp), "market://details?id=com.valrelin.namelivewallpaper");
        assertView(click(activity, R.id.privacy), "market://details?id=com.valrelin.namelivewallpaper");
    }

    @Test
    public void shareButtonAndMenuSendTheShareText() throws Exception {
        Set_Wallpaper_Activity activity = launch();
        Intent fromButton = click(activity, R.id.shareapp);
        // click() has already taken the button's intent from the queue, so the next read gives the
        // menu item's intent.
        shadowOf(activity).clickMenuItem(R.id.share_app);
        for (Intent intent : new Intent[]{fromButton, shadowOf(activity).getNextStartedActivity()}) {
            assertEquals(Intent.ACTION_SEND, intent.getAction());
            assertEquals("text/plain", intent.getType());
            // The text is shareText directly followed by rateUrl, with no separator.
            assertEquals(AppConstants.shareText + AppConstants.rateUrl, intent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void menuLinksOpenOrToastWithoutAnApp() throws Exception {
        Set_Wallpaper_Activity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.moreapp);
        assertView(shadowOf(activity).getNextStartedActivity(), AppConstants.moreAppsUrl);
        shadowOf(activity).clickMenuItem(R.id.rate_us);
        assertView(shadowOf(activity).getNextStartedActivity(), AppConstants.rateUrl);

        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // that nothing resolves. The activity must catch it and show the toast, whose text begins
        // with a space and must match exactly.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.rate_us);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndHomeOpenTheRateDialog() throws Exception {
        Set_Wallpaper_Activity activity = launch();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.rate_app_message), shadowOf(dialog).getMessage().toString());

        // Dialog button clicks are delivered through a handler message, so the looper must idle
        // before the effects can be seen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertView(shadowOf(activity).getNextStartedActivity(), AppConstants.rateUrl);
        // The positive button stores pref_app_rate as false in app_prefs and leaves the activity
        // open.
        assertFalse(app.getSharedPreferences("app_prefs", 0).getBoolean("pref_app_rate", true));
        assertFalse(activity.isFinishing());

        // The negative and neutral buttons each get a fresh launch. Clearing the broadcasts after
        // each round keeps get(0) on that round's ACTION_CLOSE.
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL}) {
            activity = launch();
            activity.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("ACTION_CLOSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
            shadowOf(app).clearBroadcastIntents();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void loadedNativeAdReplacesTheImage() throws Exception {
        UnifiedNativeAd ad = new UnifiedNativeAd();
        ad.headline = "Headline";
        ad.callToAction = "Install";
        AdLoader.serve = ad;
        // AdLoader.serve is set before launch, so the native ad loads during creation.
        Set_Wallpaper_Activity activity = launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.llnative).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.images).getVisibility());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) ((FrameLayout) activity.findViewById(R.id.fl_adplaceholder)).getChildAt(0);
        assertEquals("Headline", ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((TextView) adView.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals(View.VISIBLE, adView.findViewById(R.id.ad_call_to_action).getVisibility());
        // The ad leaves these assets null; their views turn INVISIBLE and keep their space, while
        // the missing icon is GONE.
        for (int absent : new int[]{R.id.ad_body, R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_advertiser}) {
            assertEquals(View.INVISIBLE, adView.findViewById(absent).getVisibility());
        }
        assertEquals(View.GONE, adView.findViewById(R.id.ad_app_icon).getVisibility());

        // A later ad takes the placeholder and destroys the one before it.
        AdLoader.serve = new UnifiedNativeAd();
        AdLoader.serve.headline = "Next";
        // Called through reflection by name, so renaming loadNativeAd breaks this test only at run
        // time.
        Method load = Set_Wallpaper_Activity.class.getDeclaredMethod("loadNativeAd");
        load.setAccessible(true);
        load.invoke(activity);
        // destroyed is set by the stub's destroy(), so the earlier ad must be destroyed when the
        // next one arrives.
        assertTrue(ad.destroyed);
        FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);
        // The placeholder's child is replaced rather than added to.
        assertEquals(1, placeholder.getChildCount());
        assertEquals("Next", ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
    }
}
