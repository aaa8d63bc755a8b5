/*
 * onInsertFailed defaults to nothing, so implementers need only handle completion.
 */
package com.melnolin.mesogjuhet.Interfaces;

public interface Insert {
    void onInsertComplete();

    default void onInsertFailed() {
    }
}
