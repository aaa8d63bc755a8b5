package com.melnolin.mesogjuhet.Testet.Permes_Fotove.Model;

import java.util.List;

/**
 * A content file: one list of items per level, in the order of its table names in Util/Constants.
 */
public class PermesFotov {
    private List<List<PermesFotoveItem>> allLevels;

    public List<List<PermesFotoveItem>> getAllLevels() {
        return allLevels;
    }
}
