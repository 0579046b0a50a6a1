/*
 * Hosts three tabs for one device (info, tracking and settings) in a FragmentTabHost, choosing the
 * tracking fragment class from the stored map type. onCreate runs initData before initView because
 * initView reads fragmentArray; initCurrentTab then selects the tab named by the "target" extra.
 * The intent's device id is stored here and in AppData, and fragments can read it, along with the
 * share id, search-car and from extras, through the public getters. The back key is offered to the
 * settings fragment first.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.animation.ViewExpandAnimation;
import com.bridarex.gps.bycda.base.BaseNoFragmentActivity;
import com.bridarex.gps.bycda.fragment.DevicedetailFragment;
import com.bridarex.gps.bycda.fragment.GdTrackingFragment;
import com.bridarex.gps.bycda.fragment.SettingH5Fragment;
import com.bridarex.gps.bycda.fragment.TrackingFragment;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;

public class DeviceActivity extends BaseNoFragmentActivity {

    private LinearLayout mLayout;

    /**
     * Tab labels also serve as tab tags; onKeyDown finds the settings fragment by texts[2].
     */
    private String[] texts = {"信息", "追踪", "设置"};

    /**
     * Indicator icons, aligned by index with texts and fragmentArray.
     */
    private int[] imageButton = {R.drawable.selector_devicedetailfragment_bt,
            R.drawable.selector_trackingfragment_bt,
            R.drawable.selector_setting_bt};

    private FragmentTabHost fragmentTabHost;
    private Class[] fragmentArray;


    private String mDeviceId;
    private String shareId;
    private String mSearCar;
    private String mTarget;
    private String mFrom;
    /**
     * Starts at 0 and flips between 0 and 1 on each setStatuBar call.
     */
    private int STATUSBAR_TYPE;

    private AppData mAppData;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        initData();
        initView();
        initCurrentTab();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_device_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        fragmentTabHost = (FragmentTabHost) findViewById(R.id.tabhost_device);
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.maincontent);
        for (int i = 0; i < texts.length; i++) {
            // Each tab gets an inflated indicator and the fragment class at the same index.
            TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(texts[i]).setIndicator(getView(i));
            fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
            fragmentTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.title_text_color);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the settings fragment exists and its onKeyDown returns true, the back press is
            // consumed here. Otherwise, or if that fragment is absent, default back handling
            // applies.
            SettingH5Fragment fragment = (SettingH5Fragment) getSupportFragmentManager().findFragmentByTag(texts[2]);
            if (fragment != null) {
                if (!fragment.onKeyDown()) {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initData() {
        mAppData = AppData.GetInstance(this);
        // A map type of 0 selects TrackingFragment; any other value selects GdTrackingFragment.
        fragmentArray = new Class[]{
                DevicedetailFragment.class,
                mAppData.getMapType() == 0 ? TrackingFragment.class : GdTrackingFragment.class,
                SettingH5Fragment.class};

        mDeviceId = getIntent().getStringExtra("DeviceId");
        shareId = getIntent().getStringExtra("shareId");
        mTarget = getIntent().getStringExtra("target");
        mSearCar = getIntent().getStringExtra("SearCar");
        mFrom = getIntent().getStringExtra("from");

        // The device id is kept both in this activity, readable through getDeviceId_2, and in
        // AppData.
        this.setDeviceId(mDeviceId);
        AppData.GetInstance(this).setDeviceId(mDeviceId);

    }

    private View getView(int i) {
        View view = View.inflate(this, R.layout.view_tabcontent_device, null);
        ImageView iv_tab = (ImageView) view.findViewById(R.id.image);
        TextView tv_tab = (TextView) view.findViewById(R.id.text);
        iv_tab.setImageResource(imageButton[i]);
        tv_tab.setText(texts[i]);
        return view;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getShareId() {
        return shareId;
    }

    public String getSearchCar() {
        return mSearCar;
    }

    /**
     * Both branches start the same 300 ms expand animations and differ only in the new flag value.
     * The status bar layout animates only on KitKat and above, while the tab host animates on
     * every version.
     */
    public void setStatuBar() {
        if (STATUSBAR_TYPE == 0) {
            STATUSBAR_TYPE = 1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ViewExpandAnimation animation = new ViewExpandAnimation(mLayout, 300);
                mLayout.setAnimation(animation);
            }
            ViewExpandAnimation animationTab = new ViewExpandAnimation(fragmentTabHost, 300);
            fragmentTabHost.setAnimation(animationTab);
        } else {
            STATUSBAR_TYPE = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ViewExpandAnimation animation = new ViewExpandAnimation(mLayout, 300);
                mLayout.setAnimation(animation);
            }
            ViewExpandAnimation animationTab = new ViewExpandAnimation(fragmentTabHost, 300);
            fragmentTabHost.setAnimation(animationTab);
        }
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public String getDeviceId_2() {
        return mDeviceId;
    }

    private void initCurrentTab() {
        // Any target other than "detail" or "tracking" opens the settings tab. The "target" extra
        // has to be present, since equals is called on it directly.
        if (mTarget.equals("detail")) {
            fragmentTabHost.setCurrentTab(0);
        } else if (mTarget.equals("tracking")) {
            fragmentTabHost.setCurrentTab(1);
        } else {
            fragmentTabHost.setCurrentTab(2);
        }
    }

}
