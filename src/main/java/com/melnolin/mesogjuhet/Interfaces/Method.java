/*
 * Both outcomes must be implemented; neither has a default body.
 */
package com.melnolin.mesogjuhet.Interfaces;

public interface Method {
    void onMethodComplete();

    void onMethodFailed();
}
