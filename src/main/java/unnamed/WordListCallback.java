/*
 * An OkHttp callback that splits the first choice's message content into non-blank lines and reads
 * them as word/line pairs. It returns the words and their following lines as two parallel lists
 * through onResult. New words go into a recent list capped at 100, which is persisted after every
 * parsed response. Any failure reports two empty lists, and the response is closed on every exit.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

public final class WordListCallback implements Callback {

	public final Function2 onResult;

	public final List<String> recentWords;

	public final SharedPreferences preferences;

	public WordListCallback(Function2 onResult, ArrayList recentWords, SharedPreferences sharedPreferences) {
		this.onResult = onResult;
		this.recentWords = recentWords;
		this.preferences = sharedPreferences;
	}

	@Override
	public final void onFailure(Call call, IOException iOException) {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(iOException, "e");
		// The same immutable empty list is passed as both arguments.
		List emptyList = Collections.emptyList();
		onResult.invoke(emptyList, emptyList);
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		Intrinsics.checkNotNullParameter(call, "call");
		Intrinsics.checkNotNullParameter(response, "response");
		try {
			List emptyList = Collections.emptyList();
			if (response.isSuccessful()) {
				ResponseBody body = response.body();
				String bodyText = body != null ? body.string() : null;
				try {
					if (bodyText == null) {
						bodyText = "";
					}
					JSONArray choices = new JSONObject(bodyText).getJSONArray("choices");
					if (choices.length() > 0) {
						String content = choices.getJSONObject(0).getJSONObject("message").getString("content");
						Intrinsics.checkNotNull(content);
						// Lines split on \n, \r\n or \r. Blank lines are removed before pairing,
						// so a blank gap does not shift the pairs.
						Iterable<String> lines = StringsKt.lines(content);
						Collection nonBlankLines = new ArrayList();
						for (Object candidate : lines) {
							if (!StringsKt.isBlank((String) candidate)) {
								nonBlankLines.add(candidate);
							}
						}
						List entries = (List) nonBlankLines;
						ArrayList words = new ArrayList();
						ArrayList followingLines = new ArrayList();
						int i = 0;
						// Lines come in pairs: a word followed by its accompanying line
						while (i < entries.size()) {
							String word = StringsKt.trim((String) entries.get(i)).toString();
							String followingLine;
							if (i + 1 < entries.size()) {
								followingLine = StringsKt.trim((String) entries.get(i + 1)).toString();
							} else {
								followingLine = "";
							}
							words.add(word);
							followingLines.add(followingLine);
							// A word repeated in one response appears in words each time but
							// enters recentWords only once.
							if (!recentWords.contains(word)) {
								// Keep at most 100 remembered words, dropping the oldest
								if (recentWords.size() >= 100) {
									recentWords.remove(0);
								}
								recentWords.add(word);
							}
							i += 2;
						}
						// This runs even when no new word was added. The list is stored as a set,
						// which loses its order.
						preferences.edit().putStringSet("SharePreferenceGeneratedWordList", CollectionsKt.toSet((Iterable) recentWords)).apply();
						onResult.invoke(words, followingLines);
					} else {
						onResult.invoke(emptyList, emptyList);
					}
				} catch (Exception e) {
					// This catches parse errors and also any exception thrown by the onResult call
					// above, which then runs again with empty lists.
					onResult.invoke(emptyList, emptyList);
				}
			} else {
				onResult.invoke(emptyList, emptyList);
			}
		} catch (Throwable error) {
			// The response is closed before the error is rethrown.
			response.close();
			throw error;
		}
		response.close();
	}

}
