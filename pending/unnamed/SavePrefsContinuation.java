package unnamed;

import prefs.PreferenceKeys;

/**
 * Edit block for the preferences store: writes the view model's current counter, then today's
 * date, into the preferences value it is handed.
 */
public final class SavePrefsContinuation extends n6.h_2 implements t6.e_2 {
    public Object preferences;
    public final StudyViewModel viewModel;

    public SavePrefsContinuation(StudyViewModel studyViewModel, l6.Continuation continuation) {
        super(2, continuation);
        this.viewModel = studyViewModel;
    }

    @Override
    public final l6.Continuation create(Object value, l6.Continuation continuation) {
        SavePrefsContinuation savePrefsContinuation = new SavePrefsContinuation(this.viewModel, continuation);
        // The edited value is kept on the new instance so invokeSuspend can read it back; a shared
        // instance would mix up concurrent edits.
        savePrefsContinuation.preferences = value;
        return savePrefsContinuation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.CoroutineSingletons coroutineSingletons = m6.CoroutineSingletons.COROUTINE_SUSPENDED;
        j6.c_2.N0(result);
        e1.a_2 mutablePreferences = (e1.a_2) this.preferences;
        Object counterValue = this.viewModel.counter.getValue();
        mutablePreferences.getClass();
        e1.d_2 counterKey = PreferenceKeys.counterKey;
        j6.c_2.u(counterKey, "key");
        mutablePreferences.b(counterKey, counterValue);
        String date = StudyViewModel.currentDate(this.viewModel);
        e1.d_2 dateKey = PreferenceKeys.dateKey;
        j6.c_2.u(dateKey, "key");
        mutablePreferences.b(dateKey, date);
        return h6.Unit.a;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        SavePrefsContinuation savePrefsContinuation = (SavePrefsContinuation) create((e1.a_2) value, (l6.Continuation) completion);
        h6.Unit unit = h6.Unit.a;
        // The body never suspends, so invoke can run it at once and return Unit.
        savePrefsContinuation.invokeSuspend(unit);
        return unit;
    }
}
