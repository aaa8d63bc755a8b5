/*
 * Shows a bottom sheet with a topic field, a details field and a save button. Saving passes the
 * trimmed topic to onConfirm, with the trimmed details or, when they are empty, the topic again;
 * it then clears both fields and calls onDismiss. A blank topic instead raises an error dialog
 * whose text is the topic placeholder. The typed values live in state remembered by this
 * composable, so the caller only decides visibility and receives the result.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonList.ui.sheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Sheet to add a custom lesson: a topic and optional details for the AI tutor. The topic is
 * required; the details, or else the topic, become the lesson's system message.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddLessonSheet(isVisible: Boolean, onDismiss: () -> Unit, onConfirm: (String, String) -> Unit) {
    // All three states are remembered before the visibility check, so closing the sheet without
    // saving keeps the typed text for the next time it opens.
    var topic by remember { mutableStateOf("") }
    var details by remember { mutableStateOf("") }
    var showError by remember { mutableStateOf(false) }
    if (!isVisible) return

    // skipPartiallyExpanded makes the sheet open fully at once, without stopping halfway.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Column(
            Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 40.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            OutlinedTextField(value = topic, onValueChange = { topic = it }, placeholder = TopicPlaceholder,
                singleLine = true, modifier = Modifier.fillMaxWidth())
            OutlinedTextField(value = details, onValueChange = { details = it }, placeholder = DetailsPlaceholder,
                minLines = 3, modifier = Modifier.fillMaxWidth())
            Button(
                onClick = {
                    if (topic.isBlank()) {
                        showError = true
                    } else {
                        // Details are trimmed before the empty check, so details of only spaces
                        // also fall back to the topic: topic "  Verbs " with details "   " sends
                        // ("Verbs", "Verbs").
                        onConfirm(topic.trim(), details.trim().ifEmpty { topic.trim() })
                        // The fields are cleared before onDismiss, so the next opening starts
                        // empty.
                        topic = ""
                        details = ""
                        onDismiss()
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                content = SaveLessonLabel
            )
        }
    }
    // The dialog is drawn after the sheet, not inside it, and stays until OK or a dismiss request
    // resets the flag.
    if (showError) {
        AlertDialog(
            onDismissRequest = { showError = false },
            confirmButton = { TextButton(onClick = { showError = false }, content = OkLabel) },
            title = ErrorTitle,
            text = TopicPlaceholder
        )
    }
}
