/*
 * Plays the WeChat app's reply to a login request by sending a SendAuth.Resp through the SDK's
 * messaging channel, then starts the WXEntryActivity that this delivery launches. A bound WeChat
 * logs straight into MainActivity and fills AppData. An unbound one goes to BindAccount, where
 * typing an account binds it on the backend and logs in. A cancelled or refused answer only closes
 * the entry, and the login screen's WeChat button gives the install toast.
 */
package com.bridarex.gps.bycda.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.bridarex.gps.bycda.AppTestBase;
import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.activity.BindAccount;
import com.bridarex.gps.bycda.activity.LoginActivity;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.utils.AppData;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in with WeChat; bind WeChat to an account. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends AppTestBase {

    /** What the WeChat app sends back when the user answered the login request: a SendAuth.Resp through the SDK's channel. */
    private static WXEntryActivity answerFromWeChat(int errCode, String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Under Robolectric the activity this starts is only recorded, so the next started intent
        // is read back and must name WXEntryActivity before it is built.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());
        return start(WXEntryActivity.class, intent);
    }

    @Test
    public void boundWeChatLogsInWithItsOpenId() {
        // The test expects this code to give the open id oAdmin, which the backend has bound to
        // admin.
        WXEntryActivity entry = answerFromWeChat(BaseResp.ErrCode.ERR_OK, "wxcode-oAdmin");
        waitForStart(MainActivity.class);
        // The entry finishes only after MainActivity starts, so it is waited for instead of
        // asserted.
        waitFor(entry::isFinishing);
        AppData appData = AppData.GetInstance();
        assertEquals("oAdmin", appData.getWxOpenId());
        assertEquals("admin", appData.getAccount());
        assertEquals(2, appData.getLoginType());
        // getIsValidLogin holds a millisecond time stamp; being under a minute old shows that this
        // login set it.
        assertTrue(System.currentTimeMillis() - appData.getIsValidLogin() < 60000);
    }

    @Test
    public void unboundWeChatIsBoundToTheTypedAccountThenLogsIn() {
        WXEntryActivity entry = answerFromWeChat(BaseResp.ErrCode.ERR_OK, "wxcode-oNewWx");
        Intent bind = waitForStart(BindAccount.class);
        // The entry is already finishing when it hands off to BindAccount, before any binding
        // happens.
        assertTrue(entry.isFinishing());

        BindAccount screen = start(BindAccount.class, bind);
        // A bind with an empty account is refused first, with the account prompt toast.
        click(screen, R.id.bt_bind);
        waitForToast("请输入账号");
        type(screen, R.id.et_bind_account, "lisi");
        type(screen, R.id.et_bind_pwd, "abc12345");
        click(screen, R.id.bt_bind);
        waitForToast("微信账号绑定成功");
        waitForStart(MainActivity.class);
        // The binding is checked on the backend: lisi's user record now holds the new open id.
        assertEquals("oNewWx", backend.state().find("users", "loginName", "lisi").get("weixin").getAsString());
        assertEquals("lisi", AppData.GetInstance().getAccount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelledOrRefusedLoginClosesTheEntryAndMissingWeChatAppGivesToast() {
        // A cancelled answer has no code; the entry closes at once and no open id is stored.
        WXEntryActivity entry = answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(entry.isFinishing());
        assertEquals("", AppData.GetInstance().getWxOpenId());

        // WeChat bound to a stopped account: the login is refused
        backend.state().find("users", "loginName", "stopped").addProperty("weixin", "oStopped");
        // The stopped account gets this open id directly in the backend's state, so only the
        // refusal path runs here.
        WXEntryActivity refused = answerFromWeChat(BaseResp.ErrCode.ERR_OK, "wxcode-oStopped");
        waitFor(refused::isFinishing);
        // A refused login starts no screen, so the queue of started activities is empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.iv_login_weixin);
        // Under Robolectric the WeChat app is not installed, so the login screen's WeChat button
        // shows the install prompt.
        waitForToast("请您先安装微信");
    }
}
