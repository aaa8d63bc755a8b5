/*
 * Shows SubscriptionScreen inside a modal bottom sheet whose content is sized to 90% of the screen
 * height and which is opened straight to its expanded state on first composition. Dismissal is
 * passed on to the caller's onDismissRequest.
 */
package com.melnolin.mesogjuhet.Subscription.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import unnamed.SubscriptionScreen

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SubscriptionBottomSheet(
    onDismissRequest: () -> Unit
) {
    // screenHeightDp is already in dp, so an 800 dp screen gives a targetHeight of 720.dp.
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp

    // 90%
    val targetHeight = screenHeight * 0.90f

    // Skipping the partially expanded state makes show() below go straight to full expansion
    // instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )

    // Force expand immediately
    LaunchedEffect(Unit) {
        sheetState.show()
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState
    ) {
        // requiredHeight keeps the 90% height even if the sheet's incoming constraints are smaller
        // or larger.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(targetHeight),
            contentAlignment = Alignment.TopStart
        ) {
            SubscriptionScreen()
        }
    }
}
