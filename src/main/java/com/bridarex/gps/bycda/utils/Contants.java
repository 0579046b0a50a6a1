package com.bridarex.gps.bycda.utils;

/**
 * 常量：服务地址、接口路径和全局标志。
 * 接口路径接在 AppData.getBaseUrl()（配置接口下发的服务基地址）之后。
 */
public class Contants {

    /** 服务端地址，系统属性 bycda.server 可改，默认本机 */
    public static final String SERVER = System.getProperty("bycda.server", "http://127.0.0.1:8090");
    /** 内置服务基地址和 H5 地址，配置接口失败时使用 */
    public static final String BASE_URL = SERVER + "/app";
    public static final String BASE_H5_URL = SERVER + "/h5";
    /** 获取服务基地址，后接环境和 appkey */
    public static final String GET_BASE_URL = SERVER + "/config?env=";
    /** 阿里云 OSS 图片上传 */
    public static final String UPLOAD_FILEOSS_PICTURE = SERVER + "/oss/upload";

    /** 微信开放平台 */
    public static final String WX_APP_ID = "wxbycda000000000";
    public static final String WX_SECRET = "bycda-secret";
    /**
     * Both WeChat endpoints are built on SERVER, not on the runtime base address. They follow the
     * bycda.server property, not the config response.
     */
    public static final String WX_ACCESS_TOKEN = SERVER + "/sns/oauth2/access_token";
    public static final String WX_USERINFO = SERVER + "/sns/userinfo";

    /** 当前环境：dev、test、demo、release、reb */
    public static String ENVIRONMENT = "release";
    /** 登录失效已处理 */
    public static boolean ISTOKEN_INVALID = false;
    /** 正在自动登录 */
    public static boolean isAutoLogin = false;
    /** 定位权限请求码 */
    public static final int LOCATION_PERMITION = 100;
    /** 邀请拍照短信 */
    public static final String MAIL_MSG = "您好，您的车辆需要拍照核实，请下载APP并登录完成拍照任务。";

    /**
     * From here on, each value is a relative path with one leading slash and no trailing slash,
     * meant to follow the base address directly. A new path should keep that form, or the joined
     * URL gains or loses a separator. The alphabetical order of the names has no effect on
     * behaviour.
     */
    public static final String ADD_CAR = "/add_car";
    public static final String ALARMLIST_URL = "/alarmlist";
    public static final String ALARMLOC_URL = "/alarmloc";
    public static final String ALARMNUM_URL = "/alarmnum";
    public static final String ALARMSETTINGGET_URL = "/alarmsettingget";
    public static final String ALARMSETTINGPOST_URL = "/alarmsettingpost";
    public static final String ALLDEVICE_FOR_CAR = "/alldevice_for_car";
    public static final String ALL_ORDER_COUNT = "/all_order_count";
    public static final String ALL_ORDER_LIST = "/all_order_list";
    public static final String AREA_LIST = "/area_list";
    /**
     * Despite its name, this is a relative path on the app's own server, joined like the rest. It
     * is not an external service address.
     */
    public static final String BAIDU_ADDRESS = "/baidu_address";
    public static final String BIND_PHONE = "/bind_phone";
    public static final String BIND_WEIXIN = "/bind_weixin";
    public static final String CARID_TOLOAD_CARINFO_FOR_SHARE = "/carid_toload_carinfo_for_share";
    public static final String CARNUM_TOLOAD_CARINFO = "/carnum_toload_carinfo";
    public static final String CAR_BRAND = "/car_brand";
    public static final String CAR_IS_DISPATCH = "/car_is_dispatch";
    public static final String CAR_MODEL = "/car_model";
    public static final String CAR_SERIES = "/car_series";
    public static final String CHANGEPWD_URL = "/changepwd";
    public static final String CHANGE_ORDER = "/change_order";
    public static final String CHECK_CAR_NUM = "/check_car_num";
    public static final String CHECK_INSTALL_IMAGE = "/check_install_image";
    public static final String CHECK_IS_SEND_ORDER = "/check_is_send_order";
    public static final String CHECK_NEEDAUDIT = "/check_needaudit";
    public static final String CITY_LIST = "/city_list";
    public static final String COMMIT_EVALUATE = "/commit_evaluate";
    public static final String COMMIT_INDENT = "/commit_indent";
    public static final String COMMIT_PIC = "/commit_pic";
    public static final String CONFIRM = "/confirm";
    public static final String COUNT_URL = "/count";
    /**
     * This name is mixed case, unlike its neighbours, but its value uses the same lower-case path
     * form.
     */
    public static final String Check021D = "/check021d";
    public static final String DEMOLISH_DEVICE_COMMIT = "/demolish_device_commit";
    public static final String DEMOLISH_EDIT = "/demolish_edit";
    public static final String DEMOLISH_ORDER_DETAIL = "/demolish_order_detail";
    public static final String DEVICEDETAIL_URL = "/devicedetail";
    public static final String DEVICESETTINGSAVE_URL = "/devicesettingsave";
    public static final String DEVICESETTING_URL = "/devicesetting";
    public static final String DEVICESTATUS_SHARE = "/devicestatus_share";
    public static final String DEVICETYPE_URL = "/devicetype";
    public static final String DEVICE_CHECKING_FAST = "/device_checking_fast";
    public static final String DEVICE_CMD = "/device_cmd";
    public static final String DEVICE_INSTALL = "/device_install";
    public static final String DEVICE_RESTART = "/device_restart";
    public static final String EDIT_CAR = "/edit_car";
    public static final String EDIT_SHARE = "/edit_share";
    public static final String END_SHARE = "/end_share";
    public static final String EVALUATE_LIST = "/evaluate_list";
    public static final String FIND_PROVIDE = "/find_provide";
    public static final String FIND_USER_BY_GROUP_ID = "/find_user_by_group_id";
    /**
     * This and GET_DEIVECES_BY_CARID are two distinct paths. Each string is sent exactly as
     * written, so their spellings must stay as they are.
     */
    public static final String GETDEVICE_BY_CARID = "/getdevice_by_carid";
    public static final String GET_CHECK_CAR_UNIQUE_PROPERTY = "/get_check_car_unique_property";
    public static final String GET_DEIVECES_BY_CARID = "/get_deiveces_by_carid";
    public static final String GROUP_TREE = "/group_tree";
    public static final String HIGH_RISK = "/high_risk";
    public static final String HISTROYPATH_URL = "/histroypath";
    public static final String HOT_PERSON = "/hot_person";
    public static final String INDENT_LIST_URL = "/indent_list";
    public static final String INSTALL_EDIT = "/install_edit";
    public static final String INSTALL_ORDER_DETAIL = "/install_order_detail";
    public static final String LAST_COMMAND = "/last_command";
    /**
     * The login path is relative like the others. Only GET_BASE_URL, UPLOAD_FILEOSS_PICTURE and
     * the two WeChat endpoints above are absolute.
     */
    public static final String LOGIN_URL = "/login";
    public static final String LOGOUT_URL = "/logout";
    public static final String MOBILE_JUDGE = "/mobile_judge";
    public static final String MONITOR = "/monitor";
    public static final String MOVE_TO_EMPHASIS = "/move_to_emphasis";
    public static final String MYTASK_NUMBER = "/mytask_number";
    public static final String MY_ORDER_LIST = "/my_order_list";
    public static final String MY_TASK = "/my_task";
    public static final String NOWTAKE_COUNT = "/nowtake_count";
    public static final String OPEN_DRIVE_ALARM = "/open_drive_alarm";
    public static final String OPEN_LIGHT_ALARM = "/open_light_alarm";
    public static final String ORDER_CHECKING = "/order_checking";
    public static final String ORDER_COUNT = "/order_count";
    public static final String ORDER_DEVICE_STATUS = "/order_device_status";
    public static final String ORDER_INSTALL_SUBMIT = "/order_install_submit";
    public static final String ORDER_REPAIR_SUBMIT = "/order_repair_submit";
    public static final String PARKING_LIST = "/parking_list";
    public static final String PHOTOGRAPH_LIST = "/photograph_list";
    public static final String PHOTOGRAPH_NUM = "/photograph_num";
    public static final String PROCESSALARM_URL = "/processalarm";
    public static final String PROVINCE_LIST = "/province_list";
    public static final String QUERY_CAR_LIST = "/query_car_list";
    public static final String QUERY_LAST_GPS = "/query_last_gps";
    public static final String QUERY_ORDER_PUSH_SETTING = "/query_order_push_setting";
    public static final String QUERY_SEARCH_CAR_LIST = "/query_search_car_list";
    public static final String QUICK_GET_CAR = "/quick_get_car";
    public static final String QUICK_INSTALL = "/quick_install";
    public static final String QUICK_ORDER_LIST = "/quick_order_list";
    public static final String RECEIVE_SHARE_COUNT = "/receive_share_count";
    public static final String RECEIVE_SHARE_LIST = "/receive_share_list";
    public static final String REGISTER_USERS = "/register_users";
    /**
     * Device-removal paths sit beside ConfigUtils.getRemoveType, whose codes 1 to 3 label the
     * removal result.
     */
    public static final String REMOVE_DEVICE_CARID = "/remove_device_carid";
    public static final String REPAIR_DEVICE_DETAIL = "/repair_device_detail";
    public static final String REPHOTOGRAPH = "/rephotograph";
    public static final String RESET_PSD = "/reset_psd";
    public static final String REVOKE_ORDER = "/revoke_order";
    public static final String SAVE_SHARE = "/save_share";
    public static final String SCAN_SN_FOR_DEVICEID = "/scan_sn_for_deviceid";
    public static final String SEARCH_DEVICE_BY_CAR = "/search_device_by_car";
    public static final String SEARCH_USER_BY_GROUP = "/search_user_by_group";
    public static final String SELF_HELP_CAN_REPAIR = "/self_help_can_repair";
    public static final String SELF_HELP_CHECKISREMOVE = "/self_help_checkisremove";
    public static final String SELF_HELP_DISPACTH = "/self_help_dispacth";
    public static final String SELF_HELP_INSTALLIMGAGEURL = "/self_help_installimgageurl";
    public static final String SELF_HELP_REMOVE = "/self_help_remove";
    public static final String SELF_HELP_REPAIR = "/self_help_repair";
    public static final String SELF_HELP_SEARCH_DEVICE = "/self_help_search_device";
    public static final String SELF_HELP_SHOWIMGAGEURL = "/self_help_showimgageurl";
    public static final String SEND_CODE = "/send_code";
    public static final String SEND_CODE_NUM = "/send_code_num";
    public static final String SEND_SHARE_COUNT = "/send_share_count";
    public static final String SEND_SHARE_LIST = "/send_share_list";
    public static final String SERVICE_EDIT = "/service_edit";
    public static final String SERVICE_ORDER_DETAIL = "/service_order_detail";
    public static final String SETTING_ORDER_PUSH = "/setting_order_push";
    public static final String SHARE_DEVICES = "/share_devices";
    public static final String SHARE_FIND_CAR_DEVICES = "/share_find_car_devices";
    public static final String SPONSOR_NOW = "/sponsor_now";
    public static final String STATISTICS = "/statistics";
    public static final String STOP_OIL_ELECTRICITY = "/stop_oil_electricity";
    public static final String SZSAME_ADD = "/szsame_add";
    public static final String TASK_CANCEL = "/task_cancel";
    public static final String TECHNICIAN_LIST = "/technician_list";
    public static final String TRACKING = "/tracking";
    public static final String TREE = "/tree";
    public static final String UNBIND_PHONE = "/unbind_phone";
    /**
     * The update check path also goes through the runtime base address, so it changes whenever the
     * config response changes that address.
     */
    public static final String UPDATE_URL = "/update";
    public static final String UPLOAD_PICTURE = "/upload_picture";
    public static final String WXID_JUDGE = "/wxid_judge";
}
