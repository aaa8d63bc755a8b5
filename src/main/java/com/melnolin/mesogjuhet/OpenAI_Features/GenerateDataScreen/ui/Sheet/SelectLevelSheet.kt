/*
 * When visible, the sheet renders each level key as a full-width clickable row showing its
 * localized label. Selection passes the raw key back through selected, not the label, so callers
 * compare keys.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.Sheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.GetLocalizedLevelKt.getLocalizedLevel
import com.melnolin.mesogjuhet.R

/** Lists the levels by their localized names; a tap picks one and closes the sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SelectLevelSheet(isVisible: Boolean, onDismiss: () -> Unit, levels: List<String>, selected: (String) -> Unit) {
    // With isVisible false nothing is composed, so the sheet state below is dropped and recreated
    // on the next opening.
    if (!isVisible) return
    val context = LocalContext.current
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Column(Modifier.fillMaxWidth().padding(bottom = 40.dp)) {
            levels.forEach { key ->
                Text(
                    getLocalizedLevel(context, key),
                    color = colorResource(R.color.text),
                    modifier = Modifier.fillMaxWidth().clickable { selected(key); onDismiss() }.padding(16.dp)
                )
                Divider()
            }
        }
    }
}
