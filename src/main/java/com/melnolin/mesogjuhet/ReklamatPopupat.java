package com.melnolin.mesogjuhet;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;

/**
 * Ads of a screen: an interstitial every SHOW_EVERY navigations or back presses, counted across
 * all instances, and the banner in the layout's adView. Subscribers see neither.
 */
public class ReklamatPopupat {
    static final int SHOW_EVERY = 4;
    private static int counter = 0;

    private final Activity activity;
    private InterstitialAd interstitialAd;
    private Intent nextIntent;
    private Activity closingActivity;

    public ReklamatPopupat(Activity activity) {
        this.activity = activity;
        loadInterstitial();
    }

    private void loadInterstitial() {
        if (SubscriptionManager.isActiveSubscription(activity)) return;
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_popup), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }

    public void messagingADS() {
        MobileAds.initialize(activity);
    }

    /** Keeps the intent to start once the ad closes, and counts one navigation. */
    public void cancel_add_x(Intent intent) {
        nextIntent = intent;
        closingActivity = null;
        counter++;
    }

    /** Keeps the activity to finish once the ad closes, and counts one back press. */
    public void back_click(Activity activity) {
        closingActivity = activity;
        nextIntent = null;
        counter++;
    }

    public boolean isReadyToShow() {
        return counter >= SHOW_EVERY && !SubscriptionManager.isActiveSubscription(activity);
    }

    public boolean popupi_gatshem() {
        return interstitialAd != null;
    }

    public void resetCounter() {
        counter = 0;
    }

    /** Shows the interstitial; when it closes, starts the kept intent or finishes the kept activity. */
    public void show_popup() {
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        resetCounter();
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (nextIntent != null) {
                    activity.startActivity(nextIntent);
                } else if (closingActivity != null) {
                    closingActivity.finish();
                }
                loadInterstitial();
            }
        });
        ad.show(activity);
    }

    public void startBanner() {
        AdView adView = activity.findViewById(R.id.adView);
        if (adView == null) return;
        if (SubscriptionManager.isActiveSubscription(activity)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }
}
