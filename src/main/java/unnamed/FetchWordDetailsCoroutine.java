/*
 * A two-argument suspend lambda that calls fetchWordDetails on the captured view model with the
 * captured word. create copies both fields into a fresh instance bound to the new continuation,
 * and invoke builds that instance and runs invokeSuspend once. invokeSuspend never suspends, so
 * everything finishes in that one call.
 */
package unnamed;

import com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.viewModel.WordDetailViewModel;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FetchWordDetailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String word;
    public final WordDetailViewModel viewModel;

    public FetchWordDetailsCoroutine(WordDetailViewModel wordDetailViewModel, String str, Continuation continuation) {
        super(2, continuation);
        this.viewModel = wordDetailViewModel;
        this.word = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FetchWordDetailsCoroutine(this.viewModel, this.word, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope or the cast throws. The result of
        // invokeSuspend is discarded.
        FetchWordDetailsCoroutine fetchWordDetailsCoroutine = (FetchWordDetailsCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        fetchWordDetailsCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resume result is rethrown before any work is done.
        ResultKt.throwOnFailure(obj);
        this.viewModel.fetchWordDetails(this.word);
        return Unit.INSTANCE;
    }
}
