/*
 * Wraps AdMob banner and interstitial ads plus a star-rating dialog behind static methods that
 * share class-level state. initInterstitial must run before showInterstitial or loadInterstitial,
 * because both use the static interstitialAd it creates. After that, each closed interstitial
 * triggers a fresh load. showInterstitial throttles counted calls by comparing adShowCount with
 * AppConfig.AD_INTERVAL. The banner methods keep their container hidden until an ad arrives, and
 * showRateDialog stores the tapped star count in starRating to decide what the positive button
 * does.
 */
package com.blogspot.cyrodex.Best.Raw.Dog.Food.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.blogspot.cyrodex.Best.Raw.Dog.Food.AdRequests;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.AppConfig;
import com.blogspot.cyrodex.Best.Raw.Dog.Food.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager {

    /**
     * Number of counted showInterstitial calls since the last shown ad; it goes back to 0 when an
     * ad is shown, and being static it is shared by every caller.
     */
    public static int adShowCount;
    /**
     * One interstitial shared by all callers; null until initInterstitial runs.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Stars picked in the open rate dialog; showRateDialog resets it to 0, and it stays 0 until a
     * star is tapped.
     */
    public static int starRating;

    public static void initInterstitial(Activity context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(AppConfig.INTERSTITIAL_AD_UNIT_ID);
        // Requests the next ad as soon as the user dismisses the current one, so a later
        // showInterstitial call can find one ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadInterstitial(context);
            }
        });
        // First request; until it completes isLoaded is false and showInterstitial shows nothing.
        loadInterstitial(context);
    }

    public static void showBanner(Activity context, final LinearLayout container) {
        container.setVisibility(View.VISIBLE);
        AdView adView = new AdView(context);
        adView.setAdUnitId(AppConfig.BANNER_AD_UNIT_ID);
        adView.setAdSize(AdSize.BANNER);
        adView.loadAd(AdRequests.build(context));
        // The container is hidden again before the view is added, so an empty slot takes no space;
        // onAdLoaded below makes it visible only when an ad actually arrives, and if loading fails
        // it stays gone.
        container.setVisibility(View.GONE);
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same flow as showBanner, but with the smart banner size, which stretches to the screen
     * width.
     */
    @SuppressLint("MissingPermission")
    public static void showSmartBanner(Activity context, final LinearLayout container) {
        container.setVisibility(View.VISIBLE);
        AdView adView = new AdView(context);
        adView.setAdUnitId(AppConfig.BANNER_AD_UNIT_ID);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.loadAd(AdRequests.build(context));
        container.setVisibility(View.GONE);
        container.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                container.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void showInterstitial(Activity context, boolean isCountable) {
        if (isCountable) {
            adShowCount++;
            // With AD_INTERVAL 3, counted calls 1 and 2 only raise the counter, and call 3 shows
            // the ad and resets it to 0; if no ad is loaded on call 3, the decrement puts the
            // counter back to 2, so the very next counted call tries again instead of waiting a
            // full interval.
            if (AppConfig.AD_INTERVAL == adShowCount) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    adShowCount = 0;
                } else {
                    adShowCount--;
                }
            }
        } else {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * Requests a new interstitial with the request built by AdRequests; interstitialAd must
     * already exist from initInterstitial.
     */
    @SuppressLint("MissingPermission")
    public static void loadInterstitial(Context context) {
        interstitialAd.loadAd(AdRequests.build(context));
    }

    public static void showRateDialog(final Context context, boolean exit) {
        starRating = 0;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.rate, null);
        final ImageView star1 = layout.findViewById(R.id.star1);
        final ImageView star2 = layout.findViewById(R.id.star2);
        final ImageView star3 = layout.findViewById(R.id.star3);
        final ImageView star4 = layout.findViewById(R.id.star4);
        final ImageView star5 = layout.findViewById(R.id.star5);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        // Without exit, back presses and outside taps cannot close the dialog, so the user must
        // choose a button; with exit it stays cancelable and gains an Exit button.
        if (!exit) {
            builder.setCancelable(false);
        }
        // The empty listener means the click only dismisses the dialog.
        builder.setNegativeButton(context.getResources().getString(R.string.str_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        if (exit)
            builder.setNeutralButton(context.getResources().getString(R.string.str_exit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Ends the whole process with status 1 rather than finishing a single
                    // activity.
                    System.exit(1);
                }
            });
        builder.setPositiveButton(context.getResources().getString(R.string.str_rate_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Ratings of 3 to 5 lead to the store listing; ratings of 1 and 2 only get a
                // thank-you toast.
                if (starRating >= 3) {
                    Toast.makeText(context, R.string.str_thanks, Toast.LENGTH_LONG).show();
                    try {
                        // The market scheme opens the Play Store app; when no app handles it,
                        // ActivityNotFoundException sends the user to the web listing for the same
                        // package name.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.str_thanks_for_rate), Toast.LENGTH_SHORT).show();
                }
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        // starRating was reset to 0 above, so Rate now starts disabled; getButton is only usable
        // once the dialog is shown, which is why this follows dialog.show().
        if (starRating == 0)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        // Each star listener sets starRating to its own position, enables Rate now, colours that
        // star and every star before it, and blanks the rest; tapping star 3 gives rating 3 with
        // stars 1 to 3 coloured and 4 to 5 blank.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starRating = 1;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                star1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
                star3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
                star4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
                star5.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starRating = 2;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                star1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
                star4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
                star5.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
            }
        });
        star3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starRating = 3;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                star1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
                star5.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starRating = 4;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                star1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star5.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_blank));
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                starRating = 5;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                star1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star2.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star3.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star4.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
                star5.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_star_colored));
            }
        });
    }
}
