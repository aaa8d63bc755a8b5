package measurement

import android.net.Uri

/** Suspending call with a uri on the owner's instance. */
class RegisterTriggerCoroutine(private val owner: MeasurementManagerHolder, private val uri: Uri) {
    suspend fun run() {
        owner.measurementManager.registerTrigger(uri)
    }
}
