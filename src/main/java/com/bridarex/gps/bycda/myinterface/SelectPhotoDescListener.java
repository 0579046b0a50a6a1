/*
 * Single callback reporting two ints: an item position and a type position.
 */
package com.bridarex.gps.bycda.myinterface;

public interface SelectPhotoDescListener {
    void onSelectPhoto(int pos, int typePos);
}
