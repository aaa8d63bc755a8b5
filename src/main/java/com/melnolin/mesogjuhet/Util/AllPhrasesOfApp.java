/*
 * Keeps one process-wide list of phrases behind an eagerly created singleton; the list starts
 * empty rather than null.
 */
package com.melnolin.mesogjuhet.Util;

import com.melnolin.mesogjuhet.Model.PhrasesJSON;

import java.util.ArrayList;
import java.util.List;

// All phrases of the app, loaded once per process.
public class AllPhrasesOfApp {
    private static final AllPhrasesOfApp INSTANCE = new AllPhrasesOfApp();
    private List<PhrasesJSON> allPhrases = new ArrayList<>();

    public static AllPhrasesOfApp getInstance() {
        return INSTANCE;
    }

    public List<PhrasesJSON> getAllPhrases() {
        return allPhrases;
    }

    /**
     * Stores the given list itself, so later changes to that list show through getAllPhrases.
     */
    public void setAllPhrases(List<PhrasesJSON> allPhrases) {
        this.allPhrases = allPhrases;
    }
}
