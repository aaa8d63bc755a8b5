package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelKt;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Keeps a counter in a coroutine scope and persists it, with the date, through the shared
 * preferences store.
 */
public final class StudyViewModel extends AndroidViewModel {
    public final e1.c_2 dataStore;
    public final long intervalMillis;
    /**
     * Created from 300, the same number as limit; change both together.
     */
    public final g7.a1_2 counter = d7.a0_2.b(300);
    /**
     * Same object as counter, not a copy, so both names see every update.
     */
    public final g7.a1_2 counterFlow = counter;
    public final int limit = 300;
    public boolean refreshing = false;

    public StudyViewModel(Application application) {
        super(application);
        j6.c_2.u(application, "application");
        d1.a_2 manager = DataStoreHolder.manager;
        a7.o_2 property = DataStoreHolder.delegates[0];
        manager.getClass();
        j6.c_2.u(property, "property");
        e1.c_2 store = manager.e;
        if (store == null) {
            // The DataStore instance is created once and shared under the delegate's lock
            synchronized (manager.d) {
                // Second check under the lock stops two threads that both saw null from each
                // building a store.
                if (manager.e == null) {
                    Context applicationContext = application.getApplicationContext();
                    t6.c_2 produceMigrations = manager.b;
                    // Migrations are built from the application context, so they outlive any
                    // single screen.
                    List migrations = (List) produceMigrations.invoke(applicationContext);
                    d7.CoroutineScope scope = manager.c;
                    DataStoreFileLambda produceFile = new DataStoreFileLambda(2, applicationContext, manager);
                    DataStoreStorageLambda storage = new DataStoreStorageLambda(produceFile, 1);
                    h5.e_2 handler = new h5.e_2();
                    List initTasks = j6.c_2.g0(new b1.d_2(migrations, null));
                    b1.i0_2 delegate = new b1.i0_2(storage, initTasks, handler, scope);
                    manager.e = new e1.c_2(delegate);
                }
                store = manager.e;
                j6.c_2.r(store);
            }
        }
        this.dataStore = store;
        this.intervalMillis = 1000L;
        // dataStore and intervalMillis are assigned before the startup coroutine is launched.
        j6.c_2.f0(ViewModelKt.getViewModelScope(this), null, 0, new StartupLambda(this, null), 3);
    }

    public static final String currentDate(StudyViewModel studyViewModel) {
        studyViewModel.getClass();
        // A new formatter each call, since SimpleDateFormat instances must not be shared across
        // threads without locking.
        String format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        j6.c_2.t(format, "format(...)");
        return format;
    }

    public static final Object saveState(StudyViewModel studyViewModel, l6.Continuation continuation) {
        e1.c_2 store = studyViewModel.dataStore;
        SavePrefsContinuation savePrefsContinuation = new SavePrefsContinuation(studyViewModel, null);
        Object result = store.a(new e1.g_2(savePrefsContinuation, null), continuation);
        // Passes the suspend marker through so the caller suspends; any other result becomes Unit.
        return result == m6.CoroutineSingletons.COROUTINE_SUSPENDED ? result : h6.Unit.a;
    }

    public final void refresh() {
        // Cleared before launching, so flushPending can start a flush again afterwards.
        this.refreshing = false;
        j6.c_2.f0(ViewModelKt.getViewModelScope(this), null, 0, new RefreshLambda(this, null), 3);
    }

    public final void flushPending() {
        // Does nothing while a flush is marked as running, or when the counter is zero or below.
        if (this.refreshing || ((Number) this.counter.getValue()).intValue() <= 0) {
            return;
        }
        // Set before launching so a second call made meanwhile returns early instead of starting
        // another flush.
        this.refreshing = true;
        j6.c_2.f0(ViewModelKt.getViewModelScope(this), null, 0, new FlushPendingLambda(this, null), 3);
    }
}
