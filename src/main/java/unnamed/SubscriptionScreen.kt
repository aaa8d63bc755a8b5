/*
 * Shows the subscription sheet. It refreshes the billing view model once on entry, then picks a
 * spinner, the premium screen, the purchase list or an unavailable message. After the refresh, the
 * choice depends on the view model's subscription list and the billing helper's productsLoaded
 * flow. Purchases are launched with the hosting Activity, found by unwrapping the composition's
 * context.
 */
package unnamed

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.ViewModel.BillingViewModelFactory
import com.melnolin.mesogjuhet.Subscription.ui.compose.PremiumContentScreen

/**
 * When no view model is passed, one is built by BillingViewModelFactory from the current context,
 * so callers can supply their own instance instead.
 */
@Composable
fun SubscriptionScreen(
    viewModel: SubscriptionViewModel = viewModel(factory = BillingViewModelFactory(LocalContext.current))
) {
    val context = LocalContext.current
    // The sheet's dialog wraps the activity in a theme wrapper; launchPurchase needs the activity.
    var base = context
    // Follows baseContext links until it reaches an Activity, or a context that is not a
    // ContextWrapper ends the chain.
    while (base !is Activity && base is ContextWrapper) base = base.baseContext
    // The cast throws ClassCastException if the chain ends without reaching an Activity.
    val activity = base as Activity
    // Starts true, so the first frame shows the spinner rather than an empty list before refresh
    // has run.
    val refreshing = remember { mutableStateOf(true) }
    // Keyed on Unit, so the refresh runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.refresh()
        // Cleared only after refresh returns, which moves the screen from the spinner to one of
        // the branches below.
        refreshing.value = false
    }
    val subscriptions by viewModel.subscriptionState.collectAsState()
    val productsLoaded by viewModel.billingHelper.productsLoaded.collectAsState()
    if (refreshing.value) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = colorResource(R.color.text)
            )
        }
    } else if (subscriptions.isNotEmpty()) {
        // Any active subscription wins: the premium screen replaces the purchase list.
        val activeSubscription = subscriptions.firstOrNull { it.isActive }
        if (activeSubscription != null) {
            PremiumContentScreen(activeSubscription)
        } else {
            // Reached only when no subscription is active, so every listed option is inactive. A
            // click hands the unwrapped activity and the chosen product details to launchPurchase.
            SubscriptionContent.content(
                subscriptionOptions = subscriptions,
                onPurchaseClick = { productDetails ->
                    viewModel.launchPurchase(activity, productDetails)
                },
                billingViewModel = viewModel
            )
        }
    } else {
        // An empty list spins only until the store has answered the product query.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The message and the spinner use the same text color, so the empty state matches the
            // rest of the sheet.
            if (productsLoaded) Text(stringResource(R.string.subscriptions_unavailable), color = colorResource(R.color.text))
            else CircularProgressIndicator(
                color = colorResource(R.color.text)
            )
        }
    }
}
