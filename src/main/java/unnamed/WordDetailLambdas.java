/*
 * Holds two composable lambda singletons, wrapping the WordDetailIconLambda and AudioIconLambda
 * instances. Each is created once at class load with its own integer key.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class WordDetailLambdas {
    public static final ComposableLambda titleLambda = ComposableLambdaKt.composableLambdaInstance(22220302, false, WordDetailIconLambda.INSTANCE);

    public static final ComposableLambda audioIconLambda = ComposableLambdaKt.composableLambdaInstance(1032580313, false, AudioIconLambda.INSTANCE);
}
