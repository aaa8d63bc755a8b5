/*
 * A round 64 dp icon button whose scale and icon follow the two flags. The caller owns both flags
 * and the click, and the button keeps no state of its own.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Mic
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * The microphone button. It bounces while listening (both flags true) and shows send once
 * recognized text waits (playing, not recording).
 */
@Composable
fun BouncingIconButton(isRecording: Boolean, isPlaying: Boolean, onClick: () -> Unit) {
    // The transition exists only while both flags hold. It pulses from 1 to 1.2 and back, 500 ms
    // each way, and every other state pins the scale at 1.
    val scale = if (isRecording && isPlaying) {
        rememberInfiniteTransition(label = "mic").animateFloat(
            1f, 1.2f, infiniteRepeatable(tween(500), RepeatMode.Reverse), label = "scale"
        ).value
    } else 1f
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(64.dp).scale(scale).background(colorResource(R.color.text), CircleShape)
    ) {
        // Recording with isPlaying false, or neither flag set, shows the microphone.
        if (isPlaying && !isRecording) Icon(Icons.AutoMirrored.Filled.Send, "Send Speech", tint = Color.White)
        else Icon(Icons.Filled.Mic, "Microphone", tint = Color.White)
    }
}
