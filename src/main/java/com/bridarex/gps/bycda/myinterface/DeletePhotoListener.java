/*
 * Single-method callback that hands its implementer an int position.
 */
package com.bridarex.gps.bycda.myinterface;

public interface DeletePhotoListener {
    void onDeletePhoto(int pos);
}
