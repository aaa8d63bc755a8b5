package unnamed;

import android.util.Log;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

/**
 * Effect body that starts a purchases refresh and then clears the refresh flag.
 */
public final class BillingRefreshEffect extends n6.h_2 implements t6.e_2 {
    public final BillingViewModel $helper;
    public final MutableState<Boolean> $refreshState$delegate;

    public BillingRefreshEffect(BillingViewModel BillingViewModel, MutableState mutableState, l6.Continuation continuation) {
        super(2, continuation);
        this.$helper = BillingViewModel;
        this.$refreshState$delegate = mutableState;
    }

    @Override
    public final l6.Continuation create(Object value, l6.Continuation continuation) {
        return new BillingRefreshEffect(this.$helper, this.$refreshState$delegate, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        BillingRefreshEffect billingRefreshEffect = (BillingRefreshEffect) create((d7.CoroutineScope) coroutineScope, (l6.Continuation) completion);
        h6.Unit unit = h6.Unit.a;
        // invokeSuspend never suspends here, so Unit can be returned directly.
        billingRefreshEffect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        m6.CoroutineSingletons coroutineSingletons = m6.CoroutineSingletons.COROUTINE_SUSPENDED;
        j6.c_2.N0(result);
        Log.d("BillingHelper", "LaunchedEffect: Initial refresh");
        BillingViewModel helper = this.$helper;
        helper.getClass();
        // Launched in the view model's scope, not the effect's, so the refresh keeps running if
        // the effect leaves composition.
        j6.c_2.f0(ViewModelKt.getViewModelScope(helper), null, 0, new RefreshPurchasesLambda(helper, null), 3);
        // Cleared right after launch, before the refresh finishes.
        this.$refreshState$delegate.setValue(Boolean.FALSE);
        return h6.Unit.a;
    }
}
