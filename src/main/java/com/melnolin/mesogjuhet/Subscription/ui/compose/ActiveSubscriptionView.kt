/*
 * Draws a centered, tinted card for an active subscription: a fixed heading, the subscription
 * title in bold, and, only when a timestamp is given, an expiry line. The timestamp is read as
 * epoch milliseconds and shown as a year-month-day date in the device's default locale and time
 * zone.
 */
package com.melnolin.mesogjuhet.Subscription.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun ActiveSubscriptionView(
    subscriptionTitle: String,
    expirationDate: Long? = null
) {
    // The formatter is remembered, so one instance is kept across recompositions instead of being
    // rebuilt on each one.
    val dateFormat = remember { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()) }
    // For example, 86400000 (one day of milliseconds) formats as "1970-01-02" when the time zone
    // is UTC. A null expirationDate gives null here and no date is formatted.
    val formattedExpirationDate = expirationDate?.let { dateFormat.format(Date(it)) }

    // Padding order matters: the first 16dp is applied outside the grey rounded background, acting
    // as a margin. The 30dp after it sits inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .background(
                color = Color.Gray.copy(alpha = 0.2f),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.active_subscription),
            color = colorResource(id = R.color.text),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2
        )

        Text(
            text = subscriptionTitle,
            color = colorResource(id = R.color.normal),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h5
        )

        // With no expiry date, the whole expiry line is left out rather than shown empty.
        formattedExpirationDate?.let {
            // The label is the resource string, then a single space, then the formatted date.
            Text(
                text = stringResource(R.string.expires_on) + " " + it,
                color = colorResource(id = R.color.fade),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.caption
            )
        }
    }
}
