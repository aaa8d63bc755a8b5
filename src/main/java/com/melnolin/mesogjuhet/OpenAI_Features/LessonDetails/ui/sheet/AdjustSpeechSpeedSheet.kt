/*
 * Reads the stored speed for the current voice type and lets a slider move it across 0.6 to 1.4.
 * The value is written back only when a drag or tap ends. The subscription flag picks both the
 * getter and the saver, so the two speeds never mix.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.sheet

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
import com.melnolin.mesogjuhet.Util.UserDefaultsManager

/**
 * Sets the tutor's speech speed in steps of 0.05; subscribers (Google voice) and the others
 * (Android voice) keep separate speeds.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AdjustSpeechSpeedSheet(showSpeechSpeedSheet: Boolean, dismissSpeechSpeedSheet: () -> Unit, isSubscriptionActive: Boolean) {
    if (!showSpeechSpeedSheet) return
    val context = LocalContext.current
    // Because the early return skips this remember while hidden, each opening rereads the stored
    // value.
    var speed by remember {
        mutableFloatStateOf(if (isSubscriptionActive) UserDefaultsManager.getGoogleSpeechSpeed(context) else UserDefaultsManager.getSpeechSpeed(context))
    }
    ModalBottomSheet(
        onDismissRequest = dismissSpeechSpeedSheet,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    ) {
        Column(Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 30.dp)) {
            Text(stringResource(R.string.speech_speed_title), Modifier.fillMaxWidth(), color = colorResource(R.color.text),
                textAlign = TextAlign.Center, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // Two decimals keep the label steady even if the float carries rounding noise.
            Text("%.2f".format(speed), Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
            Slider(
                value = speed,
                onValueChange = { speed = Math.round(it * 20) / 20f },
                valueRange = 0.6f..1.4f,
                steps = 15,
                onValueChangeFinished = {
                    if (isSubscriptionActive) UserDefaultsManager.saveGoogleSpeechSpeed(context, speed)
                    else UserDefaultsManager.saveSpeechSpeed(context, speed)
                },
                colors = SliderDefaults.colors(thumbColor = colorResource(R.color.text), activeTrackColor = colorResource(R.color.text))
            )
        }
    }
}
