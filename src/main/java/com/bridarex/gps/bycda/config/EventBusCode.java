/*
 * Collects int codes that tag events passed between screens, so sender and receiver compare
 * against the same named constant instead of a literal.
 */
package com.bridarex.gps.bycda.config;

public class EventBusCode {
    public static final int CONTACTS_INFO = 1;
    public static final int COMPANY_SELECT = 2;
    public static final int CITY_SELECT = 3;
    public static final int SELECT_CAR_INFO = 4;
    public static final int CARNUM_SELECT = 5;
    public static final int CAR_BRAND_SELECT = 6;
    public static final int CAR_COLOR_SELECT = 7;
    public static final int TECHNICIAN_SELECT = 8;
    public static final int INSTALL_ORDER_INFO = 9;
    /**
     * The values are not consecutive: after 9 the sequence resumes at 16, and after 25 at 32. A
     * new code must be checked against every existing value rather than taken as the next integer.
     */
    public static final int INDEX_SCANNING_CAR_INFO = 16;
    /**
     * DEVICE_SN_INFO and SERVICE_DETAIL_DEVICE_DETAIL share the value 17, so a receiver comparing
     * the code sees one number for both, and the two cannot appear as separate case labels in one
     * switch.
     */
    public static final int DEVICE_SN_INFO = 17;
    public static final int SERVICE_DETAIL_DEVICE_DETAIL = 17;
    public static final int ORDER_EDIT = 18;
    public static final int MYORDER_PAGE_SELECT = 19;
    public static final int CREATE_NEW_ORDER = 20;

    /**
     * 创建车辆成功
     */
    public static final int CREATE_CAR_SUCCESS = 21;

    //评价成功刷新列表
    public static final int EVALUATE_SUCCESS_TO_REFRESH = 22;

    /**
     * 完成评价
     */
    public static final int REVIEW_FINISH = 23;

    /**
     * 设备验收信息
     */
    public static final int DEVICE_CHECKING_INFO = 24;

    public static final int TAKEPICTURE_CODE = 25;

    public static final int TAKE_ALBUM_CODE = 32;

    public static final int SHOW_PICTURE = 33;

    public static final int DEVICE_CHECKING_INFO_BEAN = 34;

    public static final int INVALID_TOKEN = 35;

    public static final int SELECT_PROVIDE = 36;

}
