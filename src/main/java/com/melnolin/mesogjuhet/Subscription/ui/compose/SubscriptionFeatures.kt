/*
 * Renders the subscription_features string array as a column of bulleted lines, one Text per entry
 * in array order, in the text colour and body2 style. An empty array leaves only the 8 dp vertical
 * padding.
 */
package com.melnolin.mesogjuhet.Subscription.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/** What the subscription unlocks, one line each. */
@Composable
fun SubscriptionFeatures() {
    Column(Modifier.padding(vertical = 8.dp)) {
        stringArrayResource(R.array.subscription_features).forEach {
            Text("• $it", color = colorResource(R.color.text), style = MaterialTheme.typography.body2)
        }
    }
}
