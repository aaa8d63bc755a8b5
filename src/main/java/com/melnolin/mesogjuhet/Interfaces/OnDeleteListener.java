/*
 * One callback handing the implementer the isDeleted flag to act on.
 */
package com.melnolin.mesogjuhet.Interfaces;

public interface OnDeleteListener {
    void onDelete(boolean isDeleted);
}
