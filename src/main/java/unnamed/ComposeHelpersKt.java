/*
 * Static one-expression helpers for float arithmetic, hash folding and string building, with no
 * shared state. The hash helpers add a field's hashCode to a running hash and then multiply. For
 * example, hashInt(5, 7, 31) gives (5 + 7) * 31 = 372.
 */
package unnamed;

import android.util.Log;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

/**
 * Helper functions grouping diverse Compose and Android internals.
 */
public abstract class ComposeHelpersKt {

    public static float fusedMultiplyAddScale(float value, float factor, float offset, float scale) {
        // Each operation is an ordinary float step. For example, (2 * 3 + 1) * 0.5 gives 3.5.
        return (value * factor + offset) * scale;
    }

    public static float mapRange(float value, float start, float factor, float offset) {
        // For example, mapRange(5, 2, 10, 1) gives (5 - 2) * 10 + 1 = 31.
        return (value - start) * factor + offset;
    }

    public static int hashFloat(float value, int hash, int multiplier) {
        return (Float.hashCode(value) + hash) * multiplier;
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    public static int sumInts(int first, int second, int third, int fourth) {
        // The int addition wraps silently on overflow.
        return first + second + third + fourth;
    }

    public static int hashBoolean(boolean value, int hash, int multiplier) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static ValueElementSequence setBoolProperty(boolean value, ValueElementSequence properties, String name, InspectorInfo info) {
        // The value is written into the sequence passed in, but the sequence returned is the one
        // held by info.
        properties.set(name, value);
        return info.getProperties();
    }

    public static String appendIntChar(String prefix, int value, char suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatStrings(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendFloatCharAndBuild(StringBuilder builder, float value, char suffix) {
        // This mutates the caller's builder, and the result includes whatever it already held.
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
        // The builder is returned without toString so the caller can keep appending.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static void requireNullCast(Object value) {
        // Returns normally only for null, and throws for every non-null value.
        if (value != null) throw new ClassCastException();
    }

    public static void logError(String prefix, String message, String tag) {
        // The log entry is at error level under tag, with prefix and message joined.
        Log.e(tag, new StringBuilder(prefix).append(message).toString());
    }

}
