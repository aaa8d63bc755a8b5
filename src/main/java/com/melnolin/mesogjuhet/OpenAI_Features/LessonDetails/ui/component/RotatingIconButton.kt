/*
 * The button disables itself and spins its icon while isLoading is true; otherwise it sits still
 * and stays clickable.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.LessonDetails.ui.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import com.melnolin.mesogjuhet.R

/** The correction button; its icon turns while a correction is being fetched. */
@Composable
fun RotatingIconButton(isLoading: Boolean, onClick: () -> Unit) {
    // Disabling while loading keeps taps during the spin from reaching onClick.
    IconButton(onClick = onClick, enabled = !isLoading) {
        // One full turn every 1000 ms at constant speed, restarting from 0 after 360 so it never
        // reverses. When loading ends the angle snaps back to 0.
        val angle = if (isLoading) {
            rememberInfiniteTransition(label = "correct").animateFloat(
                0f, 360f, infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart), label = "angle"
            ).value
        } else 0f
        Icon(Icons.Filled.AutoAwesome, "Correct", modifier = Modifier.rotate(angle), tint = colorResource(R.color.text))
    }
}
