/*
 * Draws a full-width text button for the subscription screen that calls the view model's refresh.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/** Pinned under the plan list: reads the store's purchases again. */
@Composable
fun BillingSection(billingViewModel: SubscriptionViewModel) {
    // refresh runs on every tap, and the button is never disabled, so repeated taps send repeated
    // refreshes.
    TextButton(onClick = { billingViewModel.refresh() }, modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        // The label comes from string resources, so it follows the app locale.
        Text(stringResource(R.string.restore_purchases))
    }
}
