/*
 * Coroutine body for a one-time startup effect. It logs, starts a purchase query in the captured
 * view model's own scope without waiting for it, and then sets a shared boolean state to false.
 * create copies the captured view model and state into a fresh instance, and invoke runs that
 * instance's body once with Unit.
 */
package unnamed;

import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class BillingRefreshEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SubscriptionViewModel $helper;
    public final MutableState<Boolean> $refreshState$delegate;

    public BillingRefreshEffect(SubscriptionViewModel BillingViewModel, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.$helper = BillingViewModel;
        this.$refreshState$delegate = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BillingRefreshEffect(this.$helper, this.$refreshState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        // Each run happens on a new instance, so only the captured view model and state are shared
        // between runs.
        BillingRefreshEffect billingRefreshEffect = (BillingRefreshEffect) create((CoroutineScope) coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        billingRefreshEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Log.d("BillingHelper", "LaunchedEffect: Initial refresh");
        SubscriptionViewModel helper = this.$helper;
        helper.getClass();
        // The query is launched in the view model's scope rather than this coroutine's, so
        // cancelling this effect does not cancel the query; it ends when that scope is cancelled.
        BuildersKt.launch(ViewModelKt.getViewModelScope(helper), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QueryPurchasesOnStart(helper, null));
        // The flag turns false as soon as the query is launched, not when it finishes, because
        // launch does not wait.
        this.$refreshState$delegate.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
