/*
 * Animates a float state from its current value to a fixed target over 200 ms, writing each
 * frame's value back into the state.
 */
package unnamed

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

class AnimateFloatStateCoroutine(
    private val state: MutableState<Float>,
    private val target: Float
) {
    suspend fun run() {
        animate(
            initialValue = state.value,
            targetValue = target,
            animationSpec = tween(durationMillis = 200),
        ) { value, _ ->
            state.value = value
        }
    }
}
