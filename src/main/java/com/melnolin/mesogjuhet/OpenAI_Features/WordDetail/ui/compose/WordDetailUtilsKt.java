/*
 * Strips a word to Unicode letters and plain spaces; for example "it's 2 go!" becomes "its  go".
 */
package com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose;

import kotlin.jvm.internal.Intrinsics;

import java.util.regex.Pattern;

public final class WordDetailUtilsKt {
    public static final String keepLettersAndSpaces(String word) {
        Intrinsics.checkNotNullParameter(word, "word");
        return Pattern.compile("[^\\p{L} ]").matcher(word).replaceAll("");
    }
}
