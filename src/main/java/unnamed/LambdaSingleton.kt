/*
 * Holds a composable lazy list item body that shows the subscription title and then the
 * subscription features.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.melnolin.mesogjuhet.Subscription.ui.compose.SubscriptionFeatures

internal val itemLambda: @Composable LazyItemScope.() -> Unit = {
    SubscriptionTitle()
    SubscriptionFeatures()
}
