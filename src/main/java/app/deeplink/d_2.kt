package app.deeplink

import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager

/** Holds the measurement manager that the coroutines of this package call. */
class d_2(@JvmField val a: MeasurementManager)
