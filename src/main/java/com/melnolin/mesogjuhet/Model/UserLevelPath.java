/*
 * Lists the four learner levels, each tied to the exact key string that GetLocalizedLevelKt
 * compares against to choose a localized label.
 */
package com.melnolin.mesogjuhet.Model;

public enum UserLevelPath {
    BEGINNER("level_beginner"),
    ELEMENTARY("level_elementary"),
    INTERMEDIATE("level_intermediate"),
    ADVANCED("level_advanced");

    private final String rawValue;

    UserLevelPath(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String getRawValue() {
        return rawValue;
    }
}
