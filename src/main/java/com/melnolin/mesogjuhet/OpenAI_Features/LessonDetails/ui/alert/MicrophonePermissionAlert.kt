/*
 * A material AlertDialog gated by showAlert. Cancel and an outside tap both call onDismiss, while
 * confirm calls only onOpenSettings.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.alert

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.melnolin.mesogjuhet.R

/** Shown when the microphone is denied: explains why and leads to the app's settings. */
@Composable
fun MicrophonePermissionAlert(showAlert: Boolean, onDismiss: () -> Unit, onOpenSettings: () -> Unit) {
    if (!showAlert) return
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onOpenSettings) { Text(stringResource(R.string.open_settings)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
        title = { Text(stringResource(R.string.microphone_permission_title)) },
        text = { Text(stringResource(R.string.microphone_permission_message)) }
    )
}
