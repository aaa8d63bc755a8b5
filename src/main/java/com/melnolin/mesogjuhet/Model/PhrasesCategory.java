package com.melnolin.mesogjuhet.Model;

import java.util.List;

/**
 * A content file: one list of items per level, in the order of its table names in Util/Constants.
 */
public class PhrasesCategory {
    private List<List<PhrasesJSON>> allLevels;

    public List<List<PhrasesJSON>> getAllLevels() {
        return allLevels;
    }
}
