/*
 * Keeps a process-wide list of open activities in one eagerly created instance reached through
 * me(), so that screens can be closed by instance or by class. Activities must be registered with
 * addActivity. Every finish goes through finishActivity(Activity), which drops the entry and calls
 * finish() only if the activity is not already finishing.
 */
package com.bridarex.gps.bycda.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 管理栈
 */
public class AppManager {

    private static AppManager instance = new AppManager();
    private List<Activity> mActivityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager me() {
        return instance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        // contains uses equals, which for activities is identity, so each instance is listed at
        // most once.
        if (!mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    /**
     * 结束并移出指定的 Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removing an activity that is not in the list does nothing, and that activity is
            // still finished.
            mActivityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的 Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes entries from the list, which would
        // otherwise throw ConcurrentModificationException; the same holds for both
        // finishAllActivity methods.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            // Matches the exact class only, so subclasses of cls are not finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            finishActivity(activity);
        }
    }

    /**
     * 结束除指定类以外的所有 Activity
     */
    public void finishAllActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (!activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 栈中是否存在指定类的 Activity
     */
    public boolean isExistActivity(Class<?> cls) {
        // Only the registered list is checked, so an activity that was never added, or was already
        // removed, counts as absent.
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }
}
