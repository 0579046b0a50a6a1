/*
 * Shows a device's parking records passed in by the calling screen, with a header holding the
 * device number, the time range and a plate/owner line. onCreate binds the views and sets up the
 * RecyclerView. initData then reads the list and times from the intent's "data" bundle and builds
 * the header text from AppData, masking plate and owner unless the stored permission value is 1.
 * Tapping a record returns its position to the caller as the activity result and closes the
 * screen.
 */
package com.bridarex.gps.bycda.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.ParkingListAdapter;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.ParkingListBean;
import com.bridarex.gps.bycda.myinterface.MyOnItemClickListener;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class ParkingList extends BaseNoActivity {

    @Bind(R.id.ll_parkinglist_statusbar)
    LinearLayout mLayout;
    @Bind(R.id.tv_time_start)
    TextView mTvTimeStart;
    @Bind(R.id.tv_time_stop)
    TextView mTvTimeStop;
    @Bind(R.id.rl_parking_list)
    RecyclerView mRv;
    @Bind(R.id.rl_parking_nodata)
    RelativeLayout mRlNoData;

    @Bind(R.id.parkinglist_sn)
    TextView mTvSn;
    @Bind(R.id.parkinglist_carnum)
    TextView mTvCarNum;

    private ParkingListAdapter mAdapter;
    private List<ParkingListBean.DataBean> mParkingList;
    private String mStartTime;
    private String mEndTime;
    private AppData mAppData;
    private int mCarNumPermission;
    private int mCarOwnerPermission;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRv.setLayoutManager(layoutManager);

        mRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.line))
                .size(getResources().getDimensionPixelSize(R.dimen.x1))
                .build());
    }

    /**
     * Expects the launching intent to carry extras with a nested Bundle under "data" that holds
     * "list", "startTime" and "endTime".
     */
    private void initData() {
        //停车设备列表
        Bundle bundle = getIntent().getExtras().getBundle("data");
        mParkingList = (List<ParkingListBean.DataBean>) bundle.getSerializable("list");
        // The empty-state view shows when the list is null or has no entries, and is hidden
        // otherwise.
        mRlNoData.setVisibility(mParkingList != null && mParkingList.size() > 0 ? View.GONE : View.VISIBLE);
        mStartTime = bundle.getString("startTime");
        mEndTime = bundle.getString("endTime");

        //车牌车主信息显示
        mAppData = AppData.GetInstance(this);
        mCarNumPermission = mAppData.getCarNumPermission();
        mCarOwnerPermission = mAppData.getCarOwnerPermission();

        //未装车显示未装车，车牌长度为17显示识别号车主，否则显示车牌车主
        String carnum = mAppData.getIsInstall();
        String carOwner = mAppData.getCarOwner();
        // An owner name longer than four characters keeps its first four and gains "...", so a
        // six-character name becomes four characters plus "...".
        if (carOwner.length()>4){
            carOwner = carOwner.substring(0,4)+"...";
        }
        String carNumText;
        // The install text doubles as the plate: the literal not-installed marker is shown as it
        // is, with no owner part.
        if (carnum.equals("未装车")) {
            carNumText = "未装车";
        } else {
            // A 17-character value keeps only its last six characters behind "...", so
            // "LFV2A21K5D1234567" becomes "...234567". It is never masked in this branch, whatever
            // mCarNumPermission holds.
            if (carnum.length() == 17) {
                carnum = "..."+ carnum.substring(carnum.length() - 6, carnum.length());
                carNumText = carnum + "  " +(mCarOwnerPermission == 1 || carOwner.isEmpty() ? carOwner : carOwner.substring(0,1) + "****");
            } else {
                // Other plates longer than eight characters are cut to eight plus "...". The
                // masking below then works on that shortened text, so a 10-character plate with a
                // permission other than 1 shows its first two characters and "****".
                if(carnum.length()>8){
                    carnum = carnum.substring(0,8) + "...";
                }
                // A permission value of 1 shows the full text; any other value keeps the first 2
                // plate characters or 1 owner character and adds "****". Empty values stay empty.
                carNumText = (mCarNumPermission == 1 || carnum.isEmpty() ? carnum : carnum.substring(0,2)+"****") + "  "
                        +(mCarOwnerPermission == 1 || carOwner.isEmpty() ? carOwner : carOwner.substring(0,1) + "****");
            }
        }


        // The adapter gets the list as read, which may be null when the no-data view is showing.
        mAdapter = new ParkingListAdapter(this, mParkingList);
        mRv.setAdapter(mAdapter);
        mTvSn.setText("设备号: " + mAppData.getSn());
        mTvTimeStart.setText("起始时间: " + mStartTime);
        mTvTimeStop.setText("结束时间: " + mEndTime);
        mTvCarNum.setText(carNumText);

        mAdapter.setOnItemClickListener(new MyOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                // -1 is Activity.RESULT_OK, and the "position" extra indexes the list received
                // under "list".
                setResult(-1, intent);
                finish();
            }

            // Long presses are deliberately ignored.
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Closes without calling setResult, so the caller receives the default cancelled result.
     */
    @OnClick(R.id.iv_about_arr)
    public void onClick() {
        finish();
    }
}
