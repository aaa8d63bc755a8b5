/*
 * Edit block for a Preferences DataStore that writes the view model's current counter and today's
 * date into the mutable preferences it receives. create stores the preferences passed to it, and
 * invoke runs the body once on that fresh instance. The body never suspends, so each edit finishes
 * in a single pass.
 */
package unnamed;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import preferences.PreferenceKeys;

public final class SavePrefsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create sets this before the body runs; an instance built directly leaves it null, so the
     * body has to be reached through create or invoke.
     */
    public Object preferences;
    public final StudyViewModel viewModel;

    public SavePrefsContinuation(StudyViewModel studyViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = studyViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SavePrefsContinuation savePrefsContinuation = new SavePrefsContinuation(this.viewModel, continuation);
        savePrefsContinuation.preferences = value;
        return savePrefsContinuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // The counter is read when the edit block runs, so the stored value is whatever the flow
        // holds at that moment.
        Object counterValue = this.viewModel.counter.getValue();
        mutablePreferences.getClass();
        Preferences.Key counterKey = PreferenceKeys.COUNTER;
        Intrinsics.checkNotNullParameter(counterKey, "key");
        mutablePreferences.set(counterKey, counterValue);
        // The date is written in the same edit as the counter, so DataStore commits both keys
        // together or neither.
        String date = StudyViewModel.currentDate(this.viewModel);
        Preferences.Key dateKey = PreferenceKeys.DATE;
        Intrinsics.checkNotNullParameter(dateKey, "key");
        mutablePreferences.set(dateKey, date);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        SavePrefsContinuation savePrefsContinuation = (SavePrefsContinuation) create((MutablePreferences) value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        savePrefsContinuation.invokeSuspend(unit);
        return unit;
    }
}
