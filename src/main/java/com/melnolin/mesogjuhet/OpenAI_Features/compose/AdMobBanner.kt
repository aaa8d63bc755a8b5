/*
 * Shows an anchored adaptive banner ad in Compose. The AdView is built and asked for an ad once,
 * destroyed when the composable leaves, and hosted in a FrameLayout through AndroidView.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.compose

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.melnolin.mesogjuhet.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdMobAdaptiveBanner(
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // remember keeps one AdView across recompositions, so the ad is requested only when the
    // composable first enters.
    val adView = remember {
        AdView(context).apply {
            val displayMetrics = context.resources.displayMetrics
            // Converts the screen width from pixels to dp for the adaptive size. For example, 1080
            // px at density 2.75 gives 392 dp after truncation.
            val adWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth))
            adUnitId = context.getString(R.string.banner_home_footer)
            loadAd(AdRequest.Builder().build())
        }
    }
    // Leaving the screen destroys the ad with its callbacks.
    DisposableEffect(adView) { onDispose { adView.destroy() } }

    AndroidView(
        modifier = modifier,
        factory = {
            FrameLayout(it).apply {
                // The FrameLayout gives the remembered AdView a parent inside the view that
                // AndroidView creates.
                addView(adView)
            }
        },
    )
}
