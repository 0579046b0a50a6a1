/*
 * Single callback reporting one int type value to its implementer.
 */
package com.bridarex.gps.bycda.myinterface;

public interface SelectPhotoListener {
    void onSelectPhoto(int type);
}
