/*
 * Tests starting an on-site photo request for a car. open() supplies the car's position, ids,
 * plate and address as intent extras. The @Before hook records the photoTasks size and logs in;
 * newTask waits until the table grows past that size and returns its last row, so each test reads
 * the task its own action created. A registered phone gets the task directly and then an SMS
 * compose screen. An unknown phone is invited by SMS through SmsManager, and its task is added
 * only after the sent broadcast reports success. A stub contacts provider supplies one system
 * contact whose number is malformed.
 */
package com.bridarex.gps.bycda.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.dao.ContactsDao;
import com.bridarex.gps.bycda.utils.Contants;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.List;

import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 请人给车拍照（发起现拍）：已注册和未注册的手机号、最近联系人、系统通讯录、短信邀请 */
@RunWith(RobolectricTestRunner.class)
public class StartPhotographTest extends AppTestBase {

    /**
     * Baseline row count. Tests compare against it to show that a failed path adds no task.
     */
    private int mTasksBefore;

    @Before
    public void setUp() {
        mTasksBefore = backend.state().table("photoTasks").size();
        login("admin", "abc12345");
    }

    /** 报警或追踪页带着车辆打开发起现拍 */
    private static StartPhotograph open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartPhotograph.class)
                .putExtra("lat", 22.5405).putExtra("lng", 113.952).putExtra("deviceId", "1001")
                .putExtra("carNum", "粤B12345").putExtra("carVin", "LSVAB4183E2123456").putExtra("carId", "88")
                .putExtra("sn", "861234567890123").putExtra("address", "广东省深圳市南山区科技园1号").putExtra("carOwner", "张三");
        return start(StartPhotograph.class, intent);
    }

    private JsonObject newTask() {
        // Reads the backend's live list, so the wait sees rows as they are added.
        List<JsonObject> tasks = backend.state().table("photoTasks");
        waitFor(() -> tasks.size() > mTasksBefore);
        return tasks.get(tasks.size() - 1);
    }

    @Test
    public void registeredPhoneGetsTheTaskWithAnSmsAndComesBackAsRecentContact() {
        StartPhotograph screen = open();
        assertEquals("粤B12345", text(screen, R.id.tv_start_photograph_carnum));
        type(screen, R.id.et_start_photograph_phone, "13900000000");
        click(screen, R.id.bt_commit_startphotograph);
        waitForToast("现拍发送成功");
        assertTrue(screen.isFinishing());
        // “短信通知”默认勾选：打开短信编辑界面
        Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The compose screen gets the number as address and the invite text as sms_body.
        assertEquals("13900000000", sms.getStringExtra("address"));
        assertEquals(Contants.MAIL_MSG, sms.getStringExtra("sms_body"));
        JsonObject task = newTask();
        // The principal name comes from the backend user owning the phone. String extras become
        // integers, so "1001" is stored as 1001, and the initiator is the logged-in user 1.
        assertEquals("李四", State.s(task, "principalName"));
        assertEquals(1, State.i(task, "infoFlag"));
        assertEquals(1001, State.i(task, "deviceId"));
        assertEquals(88, State.i(task, "carId"));
        assertEquals("粤B12345", State.s(task, "carNum"));
        assertEquals(1, State.i(task, "initiatorUid"));

        // 再次发起：最近联系人按钮和联系人页都给出李四
        StartPhotograph again = open();
        // The first recent-contact button shows the number; the second is hidden because there is
        // only one recent contact.
        assertEquals("13900000000", text(again, R.id.tv_phone_one));
        assertEquals(View.GONE, again.findViewById(R.id.bt_contact_two).getVisibility());
        click(again, R.id.rl_start_photograph_contacts);
        ContactsSelect contacts = next(ContactsSelect.class);
        RecyclerView list = contacts.findViewById(R.id.rv_contacts_select);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_name_contacts)).getText().toString());
        row.performClick();
        // Returns ContactsSelect's result to the photo screen, which fills the phone field.
        giveBack(again, contacts);
        assertEquals("13900000000", text(again, R.id.et_start_photograph_phone));
    }

    @Test
    public void unknownPhoneIsInvitedBySmsAndTheTaskFollowsOnlyASentMessage() {
        StartPhotograph screen = open();
        type(screen, R.id.et_start_photograph_phone, "13911112222");
        click(screen, R.id.bt_commit_startphotograph);
        // An unregistered number first opens a popup of invite options.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickInPopup(R.id.ll_msg_startphotograph);
        // Permission is granted and the callback is invoked by hand with request code 1, as if the
        // user had accepted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.SEND_SMS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Cleared so the null check below shows that this path opens no compose screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13911112222", sent.getDestinationAddress());
        assertEquals(Contants.MAIL_MSG, sent.getText());

        // 系统报告发送失败：不发起任务
        screen.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
        waitForToast("发送失败");
        assertEquals(mTasksBefore, backend.state().table("photoTasks").size());
        // 再发成功：任务以手机号为负责人名，标为短信邀请（2）
        screen.sendOrderedBroadcast(new Intent("SENT_SMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
        waitForToast("现拍发送成功");
        JsonObject task = newTask();
        assertEquals("13911112222", State.s(task, "principalName"));
        assertEquals(2, State.i(task, "infoFlag"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The invited number is saved locally as an unregistered user.
        assertEquals("未注册用户", new ContactsDao(screen).getData("13911112222").get(0).getName());
    }

    @Test
    public void phoneFromTheSystemContactsMustBeAMobileNumber() {
        // Registers the stub under the contacts authority so the pick result resolves through it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        StartPhotograph screen = open();
        click(screen, R.id.iv_start_photograph_contacts);
        // A denial shows a toast; the later grant starts ACTION_PICK for a result.
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast("需要访问通讯录的权限");
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));
        assertEquals("1390000000", text(screen, R.id.et_start_photograph_phone));

        // Ten digits fail the mobile-number check, so no task is created.
        click(screen, R.id.bt_commit_startphotograph);
        waitForToast("请输入正确的手机号码");
        assertEquals(mTasksBefore, backend.state().table("photoTasks").size());
    }

    /** 系统通讯录：联系人 5 “王五”，号码带空格且少一位 */
    public static class Contacts extends EmptyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A path under /contacts/ is the contact lookup and yields the id with a name. Any
            // other query is the phone lookup, keyed on args[0] as the contact id; only "5" gets
            // the spaced number, and other ids get an empty cursor.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor contact = new MatrixCursor(new String[]{Phone._ID, Phone.DISPLAY_NAME});
                contact.addRow(new Object[]{uri.getLastPathSegment(), "王五"});
                return contact;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{Phone.DATA1});
            if ("5".equals(args[0])) {
                phones.addRow(new Object[]{" 139 0000 000 "});
            }
            return phones;
        }
    }
}
