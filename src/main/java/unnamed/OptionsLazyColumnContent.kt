/*
 * Adds the rows of a subscription screen to a lazy list, in the order they are called: a header,
 * an itemLambda row, one SubscriptionOptionItem per option, an auto-renew row and a bottom spacer.
 * The same onClick, which takes a String, is handed to every option row. No item gets a key, so
 * rows are identified by position.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Data.model.SubscriptionOption
import com.melnolin.mesogjuhet.Subscription.ui.compose.SubscriptionOptionItem

fun LazyListScope.OptionsLazyColumnContent(
    options: List<SubscriptionOption>,
    onClick: (String) -> Unit
) {
    // The header is always the first row, whatever options holds.
    item {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 96dp logo is cropped to fill its box, then clipped to 10dp corners, matching the
            // buttons' shape.
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = "Logo",
                modifier = Modifier
                    .size(96.dp)
                    .clip(RoundedCornerShape(10.dp)),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.height(10.dp))
            Text(stringResource(R.string.title), fontWeight = FontWeight.SemiBold, fontSize = 18.sp)
            Spacer(Modifier.height(4.dp))
            Text(
                text = stringResource(R.string.app_label),
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            Spacer(Modifier.height(12.dp))
            // The divider uses the outline colour at 30% alpha.
            Divider(color = MaterialTheme.colorScheme.outline.copy(alpha = 0.3f))
        }
    }
    // A prebuilt lambda is passed straight in as the item's content.
    item(content = itemLambda)
    // One row per option, in list order. An empty list adds no rows here, but the header and
    // footer rows still appear.
    items(options) { option ->
        SubscriptionOptionItem(option = option, onClick = onClick)
    }
    item { SubscriptionAutoRenewLambda() }
    // Trailing 8dp spacer that pads below the last row.
    item { Spacer(Modifier.height(8.dp)) }
}
