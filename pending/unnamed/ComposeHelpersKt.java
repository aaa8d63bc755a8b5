package unnamed;

import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import java.util.ArrayList;

import coroutines.CoroutineScope;
import continuations.SuspendMarker;
import functions.ComposableContent;

/**
 * Helper functions grouping diverse Compose and Android internals.
 */
public abstract class ComposeHelpersKt {

    /**
     * Runs the content with the changed flags, then closes the node the caller opened. The return
     * value only reports whether tracing is active.
     */
    public static boolean invokeContentAndEnd(int changed, ComposableContent content, Composer composer) {
        content.invoke(composer, changed);
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    public static float fusedMultiplyAddScale(float value, float factor, float offset, float scale) {
        // Example: value 2, factor 3, offset 1 and scale 0.5 give (6 + 1) * 0.5 = 3.5.
        return (value * factor + offset) * scale;
    }

    /**
     * One step of a rolling hash: adds the element's hash to the running value, then multiplies.
     * The other hash helpers below do the same.
     */
    public static int hashDp(float dp, int hash, int multiplier) {
        return (Dp.hashCode_impl(dp) + hash) * multiplier;
    }

    public static float mapRange(float value, float start, float factor, float offset) {
        // Example: mapRange(5, 2, 10, 1) = (5 - 2) * 10 + 1 = 31.
        return (value - start) * factor + offset;
    }

    public static int hashFloat(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static int hashInt(int value, int hash, int multiplier) {
        // Example: hashInt(4, 10, 31) = (4 + 10) * 31 = 434. The int result wraps silently on
        // overflow.
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    public static int sumInts(int first, int second, int third, int fourth) {
        // Int addition wraps on overflow without an error.
        return first + second + third + fourth;
    }

    public static int hashColor(long color, int hash, int multiplier) {
        return (hash + Color.hashCode_impl(color)) * multiplier;
    }

    public static int measureAndAdd(Measurable measurable, long constraints, ArrayList placeables, int first, int second) {
        // Placeables are appended in call order. The returned sum does not depend on the
        // measurement.
        placeables.add(measurable.measure_BRTryo0(constraints));
        return first + second;
    }

    public static int hashBoolean(boolean value, int hash, int multiplier) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static CompositionScopedCoroutineScopeCanceller rememberCanceller(CoroutineScope scope, Composer composer) {
        CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(scope);
        // Stored as the remembered value so that the scope is cancelled when the composition
        // forgets it.
        composer.updateRememberedValue(canceller);
        return canceller;
    }

    public static ValueElementSequence setDpProperty(float dp, ValueElementSequence properties, String name, InspectorInfo info) {
        properties.set(name, Dp.box_impl(dp));
        // Returns the properties of info, which need not be the sequence just written.
        return info.getProperties();
    }

    public static ValueElementSequence setBoolProperty(boolean value, ValueElementSequence properties, String name, InspectorInfo info) {
        properties.set(name, value);
        return info.getProperties();
    }

    public static String appendIntChar(String prefix, int value, char suffix) {
        // Example: appendIntChar("w", 12, ')') gives "w12)".
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendFloatCharAndBuild(StringBuilder builder, float value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendIntCharAndBuild(StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendStringsAndBuild(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendBoolCharAndBuild(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilderWithIntAndString(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static ComposableContent setNodeMeasurePolicy(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy policy, Composer localsComposer, CompositionLocalMap locals) {
        Updater.set_impl_2(composer, policy, companion.getSetMeasurePolicy());
        Updater.set_impl_2(localsComposer, locals, companion.getSetResolvedCompositionLocals());
        // The measure policy goes to composer and the locals go to localsComposer. The key-hash
        // setter is returned for the caller to apply.
        return companion.getSetCompositeKeyHash();
    }

    public static void appendDp(float dp, StringBuilder builder, String suffix) {
        builder.append(Dp.toString_impl(dp));
        builder.append(suffix);
    }

    public static void rememberAndApply(int value, Composer composer, int key, ComposableContent block) {
        composer.updateRememberedValue(value);
        composer.apply(key, block);
    }

    public static void appendColor(long color, StringBuilder builder, String suffix) {
        builder.append(Color.toString_impl(color));
        builder.append(suffix);
    }

    public static void restoreCanvasAndSetSize(DrawContext context, long size) {
        // The canvas is restored before the size is reset.
        context.getCanvas().restore();
        context.setSize_uvyYCjk(size);
    }

    public static void requireNullCast(Object value) {
        // Only null passes this check; any other value throws ClassCastException.
        if (value != null) throw new ClassCastException();
    }

    public static void logError(String prefix, String message, String tag) {
        // The tag is the last parameter here but is passed first to Log.e.
        Log.e(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void requireNullSuspend(SuspendMarker marker) {
        if (marker != null) throw new ClassCastException();
    }

}
