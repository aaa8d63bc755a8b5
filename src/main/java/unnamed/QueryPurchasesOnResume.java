/*
 * A two-argument suspend lambda that asks the view model's billing helper to query active
 * purchases. create rebinds the captured view model to a new continuation, invoke runs that copy
 * once, and invokeSuspend completes without suspending.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class QueryPurchasesOnResume extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SubscriptionViewModel viewModel;

    public QueryPurchasesOnResume(SubscriptionViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new QueryPurchasesOnResume(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        QueryPurchasesOnResume queryPurchasesOnResume = (QueryPurchasesOnResume) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        queryPurchasesOnResume.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // This local is never read.
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The query is fired and not awaited, so this coroutine ends straight after issuing it.
        this.viewModel.billingHelper.queryActivePurchases();
        return Unit.INSTANCE;
    }
}
