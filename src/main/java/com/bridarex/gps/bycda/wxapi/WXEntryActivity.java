/*
 * Receives the results that WeChat sends back to the app after a login authorization or a share.
 * onCreate and onNewIntent hand the incoming intent to the SDK's handleIntent, which calls back
 * onResp here. A successful login response starts a chain of server calls: a token exchange, then
 * a binding check, then either an account login or the account-binding screen. Each of these
 * branches ends by finishing this screen, so it stays only while a result is being processed.
 */
package com.bridarex.gps.bycda.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bridarex.gps.bycda.activity.BindAccount;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.LoginDataBean;
import com.bridarex.gps.bycda.bean.WxTokenBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent to handle later intents.
     */
    private IWXAPI api;
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarSettingUtils.setStatusBarColor(this);
        api = WXAPIFactory.createWXAPI(this, Contants.WX_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK goes any further; cancel, denial and every other code close the screen
        // without a message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        // A response of type SENDAUTH is a SendAuth.Resp, which carries the
                        // one-time code that wxLogin exchanges.
                        wxLogin((SendAuth.Resp) resp);
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        ToastUtils.show(this, "微信分享成功");
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            default:
                finish();
                break;
        }
    }


    private void wxShare(SendAuth.Resp resp) {
        ToastUtils.show(this, "微信分享成功");
        if (resp != null) {
            CDAHttpUtil.getAccessToken(this, resp.code, new CDAHttpUtil.SucceedCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    WxTokenBean wxTokenBean = mGson.fromJson(result, WxTokenBean.class);
                    String wxOpenIdShare = wxTokenBean.getOpenid();
                    AppData.GetInstance(WXEntryActivity.this).setNowTakeWxOpenId(wxOpenIdShare);
                    ToastUtils.show(WXEntryActivity.this, "微信分享成功");
                    WXEntryActivity.this.finish();
                }
            });
        }
    }


    /**
     * Exchanges the code for a token and reads the openid from it, then asks the server whether
     * that openid is bound. Bound openids log in with credentials that AppData derives from the
     * openid; unbound ones go to BindAccount. Nothing happens when resp is null.
     */
    private void wxLogin(SendAuth.Resp resp) {
        if (resp != null) {
            CDAHttpUtil.getAccessToken(this, resp.code, new CDAHttpUtil.SucceedCallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    AppData appData = AppData.GetInstance(WXEntryActivity.this);
                    WxTokenBean wxTokenBean = mGson.fromJson(result, WxTokenBean.class);
                    String wxOpenId = wxTokenBean.getOpenid();
                    // The openid is saved before the binding check, so it is already in AppData
                    // whichever branch runs next.
                    appData.setWxOpenId(wxOpenId);
                    CDAHttpUtil.weiXinJudge(WXEntryActivity.this, wxOpenId, new CDAHttpUtil.SimpleCallBack<String>() {
                        @Override
                        public void onSuccess(String result) {
                            Logger.d("===========================================" + result);
                            BaseBean wxJudgeResponse = mGson.fromJson(result, BaseBean.class);
                            // Non-null data in the binding response means the openid is bound to
                            // an account.
                            if (wxJudgeResponse.getData() != null) {
                                // Login type 2 is used with the name and password that AppData
                                // returns for this openid.
                                CDAHttpUtil.login(WXEntryActivity.this, 2, appData.getWxLoginName(wxOpenId), appData.getWxLoginPwd(wxOpenId), true, new CDAHttpUtil.LoginCallBack<BaseBean<LoginDataBean>>() {

                                    @Override
                                    public void onSuccess(BaseBean<LoginDataBean> response) {
                                        // Records the moment of a successful login through
                                        // setIsValidLogin.
                                        AppData.GetInstance().setIsValidLogin(System.currentTimeMillis());
                                        WXEntryActivity.this.finish();
                                    }

                                    // Login failure and the update-needed case both close the
                                    // screen without showing a message.
                                    @Override
                                    public void onFailure(String result) {
                                        WXEntryActivity.this.finish();
                                    }

                                    @Override
                                    public void onNeedUpdate() {
                                        WXEntryActivity.this.finish();
                                    }
                                });
                            } else {
                                // An unbound openid goes to the binding screen; this screen then
                                // finishes so that it is not left in the back stack.
                                Intent intent = new Intent(WXEntryActivity.this, BindAccount.class);
                                startActivity(intent);
                                WXEntryActivity.this.finish();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // A failed binding check shows a toast and closes the screen.
                            ToastUtils.show(WXEntryActivity.this, "不好意思，检验微信是否绑定发生错误");
                            WXEntryActivity.this.finish();
                        }
                    });
                }
            });

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent, and the same api instance then
        // handles it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
