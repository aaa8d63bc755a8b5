package json.value;

import com.google.gson.stream.JsonReader;

/**
 * Turns what a JsonReader supplies into a Number; the concrete type is left to each
 * implementation.
 */
public interface NumberConverter {

	/**
	 * Returns a {@link Number} for the given reader.
	 *
	 * @param reader a JSON reader
	 * @return the number
	 */
	Number toNumber(JsonReader reader);

}
