/*
 * Draws one plan as a full-width card. Its title and description are looked up from the product id
 * rather than taken from the option. The price is the option's own string, shown without
 * formatting.
 */
package com.melnolin.mesogjuhet.Subscription.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Data.model.SubscriptionOption
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.SubscriptionUtilsKt

/** One plan: its title, description and price; a tap hands on the product id. */
@Composable
fun SubscriptionOptionItem(option: SubscriptionOption, onClick: (String) -> Unit) {
    // Destructuring takes the first two components of what getCustomTitleAndDescription returns
    // for this product id.
    val (title, description) = SubscriptionUtilsKt.getCustomTitleAndDescription(option.productId, currentComposer, 0)
    // The whole card is the tap target, and it hands the caller only the product id, not the
    // option.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .clickable { onClick(option.productId) }
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(title, fontWeight = FontWeight.Bold, color = colorResource(R.color.text))
            Text(description, style = MaterialTheme.typography.bodyMedium, color = colorResource(R.color.fade))
            Text(option.price, style = MaterialTheme.typography.titleMedium, color = colorResource(R.color.normal))
        }
    }
}
