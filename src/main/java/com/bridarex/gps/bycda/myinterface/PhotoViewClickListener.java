/*
 * Single callback that delivers a Bundle of arguments to its implementer.
 */
package com.bridarex.gps.bycda.myinterface;

import android.os.Bundle;

public interface PhotoViewClickListener {
    void onPhotoViewClick(Bundle b);
}
