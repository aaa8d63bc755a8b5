/*
 * One-method callback; implementers supply what hasInternet does when called.
 */
package com.melnolin.mesogjuhet.Interfaces;

public interface Internet {
    void hasInternet();
}
