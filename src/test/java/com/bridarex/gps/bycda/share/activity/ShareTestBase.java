package com.bridarex.gps.bycda.share.activity;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.google.gson.JsonObject;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sharing tests' helpers. */
abstract class ShareTestBase extends AppTestBase {

    static JsonObject share(int id) {
        return backend.state().find("shares", "id", id);
    }

    /** Hands the finished child's result to the screen that started it. */
    static void giveBack(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    static boolean shows(Activity activity, String text) {
        return find(activity, 0, text) != null;
    }

    /** Types the keyword and presses the keyboard's search key. */
    static void search(Activity activity, String keyword) {
        type(activity, R.id.et_search, keyword);
        ((EditText) activity.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
