/*
 * Lists Baidu map POI search results, one item_address_layout row per PoiInfo, with its name as
 * the title and its address beneath.
 */
package com.bridarex.gps.bycda.adapter;

import android.support.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bridarex.gps.bycda.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<PoiInfo,BaseViewHolder> {
    /**
     * A null list is accepted; BaseQuickAdapter then starts with an empty list.
     */
    public AddressAdapter(@Nullable List<PoiInfo> data) {
        super(R.layout.item_address_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.tv_adress,item.getAddress());
        helper.setText(R.id.tv_title,item.getName());
    }
}
