package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnolin.mesogjuhet.Subscription.ui.compose.SubscriptionFeatures
import content.ContentEntry

/**
 * Single top-level instance that draws the subscription title followed by its feature list.
 */
private val itemLambda: @Composable LazyItemScope.() -> Unit = {
    SubscriptionTitle()
    SubscriptionFeatures()
}

// Content lambdas that take their argument and draw nothing
private val stateLambda1: @Composable (ContentEntry) -> Unit = { }

private val stateLambda2: @Composable (ContentEntry) -> Unit = { }
