package preferences

import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** DataStore keys of the daily AI-chat allowance: the seconds left and the day they belong to. */
object PreferenceKeys {
    @JvmField val COUNTER = intPreferencesKey("counter")
    @JvmField val DATE = stringPreferencesKey("date")
}
