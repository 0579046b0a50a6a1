/*
 * Lets the user pick a province, then a city, then an area from lists fetched through CDAHttpUtil,
 * shown one level at a time in a single RecyclerView. Each fetch's success callback sets mType to
 * the level it loaded and refills mDatas through setData. Item taps are read according to mType: a
 * province or city tap records its id and fetches the next level, while an area tap publishes the
 * full choice on the event bus, returns it as the activity result and closes. Tapping a header tab
 * reloads that tab's level.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.adapter.orderHelper.CitySelectAdapter;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.MeiTuanBean;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.bean.orderHelper.ProvinceBean;
import com.bridarex.gps.bycda.utils.CDAHttpUtil;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class CitySelect extends BaseActivity {


    @Bind(R.id.ll_statusbar_city)
    LinearLayout mLlStatusBar;

    @Bind(R.id.rv_city_select)
    RecyclerView mRvCity;
    @Bind(R.id.tv_province_city)
    TextView mTvProvince;
    @Bind(R.id.tv_city_city)
    TextView mTvCity;
    @Bind(R.id.tv_area_city)
    TextView mTvArea;

    private CitySelectAdapter mCitySelectAdapter;
    /**
     * Level of the list now on screen: 0 provinces, 1 cities, 2 areas. It changes only when a
     * fetch succeeds, so taps made before the response arrives are still read against the previous
     * list.
     */
    private int mType;
    private List<MeiTuanBean> mDatas;
    /**
     * Ids of the chosen province and city; tapping the city or area tab reloads that level using
     * these.
     */
    private int mCurrentPId;
    private int mCurrentCId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_select;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusBar;
    }

    @Override
    public void initView() {
        // The province tab starts highlighted because the first list loaded is provinces.
        mTvProvince.setTextColor(getResources().getColor(R.color.blue_03a9f4));
    }

    @Override
    public void initData() {
        mRvCity.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty, and setListener attaches it and triggers the first load, so
        // initData must run before setListener.
        mCitySelectAdapter = new CitySelectAdapter(R.layout.item_city_select_view, new ArrayList<MeiTuanBean>());
    }

    @Override
    public void setListener() {
        mCitySelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (mType) {
                    case 0:
                        mTvProvince.setText(mDatas.get(position).getCity());
                        mTvCity.setVisibility(View.VISIBLE);
                        mTvCity.setText("请选择");
                        mTvCity.setTextColor(getResources().getColor(R.color.blue_03a9f4));
                        mTvProvince.setTextColor(getResources().getColor(R.color.black_2b2b2b));
                        // The chosen province id is kept for later reloads from the city tab, and
                        // it is sent as a string to fetch that province's cities.
                        mCurrentPId = mDatas.get(position).getCityId();
                        getCityList(mCurrentPId + "");
                        break;
                    case 1:
                        mTvCity.setText(mDatas.get(position).getCity());
                        mTvArea.setVisibility(View.VISIBLE);
                        mTvArea.setText("请选择");
                        mTvArea.setTextColor(getResources().getColor(R.color.blue_03a9f4));
                        mTvCity.setTextColor(getResources().getColor(R.color.black_2b2b2b));
                        mCurrentCId = mDatas.get(position).getCityId();
                        getAreaList(mCurrentCId + "");
                        break;
                    case 2:
                        mTvArea.setText(mDatas.get(position).getCity());
                        mTvArea.setTextColor(getResources().getColor(R.color.black_2b2b2b));
                        // Joins the three tab texts with single spaces; for example, province P,
                        // city C and area A give "P C A".
                        String cityName = mTvProvince.getText() + " " + mTvCity.getText() + " " + mTvArea.getText();
                        Bundle bundle = new Bundle();
                        bundle.putString("province", mTvProvince.getText().toString());
                        bundle.putInt("provinceId", mCurrentPId);
                        bundle.putString("city", mTvCity.getText().toString());
                        bundle.putInt("cityId", mCurrentCId);
                        bundle.putString("area", mTvArea.getText().toString());
                        bundle.putInt("areaId", mDatas.get(position).getCityId());
                        bundle.putString("cityName", cityName);
                        // Event code 3 carries the names and ids of all three levels; the province
                        // and city ids come from the stored fields and the area id comes from the
                        // tapped row.
                        EventBusUtil.sendEvent(new MessageEvent(3, bundle));
                        // SelectAddressAct opens this for result (request 100) and reads CityName and LocationName.
                        setResult(RESULT_OK, new Intent().putExtra("CityName", mTvCity.getText().toString()).putExtra("LocationName", cityName));
                        finish();
                        break;
                }

            }
        });
        mRvCity.setAdapter(mCitySelectAdapter);
        // Loads the first level; its callback sets mType to 0 before the list is filled.
        getProvinceList();
    }

    private void getProvinceList() {
        CDAHttpUtil.getProvinceList(this, new CDAHttpUtil.SucceedCallBack<List<ProvinceBean.DataBean>>() {
            @Override
            public void onSuccess(List<ProvinceBean.DataBean> data) {
                mType = 0;
                setData(data);
            }
        });
    }

    private void getCityList(String id) {
        CDAHttpUtil.getCityList(this, id, new CDAHttpUtil.SucceedCallBack<List<ProvinceBean.DataBean>>() {
            @Override
            public void onSuccess(List<ProvinceBean.DataBean> data) {
                mType = 1;
                setData(data);
            }
        });
    }

    private void getAreaList(String id) {
        CDAHttpUtil.getAreaList(this, id, new CDAHttpUtil.SucceedCallBack<List<ProvinceBean.DataBean>>() {
            @Override
            public void onSuccess(List<ProvinceBean.DataBean> data) {
                mType = 2;
                setData(data);
            }
        });
    }

    /**
     * Copies each server row's name, id, cid and pid into a MeiTuanBean in one reused list,
     * clearing the previous level first, and hands that list to the adapter. An empty response
     * leaves the list empty.
     */
    private void setData(List<ProvinceBean.DataBean> data) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.clear();
        for (int i = 0; i < data.size(); i++) {
            MeiTuanBean meiTuanBean = new MeiTuanBean();
            meiTuanBean.setCity(data.get(i).getName());
            meiTuanBean.setCityId(data.get(i).getId());
            meiTuanBean.setCid(data.get(i).getCid());
            meiTuanBean.setPid(data.get(i).getPid());
            mDatas.add(meiTuanBean);
        }
        mCitySelectAdapter.setNewData(mDatas);
        mCitySelectAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.tv_province_city, R.id.tv_city_city, R.id.tv_area_city, R.id.iv_group_arr})
    public void onViewClicked(View view) {
        // The first switch resets all three tabs to the normal colour for any tab tap, and the
        // second highlights only the tapped tab and reloads its level. The back arrow passes
        // through the first switch untouched.
        switch (view.getId()) {
            case R.id.tv_province_city:
            case R.id.tv_city_city:
            case R.id.tv_area_city:
                mTvProvince.setTextColor(getResources().getColor(R.color.black_2b2b2b));
                mTvCity.setTextColor(getResources().getColor(R.color.black_2b2b2b));
                mTvArea.setTextColor(getResources().getColor(R.color.black_2b2b2b));
                break;
        }
        switch (view.getId()) {
            case R.id.tv_province_city:
                mTvProvince.setTextColor(getResources().getColor(R.color.blue_03a9f4));
                getProvinceList();
                break;
            case R.id.tv_city_city:
                mTvCity.setTextColor(getResources().getColor(R.color.blue_03a9f4));
                // Reloading a level does not clear the texts or ids of the lower levels; they are
                // overwritten when a new row is tapped.
                getCityList(mCurrentPId + "");
                break;
            case R.id.tv_area_city:
                mTvArea.setTextColor(getResources().getColor(R.color.blue_03a9f4));
                getAreaList(mCurrentCId + "");
                break;
            case R.id.iv_group_arr:
                finish();
                break;
        }


    }
}
