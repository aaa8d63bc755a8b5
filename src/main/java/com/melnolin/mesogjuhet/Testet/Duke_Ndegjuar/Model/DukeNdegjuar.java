package com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Model;

import java.util.List;

/**
 * A content file: one list of items per level, in the order of its table names in Util/Constants.
 */
public class DukeNdegjuar {
    private List<List<DukeNdegjuarItem>> allLevels;

    public List<List<DukeNdegjuarItem>> getAllLevels() {
        return allLevels;
    }
}
