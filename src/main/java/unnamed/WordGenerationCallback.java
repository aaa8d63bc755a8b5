/*
 * An OkHttp callback that reads a chat-style JSON body and takes the first and last non-empty
 * lines of the first choice's message content. It remembers the first line in a bounded list that
 * is persisted to SharedPreferences, then reports both lines through onResult. A network error, a
 * non-success status, no choices or a parse exception each report (null, null). The response is
 * closed whether onResponse returns or throws.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class WordGenerationCallback implements Callback {

	public final Function2 onResult;

	/**
	 * This is the caller's list, mutated in place, ordered oldest first.
	 */
	public final List<String> recentWords;

	public final SharedPreferences preferences;

	public WordGenerationCallback(Function2 onResult, ArrayList recentWords, SharedPreferences sharedPreferences) {
		this.onResult = onResult;
		this.recentWords = recentWords;
		this.preferences = sharedPreferences;
	}

	@Override
	public final void onFailure(Call call, IOException iOException) {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(iOException, "e");
		// A null message is appended as the text "null".
		String message = ComposeHelpersKt.concatStrings("Error during OpenAI request: ", iOException.getLocalizedMessage());
		System.out.println(message);
		onResult.invoke(null, null);
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(response, "response");
		try {
			if (!response.isSuccessful()) {
				String message = "Unexpected response code: " + response.code();
				System.out.println(message);
				onResult.invoke(null, null);
			} else {
				ResponseBody body = response.body();
				// A missing body becomes "" below, which JSONObject rejects, so it ends in the
				// catch and reports (null, null).
				String bodyText = body != null ? body.string() : null;
				try {
					String json = bodyText == null ? "" : bodyText;
					JSONArray choices = new JSONObject(json).getJSONArray("choices");
					if (choices.length() > 0) {
						String content = choices.getJSONObject(0).getJSONObject("message").getString("content");
						Intrinsics.checkNotNullExpressionValue(content, "getString(...)");
						// For example, content "  apple\n\n an apple \n" trims and splits to
						// ["apple", "", " an apple"], and after trimming and filtering leaves
						// ["apple", "an apple"]. Single-line content yields the same string as
						// first and last.
						List<String> lines = StringsKt.split(StringsKt.trim(content).toString(), new String[]{"\n"}, false, 0);
						ArrayList trimmedLines = new ArrayList(lines.size());
						for (String line : lines) {
							trimmedLines.add(StringsKt.trim(line).toString());
						}
						ArrayList nonEmptyLines = new ArrayList();
						for (Object candidate : trimmedLines) {
							if ((((String) candidate).length() > 0 ? 1 : 0) != 0) {
								nonEmptyLines.add(candidate);
							}
						}
						List<String> results = nonEmptyLines;
						// first throws NoSuchElementException on an empty list, for example
						// whitespace-only content, and the inner catch then reports (null, null).
						String firstLine = (String) CollectionsKt.first((List) results);
						String lastLine = (String) CollectionsKt.last((List) results);
						if (firstLine != null && !recentWords.contains(firstLine)) {
							// Keep at most 50 remembered words, dropping the oldest
							if (recentWords.size() >= 50) {
								recentWords.remove(0);
							}
							recentWords.add(firstLine);
							// The list is stored as a set, which drops its order. apply writes the
							// preference asynchronously.
							preferences.edit().putStringSet("SharePreferenceGeneratedWord", CollectionsKt.toSet((Iterable) recentWords)).apply();
						}
						// An exception thrown by onResult here is caught below, and onResult is
						// then called again with (null, null).
						onResult.invoke(firstLine, lastLine);
					} else {
						onResult.invoke(null, null);
					}
				} catch (Exception e) {
					String message = "Error decoding response: " + e.getMessage();
					System.out.println(message);
					onResult.invoke(null, null);
				}
			}
		} catch (Throwable error) {
			// The response is closed before the error is rethrown.
			response.close();
			throw error;
		}
		response.close();
	}

}
