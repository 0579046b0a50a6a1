/*
 * Copies server responses into the AppData singleton and maps a device-removal code to a label.
 * setServiceInfo stores service addresses from the config JSON. setUserInfo stores the logged-in
 * user's profile. setUserAuthority stores per-feature permission flags, and the private get helper
 * turns absent keys into 0. Both setServiceInfo and setUserInfo can write the push address, so the
 * later call with a non-empty value wins.
 */
package com.bridarex.gps.bycda.utils;

import android.text.TextUtils;

import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.LoginDataBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 服务地址、登录用户和权限的保存
 */
public class ConfigUtils {

    /**
     * 保存配置接口返回的服务地址：
     * {"code":10000000,"msg":"","data":{"baseUrl":"","h5Url":"","umsUrl":"","pushAddress":""}}
     * 空的地址不覆盖原值
     */
    public static void setServiceInfo(String json) {
        AppData appData = AppData.GetInstance();
        try {
            // Malformed text, or a missing or non-object "data", throws JSONException. The catch
            // only logs it, so AppData keeps every address it already had.
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // optString gives an empty string for an absent key, and the isEmpty checks read that
            // as "keep the old value". For example, data {"baseUrl":"x"} updates only the base
            // URL.
            String baseUrl = data.optString("baseUrl");
            String h5Url = data.optString("h5Url");
            String umsUrl = data.optString("umsUrl");
            String pushAddress = data.optString("pushAddress");
            if (!TextUtils.isEmpty(baseUrl)) {
                appData.setBaseUrl(baseUrl);
            }
            if (!TextUtils.isEmpty(h5Url)) {
                appData.setH5Url(h5Url);
            }
            if (!TextUtils.isEmpty(umsUrl)) {
                appData.setUmsUrl(umsUrl);
            }
            if (!TextUtils.isEmpty(pushAddress)) {
                appData.setPushAddress(pushAddress);
            }
        } catch (JSONException e) {
            PrintLogUtil.print("服务地址解析失败: " + e);
        }
    }

    /**
     * 保存登录用户信息
     */
    public static void setUserInfo(BaseBean<LoginDataBean> bean) {
        // bean and its data must be non-null. A null data throws NullPointerException before any
        // field is written.
        LoginDataBean data = bean.getData();
        AppData appData = AppData.GetInstance();
        appData.setToken(data.getToken());
        appData.setUid(data.getUid());
        appData.setAccount(data.getLoginName());
        appData.setUserName(data.getNickName());
        appData.setGroupId(data.getGroupId());
        appData.setGroupName(data.getGroupName());
        appData.setType(data.getType());
        appData.setRiskManager(data.getIsRiskManager());
        appData.setNeedToAudit(data.getNeedToAudit());
        appData.setSameAdd(data.getSameAdd());
        appData.setIsSpare(data.getIsSpare());
        appData.setVisitorGroup(data.isVisitorGroup());
        appData.setImageBaseUrl(data.getBaseImageUrl());
        appData.setAliyunOssBase(data.getOssDomainUrl());
        appData.setAliyunOssBucket(data.getBucket());
        // An empty push address from login leaves whatever setServiceInfo stored.
        if (!TextUtils.isEmpty(data.getPushAddress())) {
            appData.setPushAddress(data.getPushAddress());
        }
    }

    /**
     * 保存登录用户的权限，premission 的 key 与 AppData 中的同名，值 1 有权限，缺少的按 0
     */
    public static void setUserAuthority(BaseBean<LoginDataBean> bean) {
        // The map may be null. get() then returns 0 for every key, so all permissions end up off.
        Map<String, Integer> premission = bean.getData().getPremission();
        AppData appData = AppData.GetInstance();
        appData.setDeviceList(get(premission, "deviceList"));
        appData.setAlarmInfo(get(premission, "alarmInfo"));
        appData.setProcessAlarm(get(premission, "processAlarm"));
        appData.setAlarmSetting(get(premission, "alarmSetting"));
        appData.setReport(get(premission, "report"));
        appData.setNowTake(get(premission, "nowTake"));
        appData.setNowCheck(get(premission, "nowCheck"));
        appData.setNowTask(get(premission, "nowTask"));
        appData.setCarNumPermission(get(premission, "carNumPermission"));
        appData.setCarOwnerPermission(get(premission, "carOwnerPermission"));
        appData.setHighRiskPermission(get(premission, "highRiskPermission"));
        appData.setSendCommand(get(premission, "sendCommand"));
        appData.setIntervalCmd(get(premission, "intervalCmd"));
        appData.setStopOil(get(premission, "stopOil"));
        appData.setDeviceRestart(get(premission, "deviceRestart"));
        appData.setDeviceConfig(get(premission, "deviceConfig"));
        // The keys read are exactly these strings, including isShare, appnewauto_order and
        // EditCar, which do not mirror the setter names. The server must send the same spelling.
        appData.setShare(get(premission, "isShare"));
        appData.setMySendOrders(get(premission, "mySendOrders"));
        appData.setAutoOrder(get(premission, "appnewauto_order"));
        appData.setEditCar(get(premission, "EditCar"));
    }

    /**
     * Returns the mapped value, or 0 when the map or the entry is missing. For example,
     * {"report":1} gives report 1 and deviceList 0.
     */
    private static int get(Map<String, Integer> premission, String key) {
        if (premission == null || premission.get(key) == null) {
            return 0;
        }
        return premission.get(key);
    }

    /**
     * 拆机结果
     */
    public static String getRemoveType(int isRemove) {
        // Any value other than 1, 2 or 3, including 0, falls to the prompt text.
        switch (isRemove) {
            case 1:
                return "设备已拆除，解除关联";
            case 2:
                return "设备未拆除，未解除关联";
            case 3:
                return "设备未拆除，强制解除关联";
            default:
                return "请选择";
        }
    }
}
