package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * The first argument is the group key; false marks the lambda as untracked.
     */
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-411225910, false, LambdaSingleton.itemLambda);
    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(-1743779455, false, SubscriptionAutoRenewLambda.instance);
}
