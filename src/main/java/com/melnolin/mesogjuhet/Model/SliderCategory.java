package com.melnolin.mesogjuhet.Model;

import java.util.List;

/**
 * A content file: one list of items per level, in the order of its table names in Util/Constants.
 */
public class SliderCategory {
    private List<List<SliderJSON>> allLevels;

    public List<List<SliderJSON>> getAllLevels() {
        return allLevels;
    }
}
