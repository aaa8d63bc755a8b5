package com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Model;

import java.util.List;

/**
 * A content file: one list of items per level, in the order of its table names in Util/Constants.
 */
public class DukeShkruar {
    private List<List<DukeShkruarItem>> allLevels;

    public List<List<DukeShkruarItem>> getAllLevels() {
        return allLevels;
    }
}
