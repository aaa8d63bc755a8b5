package measurement

/** Suspending call without arguments on the owner's instance; returns its result. */
class MeasurementApiStatusCoroutine(private val owner: MeasurementManagerHolder) {
    suspend fun getMeasurementApiStatus(): Any? {
        // Reads owner.measurementManager on every call, not once at construction.
        return owner.measurementManager.getMeasurementApiStatus()
    }
}
