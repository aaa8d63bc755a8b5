/*
 * Lists the available voices in a modal bottom sheet and stores each tapped voice in user
 * defaults. The sheet stays open, so several voices can be tried in turn. The tick follows a local
 * state copy rather than storage.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.Model.VoiceModels
import com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component.VoiceRow
import com.melnolin.mesogjuhet.Util.UserDefaultsManager

/** Lists the tutor's voices (subscribers); a tap stores the chosen one. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoiceSelectionSheet(showVoiceSheet: Boolean, dismissVoiceSheet: () -> Unit) {
    if (!showVoiceSheet) return
    val context = LocalContext.current
    // Remembered only while the sheet is shown; after the early return removes the sheet, the next
    // opening re-reads the stored voice.
    var selected by remember { mutableStateOf(UserDefaultsManager.getSelectedVoice(context)) }
    ModalBottomSheet(
        onDismissRequest = dismissVoiceSheet,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Column(Modifier.padding(bottom = 30.dp)) {
            VoiceModels.voices.forEach { voice ->
                VoiceRow(voice = voice, isSelected = voice.name == selected.name) {
                    selected = voice
                    // The local state is updated first so the tick moves at once, then the choice
                    // is persisted; the sheet is not dismissed.
                    UserDefaultsManager.saveSelectedVoice(context, voice)
                }
            }
        }
    }
}
