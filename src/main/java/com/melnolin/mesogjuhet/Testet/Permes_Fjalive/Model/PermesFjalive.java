package com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Model;

import java.util.List;

/**
 * A content file: one list of items per level, in the order of its table names in Util/Constants.
 */
public class PermesFjalive {
    private List<List<PermesFjaliveItem>> allLevels;

    public List<List<PermesFjaliveItem>> getAllLevels() {
        return allLevels;
    }
}
