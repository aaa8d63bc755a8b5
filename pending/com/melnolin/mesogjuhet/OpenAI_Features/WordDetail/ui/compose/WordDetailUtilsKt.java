package com.melnolin.mesogjuhet.OpenAI_Features.WordDetail.ui.compose;

import j6.c_2;

import java.util.regex.Pattern;

public final class WordDetailUtilsKt {
    public static final String removeSpacesAndFilterWords(String word) {
        c_2.u(word, "word");
        // Keeps only letters of any script and the plain space. For example, "Haus, 2x!" becomes
        // "Haus x", and digits and tabs are dropped.
        Pattern compile = Pattern.compile("[^\\p{L} ]");
        c_2.t(compile, "compile(pattern)");
        String result = compile.matcher(word).replaceAll("");
        c_2.t(result, "nativePattern.matcher(in\u2026).replaceAll(replacement)");
        return result;
    }
}
