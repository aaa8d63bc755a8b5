package measurement

import android.net.Uri
import android.view.InputEvent

/** Suspending call with a uri and an input event on the owner's instance. */
class RegisterSourceCoroutine(private val owner: MeasurementManagerHolder, private val uri: Uri, private val event: InputEvent) {
    suspend fun run() {
        // Reads owner.measurementManager at call time and passes uri and event unchanged.
        owner.measurementManager.registerSource(uri, event)
    }
}
