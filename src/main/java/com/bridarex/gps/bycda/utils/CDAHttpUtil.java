/*
 * Wraps the app's server calls as static methods. Most of them build a parameter map, usually with
 * the session token from AppData, and send it through OkHttpHelper to the stored base URL plus an
 * endpoint constant from Contants. The result then goes to one of the small callback interfaces at
 * the end of the class. Most calls carry the token as a form field, while the order and self-help
 * submissions put it in a header with putHeaderParam and send a bean as JSON through postJson. The
 * two picture uploads use their own OkHttpClient and share the static dialog and main-looper
 * Handler with showDialog, closeDialog, callbackSuccess and callbackFailure. getBaseUrl hands the
 * fetched service info to ConfigUtils, or falls back to the built-in addresses, before the other
 * calls read getBaseUrl().
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.bridarex.gps.bycda.activity.BindPhone;
import com.bridarex.gps.bycda.activity.MainActivity;
import com.bridarex.gps.bycda.bean.BaiduAddressBean;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.CapitalSideBean;
import com.bridarex.gps.bycda.bean.CarBrandBean;
import com.bridarex.gps.bycda.bean.CarModelBean;
import com.bridarex.gps.bycda.bean.CarSeriesBean;
import com.bridarex.gps.bycda.bean.DeviceDetailBean;
import com.bridarex.gps.bycda.bean.ExamineNumBean;
import com.bridarex.gps.bycda.bean.HighRiskBean;
import com.bridarex.gps.bycda.bean.LoginDataBean;
import com.bridarex.gps.bycda.bean.ParkingListBean;
import com.bridarex.gps.bycda.bean.PersonHotBean;
import com.bridarex.gps.bycda.bean.QuerySnBean;
import com.bridarex.gps.bycda.bean.SameAddBean;
import com.bridarex.gps.bycda.bean.StatisticsBean;
import com.bridarex.gps.bycda.bean.UploadBean;
import com.bridarex.gps.bycda.bean.WxUserInfoBean;
import com.bridarex.gps.bycda.bean.orderHelper.DeviceCheckingBean;
import com.bridarex.gps.bycda.bean.orderHelper.DispatchBean;
import com.bridarex.gps.bycda.bean.orderHelper.EvaluateListBean;
import com.bridarex.gps.bycda.bean.orderHelper.InstallImageUrlBean;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderBean;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderCountBean;
import com.bridarex.gps.bycda.bean.orderHelper.MyOrderFilterBean;
import com.bridarex.gps.bycda.bean.orderHelper.NeedAuditBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderCheckBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderDetailBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderInstallBean;
import com.bridarex.gps.bycda.bean.orderHelper.OrderPushBean;
import com.bridarex.gps.bycda.bean.orderHelper.ProvinceBean;
import com.bridarex.gps.bycda.bean.orderHelper.RemoveDeviceBean;
import com.bridarex.gps.bycda.bean.orderHelper.SearchCarBean;
import com.bridarex.gps.bycda.bean.orderHelper.TechnicianBean;
import com.bridarex.gps.bycda.bean.selfhelporder.CheckDispacthBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SearchByCarBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SearchDeviceBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpDeviceBean;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpRemoveReq;
import com.bridarex.gps.bycda.bean.selfhelporder.SelfHelpRepairReq;
import com.bridarex.gps.bycda.http.CommonCallback;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.bridarex.ums.AppInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求网络的工具类
 * 一个界面操作可能用到多个接口获取数据，单个界面的所有接口都写在这下面
 */
public class CDAHttpUtil {

    /**
     * Progress dialog for the picture uploads. showDialog replaces it with a new one on every call
     * and closeDialog dismisses whichever one is stored, so overlapping uploads share this single
     * slot.
     */
    private static MyProgressDialog mDialog;
    /**
     * Cached once in the static block. The order-helper methods further down read the token, group
     * id and base URL from it, while the earlier methods call AppData.GetInstance(context) each
     * time instead.
     */
    private static AppData mAppData;
    /**
     * Shared Gson used to parse raw String responses into beans and to turn request beans into
     * JSON strings or maps.
     */
    private static Gson mGson;
    /**
     * Main-looper Handler that carries upload results back to the UI thread. It is created lazily
     * only inside uploadPicture and uploadPicture2, so callbackSuccess and callbackFailure rely on
     * one of those having run first.
     */
    private static Handler mHandler;
    /**
     * Loading texts handed to SpotsCallback: MSG_LOADING reads "loading", MSG_GET_CODE "getting
     * verification code", MSG_BIND "binding", MSG_UPDATE "submitting" and MSG_CANCLE "cancelling".
     */
    private static String MSG_LOADING = "正在加载...";
    private static String MSG_GET_CODE = "正在获取验证码";
    private static String MSG_BIND = "正在绑定";
    private static String MSG_UPDATE = "正在提交";
    private static String MSG_CANCLE = "正在取消";

    static {
        // Runs once when the class loads, so mGson and mAppData are set before any static method
        // here is called.
        mGson = new Gson();
        mAppData = AppData.GetInstance();
    }

    /**
     * Creates a fresh, non-cancelable dialog with the fixed text "uploading picture" and shows it.
     * Both upload methods call it first on the caller's thread, so they must be called from a
     * thread that may show a dialog, normally the UI thread.
     */
    public static void showDialog(Context context) {
        mDialog = MyProgressDialog.creatDialog(context);
        mDialog.setMessage("正在上传图片");
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Dismisses only when a dialog exists and is still showing, so extra calls do nothing. The
     * upload code relies on this because it may close the same dialog twice, once directly and
     * once through callbackFailure.
     */
    public static void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 上传图片成功
     */
    public static void callbackSuccess(final Context context, final String url, final UploadCallBack cb) {
        // Posts to the main thread before showing the "upload succeeded" toast and handing url to
        // cb. For uploadPicture url is the server path; for uploadPicture2 it is the raw response
        // body. The dialog is not closed here, because onResponse calls closeDialog itself.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(MyApplication.getInstance(), "上传成功");
                cb.onSuccess(url);
            }
        });

    }

    /**
     * 上传图片失败
     */
    public static void callbackFailure(final Context context, final UploadCallBack cb) {
        // Closes the dialog on the main thread, then shows the "upload failed" toast and calls
        // cb.onFailure. onResponse may also close the dialog afterwards, which the isShowing check
        // in closeDialog turns into a no-op.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                closeDialog();
                ToastUtils.show(MyApplication.getInstance(), "上传失败");
                cb.onFailure();
            }
        });
    }

    /**
     * Logs in either with account and password (loginType 1) or with the stored Wx open id (any
     * other value). On success it saves the login type, the password and, through ConfigUtils, the
     * user info and authority. It then routes the user: a weak password is reported as
     * "isWeekPwd", a valid account with a mobile number opens MainActivity, and anything else
     * opens BindPhone.
     */
    public static void login(final Context context, final int loginType, final String pwName, final String pwd,
                             final boolean showLoading, final LoginCallBack cb) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        // The capacity 2 is only a sizing hint. The map grows to seven entries for a password
        // login and six for the open-id login.
        Map<String, Object> params = new HashMap(2);
        // loginType decides the credential. For example, loginType 1 sends loginName and password,
        // while loginType 2 sends only the weixin open id saved in AppData.
        if(loginType == 1){
            params.put("loginName", pwName);
            params.put("password", pwd);
        }else{
            AppData appData = AppData.GetInstance(context);
            params.put("weixin", appData.getWxOpenId());
        }

        // These fields go with both login types. sourceFlag carries the loginType value itself, so
        // the server gets the type alongside the credential.
        params.put("flag", 1);
        params.put("appToken", "anzhuo");
        params.put("loginPackage", AppInfo.getAppNewKey(context));
        params.put("sourceFlag", loginType);
        params.put("version", AppUtils.getCurrAppVersion(context));
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.LOGIN_URL, params,
            new SpotsCallback<BaseBean<LoginDataBean>>(context, "正在登录中...",showLoading) {
                @Override
                public void onSuccess(Response response, BaseBean<LoginDataBean> loginBaseBean) {
                    // Every answer that reaches onSuccess clears both flags, including the
                    // weak-password and unbound-phone branches below.
                    Contants.isAutoLogin = false;
                    Contants.ISTOKEN_INVALID = false;
                    AppData.GetInstance().setLoginType(loginType);
                    LoginDataBean loginDataBean = loginBaseBean.getData();
                    // Only a password login keeps the password; any other login type stores an
                    // empty string in its place.
                    if(loginType == 1){
                        AppData.GetInstance().setPassWord(pwd);
                    }else{
                        AppData.GetInstance().setPassWord("");
                    }
                    // User info and authority are stored before the branch, so they are saved even
                    // when the weak-password or bind-phone path follows.
                    ConfigUtils.setUserInfo(loginBaseBean);
                    ConfigUtils.setUserAuthority(loginBaseBean);
                    // A weak password is reported through onFailure with the literal "isWeekPwd",
                    // and no phone number is saved and no screen is opened. Callers must test for
                    // that exact string.
                    if (loginDataBean.isWeekPwd()) cb.onFailure("isWeekPwd");    //弱密码
                    else {
                        int isValid = loginDataBean.getIsValid();
                        String mobile = loginDataBean.getMobile();

                        // isValid must equal 1 and the mobile must be non-empty; for example,
                        // isValid 1 with an empty mobile still goes to BindPhone. Only this branch
                        // calls cb.onSuccess, so on the bind-phone path the caller receives no
                        // callback at all.
                        if (isValid == 1 && !TextUtils.isEmpty(mobile)) {
                            AppData.GetInstance().setPhoneNum(mobile);
                            AppUtils.jump2Next(context, MainActivity.class);
                            cb.onSuccess(loginBaseBean);
                        } else {
                            //跳转到绑定手机页面
                            Intent intent = new Intent(context, BindPhone.class);
                            // The extra "from" = "Login" lets BindPhone see which screen started
                            // it.
                            intent.putExtra("from", "Login");
                            context.startActivity(intent);
                        }

                    }
                }

                @Override
                public void onNeedToUpdate(Response response, int softNeedUp) {
                    // Keeps the base update handling and then tells the caller through
                    // onNeedUpdate.
                    super.onNeedToUpdate(response, softNeedUp);
                    cb.onNeedUpdate();
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // HTTP errors report an empty message, while onReturnError below passes the
                    // server's message. Both clear isAutoLogin.
                    Contants.isAutoLogin = false;
                    cb.onFailure("");
                }

                @Override
                public void onReturnError(String msg) {
                    Contants.isAutoLogin = false;
                    cb.onFailure(msg);
                }
            });
    }

    /**
     * 绑定微信
     *
     * @param context
     * @param loginName
     * @param password
     * @param cb
     */
    public static void bindWX(final Context context, final String loginName, final String password, final SucceedCallBack cb) {
        // Links the stored Wx open id to the account given by loginName and password. Only after
        // the server accepts are those credentials saved as the user name and password in AppData,
        // followed by the toast and cb.onSuccess.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("password", password);
        AppData appData = AppData.GetInstance(context);
        params.put("weixin", appData.getWxOpenId());
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.BIND_WEIXIN, params, new SpotsCallback<String>(context, MSG_BIND) {
            @Override
            public void onSuccess(Response response, String result) {
                AppData appData = AppData.GetInstance(context);
                appData.setUserName(loginName);
                appData.setPassWord(password);
                // mContext is not a field of this class; it is inherited by the anonymous callback
                // from its superclass.
                ToastUtils.show(mContext,"微信账号绑定成功");

                cb.onSuccess(result);
            }
        });
    }

    /**
     * 绑定手机
     */
    public static void bindPhone(final Context context, final String mobile, String code, final SucceedCallBack cb) {
        // Sends the mobile number and verification code with the current token. The number is
        // stored in AppData only after the server accepts, so a failed bind leaves the saved phone
        // number unchanged.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        final AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("mobile", mobile);
        params.put("code", code);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.BIND_PHONE, params, new SpotsCallback<String>(context, MSG_UPDATE) {
            @Override
            public void onSuccess(Response response, String result) {
                appData.setPhoneNum(mobile);
                ToastUtils.show(context, "绑定成功");
                cb.onSuccess(result);
            }
        });
    }

    /**
     * 获取验证码
     */
    public static void getVerifyCode(final Context context, String mobile, final SucceedCallBack cb) {
        // Requests a verification code by GET with isReset fixed to false. cb runs before the
        // "code requested" toast. SucceedCallBack has no failure method, so on any error cb is
        // simply not called.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", AppData.GetInstance(context).getToken());
        params.put("mobile", mobile);
        params.put("isReset", false);
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.SEND_CODE, params, new SpotsCallback<String>(context, MSG_GET_CODE) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
                ToastUtils.show(context, "已申请验证码,请稍等");
            }
        });
    }

    /**
     * 验证手机是否已经绑定
     */
    public static void mobileJudge(Context context, String mobile, final SucceedCallBack cb) {
        // Asks by GET whether the mobile number is already bound and passes the raw response
        // string to cb, which must parse it.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("mobile", mobile);
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.MOBILE_JUDGE, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }
        });
    }

    /**
     * 如果是需要人员现拍
     */
    public static void sponsorNow(final Context context, String mobile, String name, String deviceId, int infoFlag, String carNum, String carId, LatLng latLng, String sn, String address, final SucceedCallBack cb) {
        // Builds the on-site photo request from the person, device, car and location details.
        // source is fixed at 2 for every request sent from here.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("mobile", mobile);
        params.put("deviceId", deviceId);
        params.put("infoFlag", infoFlag);//infoFlag: 1,系统设备,2,非系统设备
        params.put("source", 2);
        params.put("carNum", carNum);
        params.put("carId", carId);
        // latLng is dereferenced directly, so a null location throws before any request is sent.
        params.put("lat", latLng.latitude);
        params.put("lon", latLng.longitude);
        params.put("sn", sn);
        // An empty name falls back to the mobile number; for example, name "" sends the mobile
        // value as name. name must not be null, because equals is called on it.
        params.put("name", name.equals("") ? mobile : name);
        params.put("address", address);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.SPONSOR_NOW, params, new SpotsCallback<String>(context, MSG_UPDATE) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
                ToastUtils.show(context, "现拍发送成功");
            }
        });
    }

    /**
     * 获取现拍数量
     */
    public static void getExamineNumbers(final Context context, int type, final ExamineNumCallBack cb) {
        // Fetches the four photo-task counters and unpacks them from ExamineNumBean into
        // cb.onSuccess in the order unComplete, complete, unHandler, handler.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("type", type);
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.PHOTOGRAPH_NUM, params, new CommonCallback<String>(context) {
            @Override
            public void onSuccess(Response response, String result) {
                // The raw String result is parsed here with mGson. A body without a data object
                // makes the getters below throw inside onSuccess.
                ExamineNumBean examineNumBean = mGson.fromJson(result, ExamineNumBean.class);
                int unComplete = examineNumBean.getData().getUnComplete();
                int complete = examineNumBean.getData().getComplete();
                int unHandler = examineNumBean.getData().getUnHandler();
                int handler = examineNumBean.getData().getHandler();
                cb.onSuccess(unComplete, complete, unHandler, handler);

            }

            // This override does not call super, and ExamineNumCallBack has no failure method, so
            // a transport failure leaves the caller with no callback.
            @Override
            public void onFailure(Request request, Exception e) {

            }

        });
    }

    /**
     * 任务审核列表
     */
    public static void taskCheckList(Context context, int completeStatus, int currentPage, int showCount, int handlerStatus, final SimpleCallBack cb) {
        // Pages through review tasks. The raw JSON string goes to cb.onSuccess, and transport
        // failures go to cb.onFailure after the base handling.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("completeStatus", completeStatus);//任务状态:1,未完成,2,已完成
        params.put("currentPage", currentPage);//当前页
        params.put("showCount", showCount);//当前页显示数量
        // handlerStatus is sent only for completed tasks (completeStatus 2). With completeStatus 1
        // the argument is ignored.
        if (completeStatus == 2) {
            params.put("handlerStatus", handlerStatus);//审核状态:1,未找到车辆,2,系统内未安装,3,需要审核
        }
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.PHOTOGRAPH_LIST, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                cb.onFailure();
            }
        });
    }

    /**
     * 设置底部tab的bageview
     */
    public static void setBageView(Context context, final SucceedCallBack cb) {
        // Posts for the count shown on the bottom tab badges through CommonCallback. The raw
        // response goes to cb, and transport failures stop at the empty override below.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.NOWTAKE_COUNT, params, new CommonCallback<String>(context) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    /**
     * 取消任务
     */
    public static void cancelTask(Context context, int id, final SucceedCallBack cb) {
        // Cancels the photo task with this id. The raw response string reaches cb only on success.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("id", id);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.TASK_CANCEL, params, new SpotsCallback<String>(context, MSG_CANCLE) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }
        });
    }

    /**
     * 重拍
     */
    public static void rePhotograph(Context context, int id, final SucceedCallBack cb) {
        // Asks for the photo task with this id to be taken again. It uses the same token-plus-id
        // form as cancelTask and confirm.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("id", id);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.REPHOTOGRAPH, params, new SpotsCallback<String>(context, MSG_UPDATE) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }
        });
    }

    /**
     * 确认拍照任务
     */
    public static void confirm(Context context, int id, final SucceedCallBack cb) {
        // Confirms the photo task with this id. The raw response string goes to cb only on
        // success.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("id", id);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.CONFIRM, params, new SpotsCallback<String>(context, MSG_UPDATE) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }
        });
    }

    /**
     * 我的拍照任务
     */
    public static void getMyTask(Context context, int currentPage, int showCount, int completeStatus, final SimpleCallBack cb) {
        // Lists the current user's own photo tasks page by page. Unlike taskCheckList, it always
        // sends completeStatus and never sends handlerStatus.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);


        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("currentPage", currentPage);//	当前页
        params.put("showCount", showCount);    //	当前页显示数量
        params.put("completeStatus", completeStatus);
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.MY_TASK, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                cb.onFailure();
            }
        });
    }

    /**
     * 提交拍照结果
     */
    public static void commit(final Context context, String id, int imageNumber, String images, int carExist, LatLng latLng, String address, final SucceedCallBack cb) {
        // Submits a finished photo task along with the current position and address. Nothing here
        // checks that imageNumber matches the number of comma-separated entries in images: for
        // example, "a.jpg,b.jpg" should go with imageNumber 2, so callers keep the two in step.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("imageNumber", imageNumber);//	照片数量
        params.put("images", images);//	照片,多张以英文逗号隔开
        params.put("carExist", carExist);//是否有车:1,有车,2,无车
        // The task id goes under the key "Id" with a capital I, unlike the lowercase "id" used by
        // cancelTask, rePhotograph and confirm.
        params.put("Id", id);//任务编号
        params.put("lat", latLng.latitude);
        params.put("lon", latLng.longitude);
        params.put("address", address);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.COMMIT_PIC, params, new SpotsCallback<String>(context, MSG_UPDATE) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
                ToastUtils.show(context, "上传成功");
            }
        });
    }

    /**
     * 移到重点
     */
    public static void moveToEmphasismove(final Context context, String deviceId, final SucceedCallBack cb) {
        // Posts one device id to move that device into the emphasis list. The raw result string
        // goes to cb.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("deviceId", deviceId);//设备号
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.MOVE_TO_EMPHASIS, params, new SpotsCallback<String>(context, MSG_UPDATE) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param path
     * @param cb
     */
    public static void uploadPicture(final Context context, String path, final UploadCallBack cb) {
        // Uploads one local picture as the multipart form field "file" to the app server, with the
        // token in the query string. It reports through callbackSuccess with the server's path, or
        // through callbackFailure. The dialog is shown first and closed at the end of onResponse
        // or inside callbackFailure.
        showDialog(context);
        // A new OkHttpClient is built for every upload, separate from OkHttpHelper. It has 20 s
        // connect and read timeouts and a 30 s write timeout.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(20, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        // mHandler is created here on first use. Both upload methods do this, because the static
        // callbacks post through it.
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
        MultipartBuilder builder = new MultipartBuilder()
            .type(MultipartBuilder.FORM);
        // path is relative: FileUtils.SDPATH is prefixed, and the File returned by PhotoUtil.scal
        // is what gets sent. If that returns null, file.getName() throws before the request is
        // built.
        File file = PhotoUtil.scal(FileUtils.SDPATH + path);
        // The part is created with a null media type, so OkHttp adds no Content-Type header for
        // the file part.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(null, file));
        RequestBody body = builder.build();
        // The token is appended to the URL by plain string concatenation, not through a parameter
        // map.
        Request request = new Request.Builder()
            .url(AppData.GetInstance().getBaseUrl() + Contants.UPLOAD_PICTURE + "?token=" + AppData.GetInstance(context).getToken())
            .post(body)
            .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                callbackFailure(context, cb);
                PrintLogUtil.print("上传失败:===" + e.getLocalizedMessage() + "===" + request.body() + "===" + e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                try {
                    // There are three outcomes. HTTP 200 with body code 10000000 succeeds with
                    // UploadBean's data path. HTTP 200 with any other code fails. Any other status
                    // closes the body and fails. Parse errors, such as a missing data object, fall
                    // into the catch and also fail.
                    if (response.code() == 200) {
                        String result = response.body().string();
                        // string() consumes the body, so the saved result is parsed twice: first
                        // as a bare BaseBean to read the code, then as UploadBean only when that
                        // code matches.
                        BaseBean baseBean = mGson.fromJson(result, BaseBean.class);
                        if (baseBean.getCode() == 10000000) {
                            UploadBean uploadBean = mGson.fromJson(result, UploadBean.class);
                            callbackSuccess(context, uploadBean.getData().getPath(), cb);
                            PrintLogUtil.print("上传照片成功：=== " + result);

                        }else{
                            callbackFailure(context, cb);
                            PrintLogUtil.print("上传照片失败：=== " + result);
                        }
                    } else {
                        // The body is closed explicitly here because it is read only in the 200
                        // branch.
                        response.body().close();
                        callbackFailure(context, cb);
                    }
                } catch (Exception e) {
                    PrintLogUtil.print(e + "");
                    callbackFailure(context, cb);
                }
                // Runs after every outcome. callbackFailure's own close is posted to the main
                // thread and may run later; closeDialog's isShowing check makes whichever close
                // comes second do nothing.
                closeDialog();
            }
        });
    }


    /**
     * 百度地图获取位置
     *
     * @param latLng
     * @param cb
     */
    public static void getBaiduAddress(Context context, LatLng latLng, final SimpleCallBack cb) {
        // Turns latLng into a readable address by asking the app server, with the token, and
        // passes the resulting address string to cb.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        AppData appData = AppData.GetInstance(context);
        params.put("token", appData.getToken());
        params.put("lat", latLng.latitude);
        params.put("lon", latLng.longitude);
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.BAIDU_ADDRESS, params, new CommonCallback<String>(context) {
            @Override
            public void onSuccess(Response response, String result) {
                BaiduAddressBean bean = mGson.fromJson(result, BaiduAddressBean.class);
                String address = bean.getData().getAddress();
                // An empty address or a lone comma is replaced with the text "unable to get
                // current location...", so callers never get "" or ",". A null address passes
                // through unchanged, since both equals tests are false for null.
                if ("".equals(address) || ",".equals(address)) {
                    address = "无法获取当前位置...";
                }
                cb.onSuccess(address);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                cb.onFailure();
            }
        });
    }

    /**
     * Exchanges a Wx authorization code for an access token by GET, with grant_type
     * authorization_code. The URL is the absolute WX_ACCESS_TOKEN, with no base URL and no app
     * token. The raw JSON string goes to cb.
     */
    public static void getAccessToken(final Activity activity, String code, final SucceedCallBack cb) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("appid", Contants.WX_APP_ID);
        params.put("secret", Contants.WX_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        okHttpHelper.get(Contants.WX_ACCESS_TOKEN, params, new CommonCallback<String>(activity) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.show(activity, "获取微信授权失败");
                activity.finish();
            }
        });
    }

    /**
     * Fetches the Wx user profile for the given access token and open id and logs the response.
     * The method takes no callback, so the caller gets nothing back.
     */
    public static void getWxUserInfo(final Activity activity, String token, String openId) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", token);
        params.put("openid", openId);
        okHttpHelper.get(Contants.WX_USERINFO, params, new CommonCallback<String>(activity) {
            @Override
            public void onSuccess(Response response, String result) {
                PrintLogUtil.print("===" + result);
                WxUserInfoBean wxUserInfoBean = mGson.fromJson(result, WxUserInfoBean.class);

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    /**
     * Asks the app server whether this open id is already bound, sending only the open id and no
     * token. The raw response goes to cb.onSuccess, and transport failures go to cb.onFailure.
     */
    public static void weiXinJudge(Context context, String openId, final SimpleCallBack cb) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("weixin", openId);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.WXID_JUDGE, params, new CommonCallback<String>(context) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                cb.onFailure();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                ToastUtils.show(context,"不好意思，服务器发生意料外的错误");
            }
        });
    }

    /**
     * 指令
     *
     * @param type type 1一键设防   2一键撤防 3一键断电 4一键供电 5一键复位 6恢复供电 7续传当前位置 8清脉冲 9立即定位 10清离线 11 请求图传   80报警锁车 51一键开门 52一键关门 65控制发动机 66解除发动机  85续传位置 86续传wifi 87定时续传 77刷新通讯
     * @param cb
     */
    public static void sendCommand(Context context, int controlType, int type, int swithc, String mPassword, final SucceedCallBack cb) {
        // Sends a control command for the device id and model stored in AppData, not for a
        // passed-in device. type selects the command from the list above, and controlType travels
        // under the key "wifi".
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        // The model goes under the key "deivceModel" exactly as spelled, whereas generalCommand
        // sends it under "model".
        params.put("deivceModel", appData.getModel());
        params.put("deviceId", appData.getDeviceID());
        params.put("wifi", controlType);//1控制，2锁车
        params.put("type", type);
        // swithc is sent unchanged as points; for example, swithc 20 sends points=20.
        params.put("points", swithc);//分段采集 60\40\20\10\5
        // content1 carries the command password, and content2 is always 60 whatever the command
        // type.
        params.put("content1", mPassword);
        params.put("content2", 60);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.DEVICE_CMD, params, new SpotsCallback<String>(context, "正在发送指令") {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }
        });
    }

    /**
     * Posts to the same DEVICE_CMD endpoint as sendCommand but with a different field set: type,
     * mold and free-form content instead of the control fields, again for the device stored in
     * AppData.
     */
    public static void generalCommand(Context context, int type, int mold, String content, final SucceedCallBack cb) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("deviceId", appData.getDeviceID());
        params.put("type", type);//1 系统  2自定义
        params.put("mold", mold);//	指令类型1公有指令2非公有指令
        params.put("model", appData.getModel());//车载
        params.put("content", content);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.DEVICE_CMD, params, new SpotsCallback<String>(context, "正在发送指令") {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }
        });
    }

    /**
     * 获取我的任务
     */
    public static void getMyTaskNumber(final Context context, final SucceedCallBack cb) {
        // Fetches the user's task count and passes the raw string to cb. Transport failures stop
        // at the empty override below.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.MYTASK_NUMBER, params, new CommonCallback<String>(context) {
            @Override
            public void onSuccess(Response response, String result) {
                cb.onSuccess(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });


    }

    /**
     * 获取设备详情
     *
     * @param deviceId
     * @param cb
     */
    public static void getDeviceDetail(Context context, String deviceId, final SucceedCallBack cb) {
        // The generic argument BaseBean<DeviceDetailBean> is the type onSuccess receives, and the
        // whole wrapper, not just its data, goes to cb.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("deviceId", deviceId);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.DEVICEDETAIL_URL, params, new SpotsCallback<BaseBean<DeviceDetailBean>>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, BaseBean<DeviceDetailBean> result) {
                cb.onSuccess(result);
            }
        });
    }

    public static void getHighRisk(Context context, final SucceedCallBack callBack) {
        // Parses the String result into HighRiskBean here and passes only its data to callBack.
        // This is a POST that carries only the token.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.HIGH_RISK, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                HighRiskBean bean = mGson.fromJson(result, HighRiskBean.class);
                callBack.onSuccess(bean.getData());
            }
        });
    }

    public static void getParkingList(Context context, String deviceId, String beginnTime, String endTime, final SucceedCallBack callBack) {
        // The time range is sent exactly as given, with no formatting or checks. The parameter
        // beginnTime is sent under the key "beginTime", and only ParkingListBean's data reaches
        // callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("deviceId", deviceId);
        params.put("beginTime", beginnTime);
        params.put("endTime", endTime);
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.PARKING_LIST, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                ParkingListBean bean = mGson.fromJson(result, ParkingListBean.class);
                callBack.onSuccess(bean.getData());
            }
        });
    }

    public static void unBindPhone(Context context, final SucceedCallBack callBack) {
        // Unbinds the phone from the account by GET with the token. Unlike bindPhone, it does not
        // change the phone number stored in AppData.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.UNBIND_PHONE, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);
            }
        });
    }


    /**
     * 地图上请求监控数据
     *
     * @param mark mark 1 视野范围内请求车辆 2 监控列表请求车辆
     */
    public static void getMonitorData(Context context, int mark, double lat, double lon, final String deviceId, final String s, final SimpleCallBack callBack) {
        // Requests vehicle monitoring data in one of two modes chosen by mark. The raw JSON string
        // goes to callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("mark", mark);
        // mark 1 sends only the map point. Any other mark ignores lat and lon and sends deviceIds,
        // or sends s as queryStr when it is non-empty; for example, mark 2 with s "" sends
        // deviceIds=deviceId. s must be non-null whenever mark is not 1.
        if (mark == 1) {
            params.put("lat", lat);
            params.put("lon", lon);
        } else {
            if (s.equals("")) {
                params.put("deviceIds", deviceId);
            } else {
                params.put("queryStr", s);
            }
        }
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.MONITOR, params, new CommonCallback<String>(context) {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onReturnError(String msg) {
                // Server-reported errors keep the base handling and then report onFailure, just as
                // transport failures do below.
                super.onReturnError(msg);
                //隐藏下拉刷新
                callBack.onFailure();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                //隐藏下拉刷新
                callBack.onFailure();
            }
        });
    }

    /**
     * 地图上请求监控数据
     *
     * @param mark mark 1 视野范围内请求车辆 2 监控列表请求车辆
     */
    public static void getShareMonitorData(Context context, int mark, double lat, double lon, String deviceId, String s, final SimpleCallBack callBack) {
        // Uses the same parameter rules as getMonitorData but posts to DEVICESTATUS_SHARE. It has
        // no onReturnError override, so a server-reported error gets only the base handling and
        // does not reach callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("mark", mark);
        if (mark == 1) {
            params.put("lat", lat);
            params.put("lon", lon);
        } else {
            if (s.equals("")) {
                params.put("deviceIds", deviceId);
            } else {
                params.put("queryStr", s);
            }
        }
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.DEVICESTATUS_SHARE, params, new CommonCallback<String>(context) {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                //隐藏下拉刷新
                callBack.onFailure();
            }
        });
    }

    /**
     * 获取最后执行指令
     *
     * @param context
     * @param deviceId
     * @param callBack
     */
    public static void getLastCommand(Context context, String deviceId, int type, SucceedCallBack callBack) {
        // The raw result string goes to callBack for both values of type, and the caller must
        // parse it according to the type it asked for.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("deviceId", deviceId);
        params.put("type", type);//1获取最后执行指令  2获取最新信息(ACC状态，设防信息)
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.LAST_COMMAND, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);

            }
        });
    }

    public static void getTrackingData(Context context, String deviceId, int locateType, SimpleCallBack callBack) {
        // Asks for tracking data of one device by locateType. Transport failures reach
        // callBack.onFailure, while server-reported errors get only the base handling.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("deviceId", deviceId);
        params.put("locateType", locateType);//	定位类型(1：G  2：B  3：L  4：W)
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.TRACKING, params, new CommonCallback<String>(context) {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                //隐藏下拉刷新
                callBack.onFailure();
            }
        });
    }

    /**
     * 告警设备处理
     *
     * @param context
     * @param deviceIds
     * @param processingResult
     * @param callBack
     */
    public static void processAlarm(Context context, String deviceIds, String alarmIds, String alarmRemark, String processingResult, SucceedCallBack callBack) {
        // Submits handling for one or more alarms. deviceIds and alarmIds are sent exactly as the
        // caller formatted them, and the capacity 2 is only a sizing hint for the five entries.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap(2);
        params.put("token", appData.getToken());
        params.put("deviceIds", deviceIds);
        params.put("alarmIds", alarmIds);
        params.put("alarmRemark", alarmRemark);
        params.put("processingResult", processingResult);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.PROCESSALARM_URL, params, new SpotsCallback<String>(context, "正在处理中...") {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * 报警锁车设备获取
     */
    public static void check021D(final Context context, String deviceId, final SucceedCallBack callBack) {
        // Checks a device for the alarm car-lock feature under the "checking device..." text. The
        // raw result string goes to callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap(2);
        params.put("token", appData.getToken());
        params.put("deviceId", deviceId);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.Check021D, params, new SpotsCallback<String>(context, "检查设备中...") {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * 查询统计信息
     *
     * @param context
     * @param callBack
     */
    public static void getStatisticsData(Context context, final SucceedCallBack callBack) {
        // Uses CommonCallback<StatisticsBean>, so callBack receives the bean instead of a string.
        // Transport failures are swallowed by the empty override.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap(2);
        params.put("token", appData.getToken());
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.STATISTICS, params, new CommonCallback<StatisticsBean>(context) {
            @Override
            public void onSuccess(Response response, StatisticsBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {


            }
        });
    }

    /**
     * Posts the device id to OPEN_DRIVE_ALARM and passes the raw result string to callBack.
     */
    public static void openDriveAlarm(Context context, String deviceId, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap(2);
        params.put("token", appData.getToken());
        params.put("deviceId", deviceId);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.OPEN_DRIVE_ALARM, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * Fetches the device's last GPS record by GET and passes the raw string to callBack.
     */
    public static void queryLastGps(Context context, String deviceId, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap(2);
        params.put("token", appData.getToken());
        params.put("deviceId", deviceId);
        okHttpHelper.get(AppData.GetInstance().getBaseUrl() + Contants.QUERY_LAST_GPS, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);
            }
        });
    }

    /**
     * 根据设备编号查询设备号
     *
     * @param context
     * @param sn
     * @param callBack
     */
    public static void scanToDeviceId(Context context, String sn, final SucceedCallBack callBack) {
        // Resolves a scanned serial number through the server. Only QuerySnBean's data reaches
        // callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap(2);
        params.put("token", appData.getToken());
        params.put("sn", sn);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.SCAN_SN_FOR_DEVICEID, params, new SpotsCallback<QuerySnBean>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, QuerySnBean result) {
                callBack.onSuccess(result.getData());
            }
        });
    }

    /**
     * Posts for the device stored in AppData with type fixed at 12 and isOpen as content; for
     * example, isOpen 1 sends content=1.
     */
    public static void settingLightAlarm(Context context, int isOpen, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        AppData appData = AppData.GetInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", appData.getToken());
        params.put("deviceId", appData.getDeviceID());
        params.put("content", isOpen);
        params.put("type", 12);
        okHttpHelper.post(AppData.GetInstance().getBaseUrl() + Contants.OPEN_LIGHT_ALARM, params, new SpotsCallback<String>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, String result) {
                callBack.onSuccess(result);
            }
        });
    }


    /**
     * Variant of uploadPicture that posts the same multipart "file" part to the absolute
     * UPLOAD_FILEOSS_PICTURE URL, with no token and with 60 s timeouts. Any 2xx status counts as
     * success, and the raw body, not a parsed path, is handed to cb.
     */
    public static void uploadPicture2(final Context context, String path, final UploadCallBack cb) {
        showDialog(context);
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(60, TimeUnit.SECONDS);
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
        MultipartBuilder builder = new MultipartBuilder()
            .type(MultipartBuilder.FORM);
        File file = PhotoUtil.scal(FileUtils.SDPATH + path);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(null, file));
        RequestBody body = builder.build();
        Request request = new Request.Builder()
            .url(Contants.UPLOAD_FILEOSS_PICTURE)
            .post(body)
            .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Closes the dialog here as well as inside callbackFailure; the later call finds
                // it no longer showing and does nothing.
                closeDialog();
                callbackFailure(context, cb);
                Logger.d("上传失败:===" + e.getLocalizedMessage() + "===" + request.body() + "===" + e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // The body is read before the status check, so it is logged and consumed for
                    // both success and failure.
                    String result = response.body().string();
                    Logger.d(result);
                    if (response.isSuccessful()) {
                        callbackSuccess(context, result, cb);
                    } else {
                        callbackFailure(context, cb);
                    }
                } catch (Exception e) {
                    Logger.d(e.toString());
                    callbackFailure(context, cb);
                }
                closeDialog();
            }
        });
    }

    /**
     * Loads provinces, parsing into ProvinceBean and passing only its data. getCityList and
     * getAreaList use the same bean and differ only in endpoint and their extra pId or cid key.
     */
    public static void getProvinceList(final Context context, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.PROVINCE_LIST, params, new SpotsCallback<ProvinceBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, ProvinceBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });
    }

    public static void getCityList(final Context context, String pId, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());
        params.put("pId", pId);
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.CITY_LIST, params, new SpotsCallback<ProvinceBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, ProvinceBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });
    }

    public static void getAreaList(final Context context, String cId, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());
        // The area request sends its id under the lowercase key "cid", while the city request uses
        // "pId".
        params.put("cid", cId);
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.AREA_LIST, params, new SpotsCallback<ProvinceBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, ProvinceBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });
    }

    /**
     * Lists technicians for an area within the group stored in AppData. content is added as a
     * filter only when non-empty, so null and "" both mean no filter.
     */
    public static void getTechnicianList(final Context context, String areaId, String content, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());
        params.put("areaId", areaId);
        params.put("groupId", mAppData.getGroupId());
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.TECHNICIAN_LIST, params, new SpotsCallback<TechnicianBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, TechnicianBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });
    }

    /**
     *  查询车辆信息
     * @param context
     * @param codeQuery: 智能查询编码(车架编号或车牌)
     * @param serviceType: 订单类型
     * @param type:  查询类型,1和2时查询编码转为大写
     * @param callBack
     */
    public static void queryCar(final Context context, String codeQuery, int serviceType, int type, final SucceedCallBack callBack) {
        // Searches cars for an order of serviceType. For type 1 or 2 the query is upper-cased, so
        // "abc123" becomes "ABC123"; other types send it as typed. codeQuery must be non-null for
        // types 1 and 2, since toUpperCase is called on it.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());

        if (type == 1 || type == 2) {
            Logger.e("车牌代写 ===" + codeQuery.toUpperCase());
            params.put("carQ", codeQuery.toUpperCase());
        } else {
            params.put("carQ", codeQuery);
        }
        params.put("type", type);
        params.put("serviceType", serviceType);
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.QUERY_SEARCH_CAR_LIST, params, new SpotsCallback<SearchCarBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, SearchCarBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });
    }

    /**
     *  查询车辆信息(安装单)
     * @param context
     * @param codeQuery: 智能查询编码(车架编号或车牌)
     * @param type:  查询类型,1和2时查询编码转为大写
     * @param callBack
     */
    public static void queryInstallCar(final Context context, String codeQuery, int type,  final SucceedCallBack callBack) {
        // Applies the same upper-casing rule as queryCar, without serviceType, against the
        // install-order car list endpoint QUERY_CAR_LIST.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());

        if (type == 1 || type == 2) {
            Logger.e("车牌代写 ===" + codeQuery.toUpperCase());
            params.put("carQ", codeQuery.toUpperCase());
        } else {
            params.put("carQ", codeQuery);
        }
        params.put("type", type);
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.QUERY_CAR_LIST, params, new SpotsCallback<SearchCarBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, SearchCarBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });
    }

    /**
     * 新增车辆(安装单)
     *
     * @param context
     * @param carVin      车架号
     * @param carNum      车牌
     * @param groupId     分组Id
     * @param ownerName   客户名
     * @param brand       品牌
     * @param carType     车系
     * @param carModel    型号
     * @param color       颜色
     * @param contractNo  合同号
     * @param ownerTel    联系电话
     * @param fundProviderId 资金方Id
     * @param callBack
     */
    public static void addCar(final Context context, String carVin
            , String carNum, String groupId, String ownerName, String brand, String carType
            , String carModel, String color, String contractNo, String ownerTel, int fundProviderId, final SucceedCallBack callBack) {
        // carNum is the only field left out of the request when empty. Every other field is put
        // into the map even when null or empty, and fundProviderId is sent as an int.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());
        params.put("carVin", carVin);
        if (!TextUtils.isEmpty(carNum)) {
            params.put("carNum", carNum);
        }
        params.put("groupId", groupId);
        params.put("ownerName", ownerName);
        params.put("brand", brand);
        params.put("carType", carType);
        params.put("carModel", carModel);
        params.put("color", color);
        params.put("ownerTel", ownerTel);
        params.put("contractNo", contractNo);

        params.put("fundProviderId", fundProviderId);
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.ADD_CAR, params, new SpotsCallback<String>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, String s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 编辑车辆(安装单)
     *
     * @param context
     * @param carId       车辆Id
     * @param carVin      车架号
     * @param carNum      车牌
     * @param groupId     分组Id
     * @param ownerName   客户名
     * @param brand       品牌
     * @param carType     车系
     * @param carModel    型号
     * @param color       颜色
     * @param ownerTel    联系电话
     * @param contractNo  合同号
     * @param callBack
     */
    public static void editCar(final Context context, String carId, String carVin, String carNum, String groupId, String ownerName, String brand, String carType, String carModel, String color, String ownerTel, String contractNo, final SucceedCallBack callBack) {
        // Unlike addCar, a null or empty carNum, ownerName, brand, carType, carModel or ownerTel
        // is normalised to "" instead of being left null. carVin, groupId, color and contractNo
        // are passed as given, and the car id goes under "id".
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());
        params.put("carVin", carVin);
        params.put("carNum", TextUtils.isEmpty(carNum) ? "" : carNum);
        params.put("groupId", groupId);
        params.put("ownerName", TextUtils.isEmpty(ownerName) ? "" : ownerName);
        params.put("brand", TextUtils.isEmpty(brand) ? "" : brand);
        params.put("carType", TextUtils.isEmpty(carType) ? "" : carType);
        params.put("carModel", TextUtils.isEmpty(carModel) ? "" : carModel);
        params.put("color", color);
        params.put("ownerTel", TextUtils.isEmpty(ownerTel) ? "" : ownerTel);
        params.put("id", carId);
        params.put("contractNo", contractNo);
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.EDIT_CAR, params, new SpotsCallback<String>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, String s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 提交安装单
     *
     * @param context
     * @param entity   安装单需要提交的字段
     * @param callBack
     */
    public static void submitOrder(final Context context, OrderInstallBean entity, final SucceedCallBack callBack) {
        // Turns the bean into a flat form map by a JSON round trip: entity is serialised, read
        // back as Map<String,String>, and given the token before the form post.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);

        // The TypeToken supplies the generic Map<String,String> type that fromJson needs. Numbers
        // come back as strings, so {"carId":5} gives carId="5". A nested object or array field
        // would not fit this type and makes fromJson throw.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();

        // Gson's default serialisation skips null fields, so unset bean fields are simply absent
        // from the form.
        Map params = (Map) mGson.fromJson(mGson.toJson(entity), type);
        params.put("token", mAppData.getToken());
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.ORDER_INSTALL_SUBMIT, params, new SpotsCallback<String>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, String s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 获取安装单,维修,拆除单的列表
     *
     * @param context
     * @param groupId
     * @param filter    筛选条件
     * @param callBack
     */
    public static void getMyOrderList(final Context context, String groupId, MyOrderFilterBean filter, final SimpleCallBack callBack) {
        // Builds the filtered order-list query from MyOrderFilterBean. A null filter returns
        // before any request and without calling either callback.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        if(filter == null){
            return;
        }
        params.put("token", mAppData.getToken());
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        // Type 1 adds serviceType and the optional time range. Other types send type alone and
        // ignore those filter fields.
        params.put("type", filter.getType());
        if(filter.getType() == 1){
            params.put("serviceType", filter.getServiceType());
            if (!TextUtils.isEmpty(filter.getStartTime())) {
                params.put("startTime", filter.getStartTime());
            }
            if (!TextUtils.isEmpty(filter.getEndTime())) {
                params.put("endTime", filter.getEndTime());
            }
        }
        // 0 is the "all" value, so it is left out instead of being sent; for example, isOvertimes
        // 1 sends isOvertimes=1.
        if (filter.getIsOvertimes() != 0) {//0全部,1超时,2未超时
            params.put("isOvertimes", filter.getIsOvertimes());
        }
        //0 未审核(待审核),1:审核中(待派单) ,2:施工中, 3:施工完成，4:已拒绝，5:已撤回 6 全部
        if (filter.getStatus() != 6) {
            // Status 6 ("all") is left out in the same way. Any other status, such as 2, is sent
            // as is.
            params.put("status", filter.getStatus());
        }
        if (!TextUtils.isEmpty(filter.getContent())) {
            params.put("content", filter.getContent());
        }
        // pageNum comes straight from the filter, so paging is the caller's job.
        params.put("pageNum", filter.getPageNum());
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.MY_ORDER_LIST, params, new SpotsCallback<MyOrderBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, MyOrderBean orderBean) {
                // Only the inner list of MyOrderBean's data goes to callBack.
                callBack.onSuccess(orderBean.getData().getList());
            }


            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                callBack.onFailure();
            }
        });
    }

    /**
     * 获取安装单,维修,拆除单的列表 全部接口
     *
     * @param context
     * @param groupId
     * @param filter    筛选条件
     * @param callBack
     */
    public static void getAllOrderList(final Context context, String groupId, MyOrderFilterBean filter, final SimpleCallBack callBack) {
        // Uses the same filter rules as getMyOrderList and differs only in the ALL_ORDER_LIST
        // endpoint, so a change to a filter rule belongs in both methods.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        if(filter == null){
            return;
        }
        params.put("token", mAppData.getToken());
        if (!TextUtils.isEmpty(groupId)) {
            params.put("groupId", groupId);
        }
        params.put("type", filter.getType());
        if(filter.getType() == 1){
            params.put("serviceType", filter.getServiceType());
            if (!TextUtils.isEmpty(filter.getStartTime())) {
                params.put("startTime", filter.getStartTime());
            }
            if (!TextUtils.isEmpty(filter.getEndTime())) {
                params.put("endTime", filter.getEndTime());
            }
        }
        if (filter.getIsOvertimes() != 0) {//0全部,1超时,2未超时
            params.put("isOvertimes", filter.getIsOvertimes());
        }
        //0 未审核(待审核),1:审核中(待派单) ,2:施工中, 3:施工完成，4:已拒绝，5:已撤回 ,6 全部
        if (filter.getStatus() != 6) {
            params.put("status", filter.getStatus());
        }
        if (!TextUtils.isEmpty(filter.getContent())) {
            params.put("content", filter.getContent());
        }
        params.put("pageNum", filter.getPageNum());
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.ALL_ORDER_LIST, params, new SpotsCallback<MyOrderBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, MyOrderBean orderBean) {
                callBack.onSuccess(orderBean.getData().getList());
            }


            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                callBack.onFailure();
            }
        });
    }

    /**
     * 撤销订单
     *
     * @param context
     * @param orderNo  订单编号
     * @param callBack
     */
    public static void revokeOrder(final Context context, String orderNo, final SucceedCallBack callBack) {
        // Revokes the order with this number under the "cancelling" text and passes the raw
        // response to callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());
        params.put("orderNo", orderNo);
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.REVOKE_ORDER, params, new SpotsCallback<String>(context, MSG_CANCLE) {

            @Override
            public void onSuccess(Response response, String s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 提交评价
     *
     * @param technicianId
     * @param serviceScore
     * @param efficiencyScore
     * @param commentContent
     * @param isAnonymous
     * @param commentImg
     * @param orderNo
     * @param callBack
     */
    public static void commitEvaluate(final Context context, String technicianId, int serviceScore, int efficiencyScore,
                                      String commentContent, int isAnonymous, String commentImg, String orderNo,
                                      final SucceedCallBack callBack) {
        // Puts the token into a header through putHeaderParam instead of a form field. The ratings
        // are sent as ints, and commentImg is sent exactly as the caller built it.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        okHttpHelper.putHeaderParam("token", mAppData.getToken());
        Map<String, Object> params = new HashMap();
        params.put("technicianId", technicianId);
        params.put("serviceScore", serviceScore);
        params.put("efficiencyScore", efficiencyScore);
        params.put("commentContent", commentContent);
        params.put("isAnonymous", isAnonymous);
        params.put("commentImg", commentImg);
        params.put("orderNo", orderNo);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.COMMIT_EVALUATE, params, new SpotsCallback<String>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, String s) {
                callBack.onSuccess(s);
            }

        });

    }


    /**
     * Fetches the device check status of an order. Only OrderCheckBean's data reaches callBack.
     */
    public static void getOrderDeviceStatus(Context context, String orderNo, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap();
        params.put("token", mAppData.getToken());
        params.put("orderNo", orderNo);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.ORDER_DEVICE_STATUS, params, new SpotsCallback<OrderCheckBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, OrderCheckBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });
    }

    /**
     * 订单详情
     * @param context
     * @param orderNo
     * @param type 1:安装,2:维修保养,3:拆除
     * @param callBack
     */
    public static void getOrderDetail(Context context, String orderNo, int type, final SucceedCallBack callBack) {
        // Picks the detail endpoint from the order type and passes only OrderDetailBean's data to
        // callBack; for example, type 2 goes to SERVICE_ORDER_DETAIL.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> param = new HashMap<>();
        param.put("token", mAppData.getToken());
        param.put("orderNo", orderNo);
        String url = null;
        switch (type){
            case 1:
                url = mAppData.getBaseUrl() + Contants.INSTALL_ORDER_DETAIL;
                break;
            case 2:
                url = mAppData.getBaseUrl() + Contants.SERVICE_ORDER_DETAIL;
                break;
            case 3:
                url = mAppData.getBaseUrl() + Contants.DEMOLISH_ORDER_DETAIL;
                break;
            // Any other type leaves url null, and that null is what gets passed to post below.
            default:

                break;
        }
        okHttpHelper.post(url, param, new SpotsCallback<OrderDetailBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, OrderDetailBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });
    }

    /**
     * 编辑安装单
     *
     * @param context
     * @param entity   安装单需要提交的字段
     * @param callBack
     */
    public static void installEdit(final Context context, OrderInstallBean entity, final SucceedCallBack callBack) {
        // Uses the same JSON-to-string-map conversion as submitOrder, posted as a form to
        // INSTALL_EDIT with the token added to the map.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);

        Type type = new TypeToken<Map<String, String>>() {
        }.getType();

        Map params = (Map) mGson.fromJson(mGson.toJson(entity), type);
        params.put("token", mAppData.getToken());
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.INSTALL_EDIT, params, new SpotsCallback<String>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, String s) {
                callBack.onSuccess(s);
            }


        });
    }

    /**
     * 编辑维修保养单（维修保养）
     *
     * @param context
     * @param entity   安装单需要提交的字段
     * @param callBack
     */
    public static void serviceEdit(Context context, OrderInstallBean entity, final SucceedCallBack callBack) {
        // Unlike installEdit, the bean is sent as a JSON body through postJson with the token in a
        // header, so nested fields keep their structure.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        okHttpHelper.putHeaderParam("token", mAppData.getToken());

        okHttpHelper.postJson(mAppData.getBaseUrl() + Contants.SERVICE_EDIT, mGson.toJson(entity), new SpotsCallback<String>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, String s) {
                callBack.onSuccess(s);
            }


        });
    }

    /**
     * 编辑拆除单
     *
     * @param context
     * @param entity   安装单需要提交的字段
     * @param callBack
     */
    public static void demolishEdit(Context context, OrderInstallBean entity, final SucceedCallBack callBack) {
        // Follows the same JSON-body and header-token pattern as serviceEdit, posted to
        // DEMOLISH_EDIT.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        okHttpHelper.putHeaderParam("token", mAppData.getToken());

        okHttpHelper.postJson(mAppData.getBaseUrl() + Contants.DEMOLISH_EDIT, mGson.toJson(entity), new SpotsCallback<String>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, String s) {
                callBack.onSuccess(s);
            }


        });
    }

    /**
     *
     * 获取所有订单的状态数量(已完成,已拒绝,已撤回,超时任务)
     * @param context
     * @param callBack
     */
    public static void getMyOrderCount(Context context, final SucceedCallBack callBack){
        // Counts orders per status for the group stored in AppData. Only the bean's data reaches
        // callBack, and transport failures stop at the empty override.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("groupId", mAppData.getGroupId());
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.ORDER_COUNT, params, new CommonCallback<MyOrderCountBean>(context) {
            @Override
            public void onSuccess(Response response, MyOrderCountBean result) {
                callBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

        });

    }

    /**
     *
     * 获取所有订单的状态数量(已完成,已拒绝,已撤回,超时任务)
     * @param context
     * @param callBack
     */
    public static void getAllOrderCount(Context context, final SucceedCallBack callBack){
        // Same request as getMyOrderCount, sent to ALL_ORDER_COUNT; failures are swallowed the
        // same way.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("groupId", mAppData.getGroupId());
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.ALL_ORDER_COUNT, params, new CommonCallback<MyOrderCountBean>(context) {
            @Override
            public void onSuccess(Response response, MyOrderCountBean result) {
                callBack.onSuccess(result.getData());
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

        });

    }

    /**
     * 查询技师的评价列表
     * @param context
     * @param technicianId
     * @param status
     * @param pageNum
     * @param callBack
     */
    public static void getEvaluateList(Context context, String technicianId, int status, int pageNum, final SucceedCallBack callBack){
        // Pages through a technician's evaluations filtered by status. pageNum and status are sent
        // as given, and only the bean's data goes to callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("technicianId",technicianId);
        params.put("pageNum",pageNum);
        params.put("status",status);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.EVALUATE_LIST, params, new SpotsCallback<EvaluateListBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, EvaluateListBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });

    }

    /**
     * 安装单审核
     * @param context
     * @param orderNo
     * @param status  1 审核通过 0不通过
     * @param callBack
     */
    public static void orderAuditing(Context context, String orderNo, int status, String approveReason, final SucceedCallBack callBack){
        // Reviews an install order. approveReason is sent only for a rejection (status 0), so with
        // status 1 it is ignored. The response is read as EvaluateListBean and only its data is
        // passed on.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("orderNo",orderNo);
        params.put("status",status);

        if(status == 0){
            params.put("approveReason",approveReason);
        }

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.ORDER_CHECKING, params, new SpotsCallback<EvaluateListBean>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, EvaluateListBean baseBean) {
                callBack.onSuccess(baseBean.getData());
            }

        });

    }

    /**
     * 获取车辆所有设备
     */
    public static void getDeviceByCar(Context mContext, int id, final SucceedCallBack callBack) {
        // Takes the helper from the application instance, while the callback still gets mContext
        // for its loading text. The whole RemoveDeviceBean goes to callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("carId", id);//车辆id
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.GETDEVICE_BY_CARID, params, new SpotsCallback<RemoveDeviceBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, RemoveDeviceBean baseBean) {
                callBack.onSuccess(baseBean);
            }

        });
    }

    /**
     * Sends the order bean as JSON, with the token in a header, to REMOVE_DEVICE_CARID and returns
     * the whole BaseBean.
     */
    public static void removeCar(Context context, OrderInstallBean entity, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        okHttpHelper.putHeaderParam("token", mAppData.getToken());

        okHttpHelper.postJson(mAppData.getBaseUrl() + Contants.REMOVE_DEVICE_CARID, mGson.toJson(entity), new SpotsCallback<BaseBean>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, BaseBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 提交维修保养单
     */
    public static void repair(Context context, OrderInstallBean entity, final SucceedCallBack callBack) {
        // Follows the same JSON-body pattern as removeCar, posted to ORDER_REPAIR_SUBMIT.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        okHttpHelper.putHeaderParam("token", mAppData.getToken());

        okHttpHelper.postJson(mAppData.getBaseUrl() + Contants.ORDER_REPAIR_SUBMIT, mGson.toJson(entity), new SpotsCallback<BaseBean>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, BaseBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 获取订单推送设置
     */
    public static void getOrderPushSetting(Context context, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        okHttpHelper.putHeaderParam("token", mAppData.getToken());

        // Posts with a null parameter map, so the token header is the only input. Only
        // OrderPushBean's data reaches callBack.
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.QUERY_ORDER_PUSH_SETTING, null, new SpotsCallback<OrderPushBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, OrderPushBean s) {
                callBack.onSuccess(s.getData());
            }

        });
    }
    /**
     * 设置订单推送
     */
    public static void setOrderPush(Context context, int type30, int type31, int type36, final SucceedCallBack callBack) {
        // The token goes in the header while type30, type31 and type36 go as form fields, each
        // sent as the int the caller passed.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        okHttpHelper.putHeaderParam("token", mAppData.getToken());
        Map<String, Object> params = new HashMap<>();
        params.put("type30", type30);
        params.put("type31", type31);
        params.put("type36", type36);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SETTING_ORDER_PUSH, params, new SpotsCallback<BaseBean>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, BaseBean s) {
                callBack.onSuccess(s);
            }

        });
    }


    /**
     * 获取安装照片
     */
    public static void getInstallImage(Context context,String orderNo, String deviceSn, final SucceedCallBack callBack) {
        // Asks for the install photo of one device in an order. For a non-null bean only the data
        // URL is passed on; a null bean calls nothing.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        okHttpHelper.putHeaderParam("token", mAppData.getToken());
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("sn", deviceSn);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.CHECK_INSTALL_IMAGE, params, new SpotsCallback<InstallImageUrlBean>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, InstallImageUrlBean s) {
                if (s != null) {
                    callBack.onSuccess(s.getData().getUrl());
                }
            }

        });
    }

    /**
     * 获取维修保养单设备详情
     */

    public static void getRepairDevDetail(Context context,String orderNo, String deviceSn, final SucceedCallBack callBack) {
        // Uses the same request and response shape as getInstallImage against
        // REPAIR_DEVICE_DETAIL, and callBack again receives only the URL string.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        okHttpHelper.putHeaderParam("token", mAppData.getToken());
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("sn", deviceSn);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.REPAIR_DEVICE_DETAIL, params, new SpotsCallback<InstallImageUrlBean>(context, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, InstallImageUrlBean s) {
                if (s != null) {
                    callBack.onSuccess(s.getData().getUrl());
                }
            }

        });
    }

    /**
     * 检查车辆是否正在执行订单
     */

    public static void getStatus(Context mContext,int carId, int serviceType, final SucceedCallBack callBack) {
        // Checks the car for an order of serviceType, with the token in a header. A non-null
        // DispatchBean is passed on whole.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        okHttpHelper.putHeaderParam("token", mAppData.getToken());
        mAppData.getGroupId();
        Map<String, Object> params = new HashMap<>();
        params.put("carId", carId);
        params.put("serviceType", serviceType);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.CAR_IS_DISPATCH, params, new SpotsCallback<DispatchBean>(mContext, MSG_UPDATE) {

            @Override
            public void onSuccess(Response response, DispatchBean s) {
                if (s != null) {
                    callBack.onSuccess(s);
                }
            }

        });
    }

    /**
     * 获取服务基地址地址
     * */
    public static void getBaseUrl(Context context, String mobile, boolean showLoading, final SimpleCallBack callBack){
        // Fetches the service info for a mobile number and app key. On success the raw string is
        // handed to ConfigUtils.setServiceInfo and then to callBack. On failure the built-in
        // BASE_URL and BASE_H5_URL are stored instead, so later calls still have an address to
        // use.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(context);

        String appKey = AppInfo.getAppKey(context);
        // mobile is appended directly after GET_BASE_URL and followed by "&appkey=" and the key,
        // so the constant has to end where the mobile value begins. No parameter map is passed to
        // get.
        String url = Contants.GET_BASE_URL + mobile + "&appkey=" + appKey;
        okHttpHelper.get(url,  null, new SpotsCallback<String>(context, MSG_LOADING, showLoading) {
            @Override
            public void onSuccess(Response response, String o) {
                ConfigUtils.setServiceInfo(o);
                callBack.onSuccess(o);

            }

            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                mAppData.setBaseUrl(Contants.BASE_URL);
                mAppData.setH5Url(Contants.BASE_H5_URL);
                callBack.onFailure();
            }
        });
    }

    /**
     * 获取汽车品牌
     *
     * @param context
     * @param callBack
     */
    public static void getCarBrand(Context context, final SucceedCallBack callBack) {
        // First step of the brand, series and model pickers. Each step passes only the bean's data
        // and does nothing for a null bean.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.CAR_BRAND, params, new SpotsCallback<CarBrandBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, CarBrandBean s) {
                if (s != null) {
                    callBack.onSuccess(s.getData());
                }
            }

        });
    }

    /**
     * 获取车系
     *
     * @param context
     * @param brandId  品牌id
     * @param callBack
     */
    public static void getCarSeries(Context context, int brandId, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        // The brand id goes under the lowercase key "brandid", while getCarModel sends its id as
        // camel-case "typeId".
        params.put("brandid", brandId);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.CAR_SERIES, params, new SpotsCallback<CarSeriesBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, CarSeriesBean s) {
                if (s != null) {
                    callBack.onSuccess(s.getData());
                }
            }

        });
    }

    /**
     * 获取车型
     *
     * @param context
     * @param typeId  车系Id
     * @param callBack
     */
    public static void getCarModel(Context context, int typeId, final SucceedCallBack callBack) {
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("typeId", typeId);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.CAR_MODEL, params, new SpotsCallback<CarModelBean>(context, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, CarModelBean s) {
                if (s != null) {
                    callBack.onSuccess(s.getData());
                }
            }

        });
    }

    /**
     * 检查设备是否可以安装,拆除
     *
     * @param context
     * @param sn       设备编号
     * @param callBack
     */
    public static void deviceChecking(Context context, String sn, final SimpleCallBack callBack) {
        // Quietly checks a serial number with CommonCallback. It uses the same
        // DEVICE_CHECKING_FAST endpoint as deviceCheckingDialog, but here only transport failures
        // reach onFailure.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("deviceSn", sn);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.DEVICE_CHECKING_FAST, params, new CommonCallback<DeviceCheckingBean>(context) {

            @Override
            public void onSuccess(Response response, DeviceCheckingBean s) {
                if (s != null) {
                    callBack.onSuccess(s);
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                callBack.onFailure();
            }

        });
    }

    /**
     * 检查设备是否可以安装,拆除
     *
     * @param context
     * @param sn       设备编号
     * @param callBack
     */
    public static void deviceCheckingDialog(Context context, String sn, final SimpleCallBack callBack) {
        // Version of deviceChecking with a loading text. It turns every non-success path into
        // callBack.onFailure: a null bean, a transport failure, a server-reported error and an
        // HTTP error.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("deviceSn", sn);

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.DEVICE_CHECKING_FAST, params, new SpotsCallback<DeviceCheckingBean>(context, MSG_LOADING) {
            @Override
            public void onSuccess(Response response, DeviceCheckingBean s) {
                if (s != null) {
                    callBack.onSuccess(s);
                }else{
                    callBack.onFailure();
                }
            }
            @Override
            public void onFailure(Request request, Exception e) {
                callBack.onFailure();
            }
            @Override
            public void onReturnError(final String json) {
                super.onReturnError(json);
                // Runs on the main looper because it may show a toast. Only code -2 with a
                // non-empty msg shows that message, and every path, including unparseable JSON,
                // ends in onFailure; for example, {"code":-2,"msg":"x"} shows x and then fails.
                MainLooper.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        Logger.e("设备检查 ==json=="+json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.has("code")) {
                                int code = jsonObject.getInt("code");
                                Logger.e("设备检查 ==code=="+code);
                                if (code == -2) {
                                    String msg = jsonObject.getString("msg");
                                    Logger.e("设备检查 ==msg=="+msg);
                                    if (!TextUtils.isEmpty(msg)) {
                                        ToastUtils.show(mContext, msg);
                                    }
                                }
                            }
                            callBack.onFailure();
                        } catch (JSONException e1) {
                            callBack.onFailure();
                        }
                    }
                });
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                callBack.onFailure();
            }
        });
    }

    /**
     * 获取车辆的设备(自助商的接口)
     *
     * @param mContext
     * @param carId
     * @param callBack
     */
    public static void getDeviceByCarId(Context mContext, int carId, final SucceedCallBack<SelfHelpDeviceBean> callBack) {
        // The typed SucceedCallBack<SelfHelpDeviceBean> receives the whole bean for the car.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("carId", carId);
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.GET_DEIVECES_BY_CARID, params, new SpotsCallback<SelfHelpDeviceBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, SelfHelpDeviceBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 快捷拆除搜索车辆
     *
     * @param mContext
     * @param carQ           车牌 or 车架号(字)
     * @param type           1代写车牌 2车架号（String[] id = [1]）3车牌（String[] id = [2]）
     * @param serviceType    订单类型 2 维修保养， 3 拆除
     * @param pageNo         页码
     * @param callBack
     */
    public static void quickCarByCarQ(Context mContext, String carQ, int type, int serviceType, int pageNo, final SucceedCallBack<SearchByCarBean> callBack) {
        // Searches cars for quick removal or repair. pageSize is fixed at 10, so the caller sets
        // only pageNo.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("carQ", carQ);
        params.put("type", type);
        params.put("serviceType", serviceType);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SEARCH_DEVICE_BY_CAR, params, new SpotsCallback<SearchByCarBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, SearchByCarBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 快捷拆除
     *
     * @param mContext
     * @param req
     * @param callBack
     */
    public static void quickRemove(Context mContext, SelfHelpRemoveReq req, final SucceedCallBack<BaseBean> callBack) {
        // Serialises req with GsonUtil and posts it as JSON with the token in a header, so the
        // token is not part of the JSON body.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        String json = GsonUtil.GsonString(req);
        okHttpHelper.putHeaderParam("token", mAppData.getToken());

        okHttpHelper.postJson(mAppData.getBaseUrl() + Contants.SELF_HELP_REMOVE, json, new SpotsCallback<BaseBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, BaseBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 快捷维修
     *
     * @param mContext
     * @param req
     * @param callBack
     */
    public static void quickRepair(Context mContext, SelfHelpRepairReq req, final SucceedCallBack<BaseBean> callBack) {
        // Follows the same JSON-body and header-token pattern as quickRemove, posted to
        // SELF_HELP_REPAIR.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        String json = GsonUtil.GsonString(req);
        okHttpHelper.putHeaderParam("token", mAppData.getToken());

        okHttpHelper.postJson(mAppData.getBaseUrl() + Contants.SELF_HELP_REPAIR, json, new SpotsCallback<BaseBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, BaseBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 检查是否可以派单
     *
     * @param mContext
     * @param groupId
     * @param carId
     * @param callBack
     */
    public static void quickCheckDispatch(Context mContext, String groupId, int carId, final SucceedCallBack<CheckDispacthBean> callBack) {
        // Sends groupId as a String and carId as an int, and passes the whole CheckDispacthBean to
        // callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("carId", carId);
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SELF_HELP_DISPACTH, params, new SpotsCallback<CheckDispacthBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, CheckDispacthBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 获取安装照片
     *
     * @param mContext
     * @param deviceSn
     * @param callBack
     */
    public static void quickShowInstallImg(Context mContext, String deviceSn, final SucceedCallBack<BaseBean> callBack) {
        // Looks up the install image for a serial number and passes the whole BaseBean to
        // callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("deviceSn", deviceSn);
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SELF_HELP_SHOWIMGAGEURL, params, new SpotsCallback<BaseBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, BaseBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 安装确认
     *
     * @param mContext
     * @param code
     * @param callBack
     */
    public static void quickInstallConfirm(Context mContext, int code, final SucceedCallBack<BaseBean> callBack) {
        // Posts the int code with the token and passes the whole BaseBean to callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SELF_HELP_INSTALLIMGAGEURL, params, new SpotsCallback<BaseBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, BaseBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 检查是否需要是拆除
     *
     * @param mContext
     * @param carId
     * @param callBack
     */
    public static void quickCheckIsRemove(Context mContext, int carId, final SucceedCallBack<CheckDispacthBean> callBack) {
        // Posts only the car id and token, and returns the same CheckDispacthBean type as
        // quickCheckDispatch.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("carId", carId);
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SELF_HELP_CHECKISREMOVE, params, new SpotsCallback<CheckDispacthBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, CheckDispacthBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 检查是否是维修单
     *
     * @param mContext
     * @param groupId
     * @param callBack
     */
    public static void quickCheckRepair(Context mContext, int groupId, final SucceedCallBack<BaseBean> callBack) {
        // Here groupId is an int, unlike the String groupId taken by quickCheckDispatch. The whole
        // BaseBean is returned.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SELF_HELP_CAN_REPAIR, params, new SpotsCallback<BaseBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, BaseBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 搜索设备(快捷安装)
     *
     * @param mContext
     * @param pageNo     页码
     * @param carGroupId 车队Id
     * @param sn         设备编号
     * @param callBack
     */
    public static void quickPageDevice(Context mContext, int pageNo, int carGroupId, String sn, final SucceedCallBack<SearchDeviceBean> callBack) {
        // Searches devices for quick install within a car group. pageSize is fixed at 10 as in
        // quickCarByCarQ, and sn is sent even when empty.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("carGroupId", carGroupId);
        params.put("sn", sn);
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SELF_HELP_SEARCH_DEVICE, params, new SpotsCallback<SearchDeviceBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, SearchDeviceBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 获取拆除相同地址
     */
    public static void getszSame(Context mContext, String orderNo, String deviceSn, final SucceedCallBack<SameAddBean> callBack) {
        // Posts the order number and device serial and passes the whole SameAddBean to callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("deviceSn", deviceSn);
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SZSAME_ADD, params, new SpotsCallback<SameAddBean>(mContext, MSG_LOADING) {

            @Override
            public void onSuccess(Response response, SameAddBean s) {
                callBack.onSuccess(s);
            }

        });
    }

    /**
     * 检查是否要审核
     * @param mContext
     * @param callBack
     */
    public static void checkNeedAudit(Context mContext, final SimpleCallBack callBack) {
        // Passes false in SpotsCallback's third argument, the same slot login uses for
        // showLoading. Each failure kind below keeps the base handling and then ends in
        // callBack.onFailure.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());

        okHttpHelper.post(mAppData.getBaseUrl() + Contants.CHECK_NEEDAUDIT, params, new SpotsCallback<NeedAuditBean>(mContext, MSG_LOADING, false) {

            @Override
            public void onSuccess(Response response, NeedAuditBean s) {
                callBack.onSuccess(s);
            }
            @Override
            public void onReturnError(String message) {
                super.onReturnError(message);
                callBack.onFailure();
            }
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                callBack.onFailure();
            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
                callBack.onFailure();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                callBack.onFailure();
            }
        });
    }

    /**
     * 获取安装热门人员
     *
     * */
    public static void getHotPerson(Context mContext,String groupId, final SimpleCallBack callBack) {
        // Follows the same four-way failure mapping as checkNeedAudit and passes the whole
        // PersonHotBean to callBack.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("groupId",groupId);//按车队查人员请求这个字段 不按车队不传
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.HOT_PERSON, params, new SpotsCallback<PersonHotBean>(mContext, MSG_LOADING,false) {

            @Override
            public void onSuccess(Response response, PersonHotBean s) {
                callBack.onSuccess(s);
            }
            @Override
            public void onReturnError(String message) {
                super.onReturnError(message);
                callBack.onFailure();
            }
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                callBack.onFailure();
            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
                callBack.onFailure();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                callBack.onFailure();
            }
        });
    }



/**
 *
 *      资金方
 *
 * */

    public static void getFindProvide(Context mContext,String groupId, final SimpleCallBack callBack) {
        // Follows the same four-way failure mapping but passes true in the third argument, and
        // returns the whole CapitalSideBean.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("groupId",groupId);
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.FIND_PROVIDE, params, new SpotsCallback<CapitalSideBean>(mContext, MSG_LOADING,true) {

            @Override
            public void onSuccess(Response response, CapitalSideBean s) {
                callBack.onSuccess(s);
            }
            @Override
            public void onReturnError(String message) {
                super.onReturnError(message);
                callBack.onFailure();
            }
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                callBack.onFailure();
            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
                callBack.onFailure();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                callBack.onFailure();
            }
        });
    }

    /**
     *      车队播车架
     *
     *
     * */

    public static void findCarDeviceForBatchShare(Context mContext,String type,String code, final SimpleCallBack callBack) {
        // type and code are both sent as Strings, and the raw response string is returned with the
        // same four-way failure mapping.
        OkHttpHelper okHttpHelper = OkHttpHelper.getInstance(MyApplication.getInstance());
        Map<String, Object> params = new HashMap<>();
        params.put("token", mAppData.getToken());
        params.put("type",type);
        params.put("code",code);
        okHttpHelper.post(mAppData.getBaseUrl() + Contants.SHARE_FIND_CAR_DEVICES, params, new SpotsCallback<String>(mContext, MSG_LOADING,true) {

            @Override
            public void onSuccess(Response response, String s) {
                callBack.onSuccess(s);
            }
            @Override
            public void onReturnError(String message) {
                super.onReturnError(message);
                callBack.onFailure();
            }
            @Override
            public void onFailure(Request request, Exception e) {
                super.onFailure(request, e);
                callBack.onFailure();
            }

            @Override
            public void onTokenError(Response response, int code) {
                super.onTokenError(response, code);
                callBack.onFailure();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                super.onError(response, code, e);
                callBack.onFailure();
            }
        });
    }



    /**
     * Receives an upload's outcome on the main thread through callbackSuccess or callbackFailure.
     * The string is the server path for uploadPicture and the raw response body for
     * uploadPicture2.
     */
    public interface UploadCallBack {
        void onSuccess(String result);

        void onFailure();
    }

    /**
     * Carries the four photo-task counters in the order getExamineNumbers reads them from the
     * response.
     */
    public interface ExamineNumCallBack {
        void onSuccess(int unComplete, int complete, int unHandler, int handler);
    }

    /**
     * Success-only callback: a method that takes it has no way to report failure, so on errors it
     * is simply not called.
     */
    public interface SucceedCallBack<T> {
        void onSuccess(T result);
    }

    public interface FailureCallBack {
        void onFailure();
    }

    /**
     * Success plus a parameterless failure. Some methods here call onFailure only for transport
     * failures, while others also call it for server, token or HTTP errors.
     */
    public interface SimpleCallBack<T> {
        void onSuccess(T result);
        void onFailure();
    }

    /**
     * Login outcomes: onFailure carries the server message, "" for HTTP errors or "isWeekPwd" for
     * a weak password, and onNeedUpdate follows the base update handling.
     */
    public interface LoginCallBack<T> {
        void onSuccess(T result);
        void onFailure(String message);
        void onNeedUpdate();
    }
}
