/*
 * Shows HowToUseSheetContent in a fully expanded modal bottom sheet while the flag is true.
 * Dismissing only calls back, so the caller must clear the flag itself.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/** The how-to-use instructions in a bottom sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HowToUseSheet(showHowToUseSheet: Boolean, dismissHowToUseSheet: () -> Unit) {
    // With the flag false nothing is composed, and the sheet state is remembered anew at the next
    // opening.
    if (!showHowToUseSheet) return
    ModalBottomSheet(
        onDismissRequest = dismissHowToUseSheet,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        content = HowToUseSheetContent
    )
}
