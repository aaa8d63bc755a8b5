package measurement

import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager

/** Holds the measurement manager that the coroutines of this package call. */
class MeasurementManagerHolder(@JvmField val measurementManager: MeasurementManager)
