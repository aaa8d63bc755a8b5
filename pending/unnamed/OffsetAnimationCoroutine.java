package unnamed;

import androidx.compose.runtime.MutableState;

import coroutines.CoroutineScope;
import basics.Unit;
import intrinsics.Intrinsics;
import continuations.Continuation;
import coroutinestate.CoroutineSingletons;
import lambdas.ContinuationImpl;
import functions.ComposeFunction3;

/**
 * Three-argument suspend block that settles the offset either at minus offset or at zero,
 * depending on the current value.
 */
public final class OffsetAnimationCoroutine extends ContinuationImpl implements ComposeFunction3 {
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
        CoroutineScope coroutineScope2 = this.scope;
        // The new instance keeps the captured scope, not the scope passed in, so animations launch
        // there.
        OffsetAnimationCoroutine animation = new OffsetAnimationCoroutine(offset, offsetState, coroutineScope2, continuation);
        Unit unit = Unit.INSTANCE;
        animation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Intrinsics.throwOnFailure(obj);
        // Example: offset 100 gives target -100 and threshold -50; a value of -60 goes to -100,
        // and -40 goes back to 0.
        float f = -offset;
        MutableState mutableState = offsetState;
        // Snap to fully offset when past the halfway point, otherwise back to zero
        if (((Number) mutableState.getValue()).floatValue() < f / 2) {
            Intrinsics.launch$default(scope, null, 0, new AnimateFloatStateCoroutine(mutableState, f, null), 3);
        } else {
            Intrinsics.launch$default(scope, null, 0, new AnimateFloatStateCoroutine(mutableState, 0.0f, null), 3);
        }
        return Unit.INSTANCE;
    }
}
