/*
 * One-method callback; implementers supply what onDissmissPopup does when called.
 */
package com.melnolin.mesogjuhet.Interfaces;

public interface PopupDismissListener {
    void onDissmissPopup();
}
