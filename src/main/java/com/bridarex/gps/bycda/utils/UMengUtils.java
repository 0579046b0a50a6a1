/*
 * Reports one custom analytics event by its id through the Umeng agent.
 */
package com.bridarex.gps.bycda.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：自定义事件
 */
public class UMengUtils {

    public static void mobClick(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
