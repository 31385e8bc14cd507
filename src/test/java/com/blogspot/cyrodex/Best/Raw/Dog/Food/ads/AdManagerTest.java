package com.blogspot.cyrodex.Best.Raw.Dog.Food.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.AppConfig;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.MainActivity;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Runs everything due on the main looper, including tasks posted while running.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void interstitialShowsOnEveryIntervalthCountableCallAndReloads() {
        // Starts a load that stays pending until idle() runs.
        AdManager.initInterstitial(activity);
        // Not loaded yet: the interval-th call steps back so the next call tries again.
        AdManager.adShowCount = AppConfig.AD_INTERVAL - 1;
        AdManager.showInterstitial(activity, true);
        assertEquals(AppConfig.AD_INTERVAL - 1, AdManager.adShowCount);

        // Delivers the pending load, so the ad counts as loaded from here.
        idle();
        AdManager.adShowCount = 0;
        // AD_INTERVAL - 1 counted calls only advance the counter and leave the ad unshown.
        for (int i = 1; i < AppConfig.AD_INTERVAL; i++) {
            AdManager.showInterstitial(activity, true);
        }
        assertTrue(AdManager.interstitialAd.isLoaded());
        // The interval-th counted call shows the ad, which uses it up, and resets the counter to
        // 0.
        AdManager.showInterstitial(activity, true);
        assertFalse(AdManager.interstitialAd.isLoaded());
        assertEquals(0, AdManager.adShowCount);
        // Delivers the posted close and the new load, so the ad is ready again.
        idle();
        assertTrue(AdManager.interstitialAd.isLoaded());

        // A call that is not counted shows at once and leaves the counter alone.
        AdManager.adShowCount = 2;
        AdManager.showInterstitial(activity, false);
        assertFalse(AdManager.interstitialAd.isLoaded());
        assertEquals(2, AdManager.adShowCount);
    }

    @Test
    public void bannersStayHiddenUntilTheAdLoads() {
        LinearLayout banner = new LinearLayout(activity);
        LinearLayout smartBanner = new LinearLayout(activity);
        AdManager.showBanner(activity, banner);
        AdManager.showSmartBanner(activity, smartBanner);
        // Hidden until the stub's posted onAdLoaded runs.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, smartBanner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(View.VISIBLE, smartBanner.getVisibility());
    }

    /**
     * Back opens the dialog, whose positive button stays disabled until a star is picked; stars
     * counts from 1 while the id array is indexed from 0.
     */
    private AlertDialog rate(int stars) {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        dialog.findViewById(new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5}[stars - 1]).performClick();
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
        return dialog;
    }

    private void press(AlertDialog dialog, int button) {
        // Idles afterwards so anything the click posts to the main looper has run before the
        // checks.
        dialog.getButton(button).performClick();
        idle();
    }

    private int starShown(AlertDialog dialog, int id) {
        // The shadow reports which drawable resource the star's image was made from.
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rateDialogColoursStarsAndOpensTheStoreFromThreeStars() {
        // Two stars colour stars up to the second and leave the rest blank; Rate only thanks and
        // opens nothing.
        AlertDialog dialog = rate(2);
        assertEquals(R.drawable.ic_star_colored, starShown(dialog, R.id.star2));
        assertEquals(R.drawable.ic_star_blank, starShown(dialog, R.id.star3));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.str_thanks_for_rate), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Three stars is the lowest rating that opens the store listing by its market Uri.
        dialog = rate(3);
        assertEquals(R.drawable.ic_star_colored, starShown(dialog, R.id.star3));
        assertEquals(R.drawable.ic_star_blank, starShown(dialog, R.id.star4));
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.str_thanks), ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());

        // Without a store app the web page opens instead.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With this on, Robolectric throws ActivityNotFoundException for intents nothing resolves,
        // so the market Uri fails and only the registered web intent starts.
        shadowOf(activity.getApplication()).checkActivities(true);
        press(rate(5), AlertDialog.BUTTON_POSITIVE);
        assertEquals(web.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void laterClosesTheRateDialog() {
        // Four stars, then the negative button.
        AlertDialog dialog = rate(4);
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
