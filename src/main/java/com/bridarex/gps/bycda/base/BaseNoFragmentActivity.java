/*
 * Keeps AppManager's list in step with the activity's lifetime: the activity is added in onCreate
 * and removed in onDestroy. Layout, views and events are left to subclasses.
 */
package com.bridarex.gps.bycda.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bridarex.gps.bycda.utils.AppManager;

/**
 * 承载 Fragment 的 Activity 基类，只加入 Activity 管理栈
 */
public class BaseNoFragmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.me().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.me().finishActivity(this);
    }
}
