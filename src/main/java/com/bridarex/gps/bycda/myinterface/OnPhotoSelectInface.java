/*
 * Three argument-less callbacks, each a distinct selection reported to the implementer.
 */
package com.bridarex.gps.bycda.myinterface;

public interface OnPhotoSelectInface {
    void selectAlbum();
    void selectDeviceSn();
    void selectTakePhoto();
}
