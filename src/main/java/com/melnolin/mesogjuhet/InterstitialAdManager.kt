/*
 * Holds at most one interstitial at a time. The constructor starts a load, and a successful load
 * stores the ad. showAdIfAvailable hands the ad out once and loads the next one only after it is
 * dismissed. The subscription check runs both before loading and before reporting readiness.
 */
package com.melnolin.mesogjuhet

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager

/**
 * Interstitial ads for the Compose screens: ready once one has loaded, never while subscribed.
 */
class InterstitialAdManager(private val activity: Activity) {
    private var interstitialAd: InterstitialAd? = null

    init {
        loadAd()
    }

    private fun loadAd() {
        // A subscriber never starts a load, and isReadyToShow repeats the check in case a
        // subscription began after an ad loaded.
        if (SubscriptionManager.isActiveSubscription(activity)) return
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_popup), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@InterstitialAdManager.interstitialAd = interstitialAd
                }
            })
    }

    fun isReadyToShow(): Boolean =
        interstitialAd != null && !SubscriptionManager.isActiveSubscription(activity)

    /** Shows the ad and calls onAdDismissed when it closes, or at once when none is loaded. */
    fun showAdIfAvailable(onAdDismissed: () -> Unit) {
        val ad = interstitialAd ?: return onAdDismissed()
        // Clearing the slot before showing means a second call during display runs onAdDismissed
        // at once instead of reusing this ad.
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onAdDismissed()
                loadAd()
            }
        })
        ad.show(activity)
    }
}
