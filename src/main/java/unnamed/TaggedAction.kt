package unnamed

import android.app.Activity
import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.InterstitialAdManager
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel

/** Runs one of several actions on [target] and [extra], chosen by [kind]. */
class TaggedAction(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any = when (kind) {
        // Sets the float state to 0 before running the callback, so the callback already sees the
        // reset value.
        0 -> {
            val s = target as MutableState<Float>
            s.value = 0f
            (extra as () -> Unit).invoke()
        }
        1 -> {
            (target as WordDetailViewModel).openSavedItemsPage(extra as Activity)
            // Explicit Unit gives this branch a value for the Any return type.
            Unit
        }
        else -> { // show an interstitial first when one is ready, otherwise continue directly
            val ads = target as InterstitialAdManager?
            if (ads != null && ads.isReadyToShow()) ads.showAdIfAvailable(extra as () -> Unit)
            else (extra as () -> Unit).invoke()
            Unit
        }
    }
}
