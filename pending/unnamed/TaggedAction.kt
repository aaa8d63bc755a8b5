package unnamed

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import com.melnolin.mesogjuhet.InterstitialAdManager
import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel
import java.io.File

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
        2 -> { // preferences file inside the app's datastore directory
            // For a name "settings" this gives filesDir/datastore/settings.preferences_pb.
            val rzName = (extra as d1.a_2).a
            File(
                (target as Context).applicationContext.filesDir,
                "datastore/" + rzName + ".preferences_pb"
            )
        }
        3 -> {
            (target as t1.j_2)
                .b()
                .f(extra as s1.h_2, false)
            Unit
        }
        else -> { // show an interstitial first when one is ready, otherwise continue directly
            val ads = target as InterstitialAdManager?
            if (ads != null && ads.isReadyToShow()) ads.showAdIfAvailable(AdDismissAction(extra as () -> Unit, 3))
            else (extra as () -> Unit).invoke()
            Unit
        }
    }
}
