package com.melnolin.mesogjuhet.PraktikoTeLexuarit.Model;

import java.util.List;

/**
 * A content file: one list of items per level, in the order of its table names in Util/Constants.
 */
public class PraktikoTeLexuarit {
    private List<List<PraktikoTeLexuaritItem>> allLevels;

    public List<List<PraktikoTeLexuaritItem>> getAllLevels() {
        return allLevels;
    }
}
