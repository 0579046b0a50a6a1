/*
 * Helpers for the sharing tests: read a share from the backend's state by its id, and check
 * whether any view in an activity shows a given text.
 */
package com.bridarex.gps.bycda.share.activity;

import android.app.Activity;

import com.bridarex.gps.bycda.AppTestBase;
import com.google.gson.JsonObject;

/** The sharing tests' helpers. */
abstract class ShareTestBase extends AppTestBase {

    static JsonObject share(int id) {
        return backend.state().find("shares", "id", id);
    }

    static boolean shows(Activity activity, String text) {
        return find(activity, 0, text) != null;
    }
}
