/*
 * Logs in, waits for all 22 alarm types to fill the settings list, toggles "all" and one type,
 * saves, and checks the per-type flags the backend stored for user 1.
 */
package com.bridarex.gps.bycda.activity;

import android.widget.CheckBox;
import android.widget.ListView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Which alarm types are pushed to the user. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest extends AppTestBase {

    @Test
    public void switchingOneTypeOffIsSaved() {
        login("admin", "abc12345");
        AlarmSettingActivity screen = start(AlarmSettingActivity.class);
        ListView list = screen.findViewById(R.id.lv_alarmsetting);
        CheckBox all = screen.findViewById(R.id.cb_alarmType_all);
        // The list fills after the settings request returns; a count of 22 means every type has
        // arrived.
        waitFor(() -> list.getAdapter().getCount() == 22);
        assertTrue(all.isChecked());

        // Clicking the row twice leaves every type checked, so the item click that follows
        // unchecks only position 2.
        click(screen, R.id.ll_alarmsetting_all);
        assertFalse(all.isChecked());
        click(screen, R.id.ll_alarmsetting_all);
        list.performItemClick(null, 2, 2);
        assertFalse(all.isChecked());
        assertEquals("超速报警", list.getAdapter().getItem(2));

        click(screen, R.id.tv_alarmsetting_save);
        assertTrue(screen.isFinishing());
        waitForToast("设置成功");
        JsonObject setting = backend.state().find("alarmSettings", "userId", 1);
        // The flags are read back from the alarmSettings row for userId 1; the unchecked speeding
        // item is stored as type5.
        assertEquals(1, State.i(setting, "type5"));
        assertEquals(2, State.i(setting, "type3"));
        assertEquals(2, State.i(setting, "type18"));
        assertEquals(1, State.i(setting, "type21"));
    }
}
