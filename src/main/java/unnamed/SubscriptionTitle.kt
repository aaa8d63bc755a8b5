/*
 * Renders the premium-unlock heading as one bold, centred Text that spans the full width, with its
 * string and colour taken from app resources.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.melnolin.mesogjuhet.R

@Composable
fun SubscriptionTitle() {
    // The explicit colour and weight given here override those of the Material 2 h6 style.
    Text(
        text = stringResource(R.string.unlock_premium_access),
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.text),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.h6
    )
}
