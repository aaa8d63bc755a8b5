package app.deeplink

import android.net.Uri
import android.view.InputEvent
import app.deeplink.d_2

/** Suspending call with a uri and an input event on the owner's instance. */
class InputEventCoroutine(private val owner: d_2, private val uri: Uri, private val event: InputEvent) {
    suspend fun run() {
        // Reads owner.a at call time and passes uri and event unchanged.
        val impl = owner.a
        impl.registerSource(uri, event)
    }
}
