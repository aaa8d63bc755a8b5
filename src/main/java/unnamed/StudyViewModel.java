/*
 * Keeps an integer counter in a state flow, starting at 300, and persists it together with the
 * current date to a Preferences DataStore. The constructor launches startup work in the view model
 * scope. refresh clears the running flag, cancels any drain job and launches refresh work.
 * flushPending starts a drain only when no drain is flagged and the counter is above zero; the
 * refreshing flag and the stored job tie the two calls together.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKt;
import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StudyViewModel extends AndroidViewModel {
    public final DataStore<Preferences> dataStore;
    public final long intervalMillis;
    public final MutableStateFlow<Integer> counter = StateFlowKt.MutableStateFlow(300);
    /**
     * This is the same flow object as counter, not a copy, so both names see every update.
     */
    public final MutableStateFlow<Integer> counterFlow = counter;
    public final int limit = 300;
    /**
     * Acts as flushPending's guard: it is true from a drain launch until refresh resets it.
     */
    public boolean refreshing = false;
    private Job drain;

    public StudyViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "application");
        this.dataStore = DataStoreHolderKt.getDataStore(application);
        this.intervalMillis = 1000L;
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartupLambda(this));
    }

    public static final String currentDate(StudyViewModel studyViewModel) {
        studyViewModel.getClass();
        // Formats with the default locale and time zone, so the stored day follows the device's
        // local clock.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static final Object saveState(StudyViewModel studyViewModel, Continuation continuation) {
        DataStore<Preferences> store = studyViewModel.dataStore;
        SavePrefsContinuation savePrefsContinuation = new SavePrefsContinuation(studyViewModel, null);
        Object result = PreferencesKt.edit(store, savePrefsContinuation, continuation);
        // Returning COROUTINE_SUSPENDED makes the caller suspend until the edit completes; any
        // other result means the edit already finished.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    public final void refresh() {
        this.refreshing = false;
        // The drain job is cancelled only when one was launched, since it stays null until
        // flushPending first starts one.
        if (drain != null) drain.cancel(null);
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshLambda(this));
    }

    public final void flushPending() {
        // A drain already flagged, or a counter of zero or below, makes this call do nothing; for
        // example, a counter of 0 returns at once.
        if (this.refreshing || ((Number) this.counter.getValue()).intValue() <= 0) {
            return;
        }
        // The flag is set before launching, so a repeat call returns early instead of starting a
        // second drain.
        this.refreshing = true;
        drain = BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlushPendingLambda(this));
    }
}
