package unnamed

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import com.melnolin.mesogjuhet.Util.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// Single DataStore instance per process, backed by its own supervisor scope
val Context.dataStore by preferencesDataStore(
    name = Constants.DATASTORE,
    scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
)
