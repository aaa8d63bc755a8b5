/*
 * Holds two composable lambdas as static instances created once, so every use shares the same
 * objects instead of building new ones.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class ComposableSingletons {
    public static final ComposableLambda titleAndFeaturesLambda = ComposableLambdaKt.composableLambdaInstance(-411225910, false, LambdaSingletonKt.getItemLambda());
    /**
     * Passes the lazy item scope, composer and change flags unchanged to the auto-renew
     * composable.
     */
    public static final ComposableLambda autoRenewLambda = ComposableLambdaKt.composableLambdaInstance(-1743779455, false, (Function3<LazyItemScope, Composer, Integer, Unit>) (scope, composer, changed) -> {
        SubscriptionAutoRenewLambdaKt.SubscriptionAutoRenewLambda(scope, composer, changed);
        return Unit.INSTANCE;
    });
}
