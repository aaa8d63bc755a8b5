/*
 * Chooses a composable by kind and casts the untyped payload to the view model or config that
 * composable needs, so a mismatched payload throws ClassCastException.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.melnolin.mesogjuhet.viewmodel.GenerateWordsOrPhraseViewModel
import topbar.TopBarConfig
import topbar.AppTopBar

@Composable
fun DelegatingComposable(kind: Int, payload: Any) {
    when (kind) {
        0 -> GeneratedListHeader(viewModel = payload as GenerateWordsOrPhraseViewModel)
        1 -> BillingSection(billingViewModel = payload as SubscriptionViewModel)
        else -> AppTopBar(config = payload as TopBarConfig)
    }
}
