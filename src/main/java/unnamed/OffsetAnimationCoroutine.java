/*
 * A three-argument suspend lambda that snaps an offset state either to the negated offset or to
 * zero. invoke ignores its scope argument and builds a fresh instance from the stored offset,
 * state and scope. invokeSuspend reads the current state once and launches an
 * AnimateFloatStateCoroutine in the stored scope without waiting for it.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class OffsetAnimationCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final float offset;
    public final MutableState offsetState;
    public final CoroutineScope scope;

    public OffsetAnimationCoroutine(float offset, MutableState offsetState, CoroutineScope coroutineScope, Continuation continuation) {
        super(3, continuation);
        this.offset = offset;
        this.offsetState = offsetState;
        this.scope = coroutineScope;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        ((Number) obj2).floatValue();
        Continuation continuation = (Continuation) obj3;
        // The stored scope is used, not the one passed as the first argument.
        CoroutineScope coroutineScope2 = this.scope;
        OffsetAnimationCoroutine animation = new OffsetAnimationCoroutine(offset, offsetState, coroutineScope2, continuation);
        Unit unit = Unit.INSTANCE;
        animation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // For example, offset 200 gives a target of -200 and a threshold of -100. A current value
        // of -150 animates to -200, while -50 animates back to 0.
        float f = -offset;
        MutableState mutableState = offsetState;
        // Snap to fully offset when past the halfway point, otherwise back to zero
        if (((Number) mutableState.getValue()).floatValue() < f / 2) {
            // launch returns at once, so this method completes before the animation runs.
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new AnimateFloatStateCoroutine(mutableState, f).run(c));
        } else {
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (s, c) -> new AnimateFloatStateCoroutine(mutableState, 0.0f).run(c));
        }
        return Unit.INSTANCE;
    }
}
