/*
 * Shows a dismissible light yellow banner telling the user the volume is muted, with a button to
 * adjust it and a close icon. Both actions are handed back to the caller as callbacks, so the view
 * holds no state and whether it appears at all is decided outside it. Layout runs left to right:
 * the message takes the spare width, then the button, then the close icon.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * The outer Box adds 16dp side margins around the banner. Because the message has weight 1f, the
 * Row measures it after the button (80 to 120dp wide plus 10dp end padding) and the 18dp icon,
 * giving it only the width that remains, so a long message wraps onto more lines instead of
 * pushing those controls off screen.
 */
@Composable
fun VolumeWarningView(
    showAdjustVolume: () -> Unit,
    dismissWarning: () -> Unit
) {

    // Outer container
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 1.dp),
        contentAlignment = Alignment.TopStart
    ) {

        // Main content Row
        Row(
            modifier = Modifier
                // Keep padding INSIDE the main background box
                .background(
                    color = Color(0xFFFFF3CD), // Light yellow background
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 16.dp, vertical = 10.dp) // Inner padding
                .wrapContentWidth(Alignment.CenterHorizontally),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Warning Text
            Text(
                text = stringResource(R.string.volume_muted_message),
                color = colorResource(R.color.normal),
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier
                    .weight(1f) // Allow text to take available space
                    .padding(end = 5.dp) // Space before the button
            )

            // Adjust Volume Button
            Button(
                onClick = showAdjustVolume,
                modifier = Modifier
                    .padding(end = 10.dp)
                    .height(32.dp)
                    .widthIn(min = 80.dp, max = 120.dp),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.text),
                    contentColor = Color.White
                ),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 4.dp)
            ) {
                // The label must fit inside a button capped at 32dp tall and 120dp wide with only
                // 8dp side and 4dp vertical content padding; labelSmall keeps it smaller than the
                // bodySmall message beside it.
                Text(stringResource(R.string.adjust_volume), style = MaterialTheme.typography.labelSmall)
            }

            // Dismiss Button
            Icon(
                painter = painterResource(R.drawable.close_button_img),
                contentDescription = "Dismiss Warning",
                tint = colorResource(R.color.text),
                modifier = Modifier
                    .size(18.dp)
                    .clickable(onClick = dismissWarning)
            )
        }
    }
}
