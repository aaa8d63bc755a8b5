package app.deeplink

import android.net.Uri
import app.deeplink.d_2

/** Suspending call with a uri on the owner's instance. */
class UriCoroutine(private val owner: d_2, private val uri: Uri) {
    suspend fun run() {
        val impl = owner.a
        impl.registerTrigger(uri)
    }
}
