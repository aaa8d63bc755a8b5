/*
 * Lays out a subscription screen as a scrollable list of purchase options with a billing section
 * pinned over the bottom of the same Box. Purchase clicks pass a String to onPurchaseClick, and
 * the view model goes to BillingSection unchanged.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SubscriptionContent {
  @Composable
  fun content(
    subscriptionOptions: List<com.melnolin.mesogjuhet.Data.model.SubscriptionOption>,
    onPurchaseClick: (String) -> Unit,
    billingViewModel: SubscriptionViewModel,
  ) {
        Box(
          modifier =
            Modifier.fillMaxSize(),
          contentAlignment = Alignment.TopStart
        ) {
          // The 72 dp bottom padding stops the list that far above the Box's bottom edge. Without
          // it, the billing section, which is composed later and so drawn on top, would cover the
          // last options.
          LazyColumn(
            modifier =
              Modifier.fillMaxSize().padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 72.dp),
          ) {
            OptionsLazyColumnContent(
              options = subscriptionOptions,
              onClick = onPurchaseClick
            )
          }
          // Aligning to BottomCenter keeps the billing section at the bottom of the screen however
          // far the list is scrolled.
          Box(
            modifier =
              Modifier.fillMaxWidth().align(Alignment.BottomCenter)
          ) {
            BillingSection(
              billingViewModel = billingViewModel
            )
          }
        }
      }
}
