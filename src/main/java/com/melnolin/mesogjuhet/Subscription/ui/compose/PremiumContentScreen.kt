/*
 * Shows a premium-content screen for one SubscriptionOption as a centered column: a heading, an
 * ActiveSubscriptionView card, and a closing caption. The card's title comes from
 * SubscriptionUtilsKt.getCustomTitleAndDescription, looked up by the option's productId. The
 * card's expiry date is passed straight from the option.
 */
package com.melnolin.mesogjuhet.Subscription.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Data.model.SubscriptionOption
import com.melnolin.mesogjuhet.R
import com.melnolin.mesogjuhet.Subscription.SubscriptionUtilsKt

@Composable
fun PremiumContentScreen(subscription: SubscriptionOption) {
    // Only the first component of the returned value is kept as the title, and the rest is
    // discarded. The current composer and 0 are passed explicitly.
    val (title) = SubscriptionUtilsKt.getCustomTitleAndDescription(subscription.productId, currentComposer, 0)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.title_premium_content),
            color = colorResource(id = R.color.text),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.h5
        )

        // The 16dp gap separates the heading from the card. The 8dp gap below the card is tighter.
        Spacer(modifier = Modifier.height(16.dp))

        // Show the ActiveSubscriptionView with the subscription's expiration date
        ActiveSubscriptionView(
            subscriptionTitle = title,
            expirationDate = subscription.expirationDate
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The caption uses the faded colour and caption style, matching the card's expiry line.
        Text(
            text = stringResource(R.string.enjoy_premium_features),
            color = colorResource(id = R.color.fade),
            style = MaterialTheme.typography.caption
        )
    }
}
