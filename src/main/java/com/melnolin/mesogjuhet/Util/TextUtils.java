package com.melnolin.mesogjuhet.Util;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@StabilityInferred(parameters = 0)
public final class TextUtils {

    public static final int $stable = 0;
    public static final TextUtils INSTANCE = new TextUtils();

    private TextUtils() {
    }

    /**
     * Removes any character that is not a letter or space from the input string.
     *
     * @param text The input string.
     * @return The cleaned string.
     */
    public final String removeNonAlphabeticCharacters(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // Same pattern as the cleanup in calculateSimilarity, but case is kept. Tabs and newlines
        // are removed along with punctuation and digits.
        return Pattern.compile("[^\\p{L} ]").matcher(text).replaceAll("");
    }

    /**
     * Splits the input text into paragraphs based on specific delimiters.
     *
     * @param text The input text to be split into paragraphs.
     * @return A list of paragraphs.
     */
    public final List<String> splitTextIntoParagraphs(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Splits after ".\n", "?\n" or "!\n", or on two or more newlines. The delimiter is
        // consumed, so the mark before it is dropped: "Hi.\nYou?\n\nOk" gives ["Hi", "You", "Ok"].
        Matcher matcher = Pattern.compile("(\\.\\n|\\n{2,}|\\?\\n|!\\n)").matcher(text);
        ArrayList arrayList = new ArrayList();
        int i = 0;
        while (matcher.find()) {
            String string = StringsKt.trim(text.substring(i, matcher.start())).toString();
            // Pieces that are empty after trimming are skipped, so empty or blank input returns an
            // empty list.
            if (string.length() > 0) {
                arrayList.add(string);
            }
            i = matcher.end();
        }
        // This is the tail after the last delimiter, or the whole text when nothing matched.
        String string2 = StringsKt.trim(text.substring(i)).toString();
        if (string2.length() > 0) {
            arrayList.add(string2);
        }
        return arrayList;
    }
}
