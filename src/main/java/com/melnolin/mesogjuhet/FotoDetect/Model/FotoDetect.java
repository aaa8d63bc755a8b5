/*
 * Carries the six per-level icon lists of one find-the-icon file and only reads them back; the
 * class itself never assigns them.
 */
package com.melnolin.mesogjuhet.FotoDetect.Model;

import java.util.List;

/**
 * A find-the-icon file ("Category/<table>.json"): six levels, all stored in the one table.
 */
public class FotoDetect {
    /**
     * A level missing from the parsed data stays null, so its getter returns null rather than an
     * empty list.
     */
    private List<FotoDetectItem> level1, level2, level3, level4, level5, level6;

    public List<FotoDetectItem> getLevel1() {
        return level1;
    }

    public List<FotoDetectItem> getLevel2() {
        return level2;
    }

    public List<FotoDetectItem> getLevel3() {
        return level3;
    }

    public List<FotoDetectItem> getLevel4() {
        return level4;
    }

    public List<FotoDetectItem> getLevel5() {
        return level5;
    }

    public List<FotoDetectItem> getLevel6() {
        return level6;
    }
}
