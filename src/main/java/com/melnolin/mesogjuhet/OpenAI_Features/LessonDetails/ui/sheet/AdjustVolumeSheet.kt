/*
 * Reads the media stream's maximum and current level from AudioManager and lets a slider range
 * from 0 to that maximum. When the user lets go, the stream is set to the slider's whole-number
 * level. The app stores nothing itself; the system stream holds the value.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

import android.content.Context
import android.media.AudioManager
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/** Sets the media volume the tutor speaks at. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdjustVolumeSheet(showVolumeSheet: Boolean, dismissVolumeSheet: () -> Unit) {
    if (!showVolumeSheet) return
    // The service and the maximum are fetched again on each recomposition; only the current level
    // is remembered.
    val audio = LocalContext.current.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    // Remembered once per opening, so a hardware volume change while the sheet is open does not
    // move the slider.
    var volume by remember { mutableFloatStateOf(audio.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()) }
    ModalBottomSheet(
        onDismissRequest = dismissVolumeSheet,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Column(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 30.dp)) {
            Text(stringResource(R.string.adjust_volume), Modifier.fillMaxWidth(), color = colorResource(R.color.text),
                textAlign = TextAlign.Center, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // No steps are set, so the slider moves continuously between integer levels.
            Slider(
                value = volume,
                onValueChange = { volume = it },
                valueRange = 0f..max.toFloat(),
                onValueChangeFinished = { audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume.toInt(), 0) },
                colors = SliderDefaults.colors(thumbColor = colorResource(R.color.text), activeTrackColor = colorResource(R.color.text))
            )
        }
    }
}
