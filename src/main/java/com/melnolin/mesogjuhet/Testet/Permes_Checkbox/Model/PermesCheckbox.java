package com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Model;

import java.util.List;

/**
 * A content file: one list of items per level, in the order of its table names in Util/Constants.
 */
public class PermesCheckbox {
    private List<List<PermesCheckboxItem>> allLevels;

    public List<List<PermesCheckboxItem>> getAllLevels() {
        return allLevels;
    }
}
