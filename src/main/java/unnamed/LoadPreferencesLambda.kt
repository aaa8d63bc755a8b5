/*
 * Restores the daily counter of a StudyViewModel from its preferences DataStore, resetting it to
 * limit and storing today's date when the saved date is from another day.
 */
package unnamed

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import preferences.PreferenceKeys

suspend fun StudyViewModel.loadPreferences() {
    val preferences = dataStore.data.firstOrNull()
    // With no stored date the default is today, so a first run takes the saved counter, or limit,
    // and writes nothing.
    val savedDate = preferences?.get(PreferenceKeys.DATE) ?: StudyViewModel.currentDate(this)
    val savedCounter = preferences?.get(PreferenceKeys.COUNTER) ?: limit
    if (savedDate != StudyViewModel.currentDate(this)) {
        // A new day has started: reset the counter and store the new date
        counter.value = limit
        // The write runs in its own coroutine, so counter changes before the new values are
        // persisted and this function does not wait for them.
        viewModelScope.launch {
            dataStore.edit { prefs ->
                prefs[PreferenceKeys.DATE] = StudyViewModel.currentDate(this@loadPreferences)
                prefs[PreferenceKeys.COUNTER] = limit
            }
        }
    } else {
        counter.value = savedCounter
    }
}
