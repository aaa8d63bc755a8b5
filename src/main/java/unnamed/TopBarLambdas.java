/*
 * Holds four composable lambdas that the top bar draws, each built once when the class loads by
 * wrapping a shared body object with a fixed key, so every use shares the same instance.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TopBarLambdas {
    public static final ComposableLambda backIconLambda = ComposableLambdaKt.composableLambdaInstance(2089283837, false, TopBarBackIcon.INSTANCE);
    /**
     * The spacer body is fetched through its companion's getInstance() instead of a static
     * INSTANCE field.
     */
    public static final ComposableLambda spacerLambda = ComposableLambdaKt.composableLambdaInstance(-662838198, false, TopNavigationBarSpacer.Companion.getInstance());
    public static final ComposableLambda bodyLambda = ComposableLambdaKt.composableLambdaInstance(1525782761, false, TopBarBackIcon.INSTANCE);
    public static final ComposableLambda menuIconLambda = ComposableLambdaKt.composableLambdaInstance(-92200546, false, TopBarMenuIcon.INSTANCE);
}
