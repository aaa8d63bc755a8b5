/*
 * Wraps one non-null Boolean, Number or String as a Gson JsonElement and converts between these
 * forms. Every constructor passes its argument through requireNonNull and the field is final, so
 * value is set exactly once. equals compares integral numbers as longs and other numbers as
 * doubles, and hashCode splits numbers into the same two cases.
 */
package json.value;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

import com.google.gson.JsonElement;

import com.google.gson.internal.LazilyParsedNumber;

public final class JsonPrimitive extends JsonElement {

	public final Serializable value;

	public JsonPrimitive(final Boolean bool) {
		value = Objects.requireNonNull(bool);
	}

	public JsonPrimitive(final Number number) {
		value = Objects.requireNonNull(number);
	}

	public JsonPrimitive(final String string) {
		value = Objects.requireNonNull(string);
	}

	/**
	 * The instance is returned as its own copy because the final field can never be reassigned.
	 */
	@Override
	public JsonPrimitive deepCopy() {
		return this;
	}

	/**
	 * A Boolean value reaches the throw below.
	 */
	public final Number asNumber() {
		if (value instanceof final Number number) return number;
		// A String value is wrapped as a LazilyParsedNumber rather than parsed here, so a bad number does
		// not throw at this point.
		if (value instanceof final String string) return new LazilyParsedNumber(string);
		throw new UnsupportedOperationException("Primitive is neither a number nor a string");
	}

	public final String asString() {
		if (value instanceof final String string) return string;
		// asNumber returns a Number value unchanged, so this is the number's own toString.
		if (value instanceof Number) return asNumber().toString();
		if (value instanceof final Boolean bool) return bool.toString();
		throw new AssertionError("Unexpected value type: " + value.getClass());
	}

	/**
	 * Only BigInteger, Long, Integer, Short and Byte count as integral, so a Double 2.0, a
	 * BigDecimal or a LazilyParsedNumber takes the double path in equals and hashCode.
	 */
	public static boolean isIntegral(final JsonPrimitive primitive) {
		return primitive.value instanceof final Number number && (
			number instanceof BigInteger ||
				number instanceof Long ||
				number instanceof Integer ||
				number instanceof Short ||
				number instanceof Byte);
	}

	@Override
	public int hashCode() {
		if (value == null) return 31;
		final long longValue;
		if (isIntegral(this)) longValue = asNumber().longValue();
		else if (value instanceof Number) longValue = Double.doubleToLongBits(asNumber().doubleValue());
		else return value.hashCode();
		// Folds 64 bits into 32. For example, longValue 2^32 + 1 gives (2^32 + 1) ^ 1 = 2^32,
		// which casts to 0.
		return (int) (longValue ^ longValue >>> 32);
	}

	@Override
	public boolean equals(final Object obj) {

		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;

		final JsonPrimitive other = (JsonPrimitive) obj;

		if (value == null) return other.value == null;

		// Any two numbers will be equal if same through double
		// comparison even if the type does not match
		if (isIntegral(this) && isIntegral(other)) {
			return asNumber().longValue() == other.asNumber().longValue();
		} else if (value instanceof Number && other.value instanceof Number) {
			final double a = asNumber().doubleValue();
			final double b = other.asNumber().doubleValue();
			// NaN is never == itself, so this second test makes two NaN primitives equal. Because
			// 0.0 == -0.0 under ==, those two are equal as well.
			return a == b || Double.isNaN(a) && Double.isNaN(b);
		}

		// Reached for strings, booleans, or a number compared with a non-number. For example,
		// Integer 1 against String "1" gives false.
		return value.equals(other.value);

	}

}
