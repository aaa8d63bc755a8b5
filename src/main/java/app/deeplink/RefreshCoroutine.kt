package app.deeplink

import app.deeplink.d_2

/** Suspending call without arguments on the owner's instance; returns its result. */
class RefreshCoroutine(private val owner: d_2) {
    suspend fun refresh(): Any? {
        // Reads owner.a on every call, not once at construction.
        val impl = owner.a
        return impl.getMeasurementApiStatus()
    }
}
