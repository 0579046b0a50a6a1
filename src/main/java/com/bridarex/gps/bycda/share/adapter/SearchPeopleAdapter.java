/*
 * Shows search results as rows with the login name, the user name in parentheses and the group
 * name; a tap on a row's add button goes to the adapter's item-child click listener.
 */
package com.bridarex.gps.bycda.share.adapter;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.share.bean.SearchInternalBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 搜索联系人结果列表
 */
public class SearchPeopleAdapter extends BaseQuickAdapter<SearchInternalBean.DataBean, BaseViewHolder> {

    public SearchPeopleAdapter() {
        super(R.layout.item_search_people);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchInternalBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getLoginName() + "（" + item.getUserName() + "）").setText(R.id.tv_company, item.getGroupName());
        helper.addOnClickListener(R.id.btn_add);
    }
}
