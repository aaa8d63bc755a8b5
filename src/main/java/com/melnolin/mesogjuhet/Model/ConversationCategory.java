package com.melnolin.mesogjuhet.Model;

import java.util.List;

/**
 * A content file: one list of items per level, in the order of its table names in Util/Constants.
 */
public class ConversationCategory {
    private List<List<ConversationJSON>> allLevels;

    public List<List<ConversationJSON>> getAllLevels() {
        return allLevels;
    }
}
