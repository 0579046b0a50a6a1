/*
 * Shows the company group tree from the server as a flat ListView in which each TreeNode row
 * carries its depth in Level and whether it is expanded. The first request loads the top level.
 * Expanding a row inserts its already downloaded children right after it, and collapsing it
 * removes the deeper rows that follow. Each row has a checkbox that clears every other check, and
 * the confirm button posts the checked node's name and id on the event bus and closes the screen.
 */
package com.bridarex.gps.bycda.activity.orderHelper;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.TreeDataBean;
import com.bridarex.gps.bycda.bean.TreeNode;
import com.bridarex.gps.bycda.bean.common.MessageEvent;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SimpleCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.EventBusUtil;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CompanySelect extends BaseActivity {


    @Bind(R.id.ll_group_statusbar)
    LinearLayout mLlStatusView;
    @Bind(R.id.tv_group_title)
    TextView mTvTitle;
    @Bind(R.id.lv_group)
    ListView mLvCompany;
    /**
     * Visible rows in display order. Children are inserted directly after their parent with a
     * larger Level, which the collapse loop relies on.
     */
    private List<TreeNode> mList = new LinkedList<>();
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    private MyProgressDialog mDialog;
    private MyAdapter mAdapter;
    /**
     * Insertion index for new rows: it is set to the row after the tapped parent and advanced
     * after each insert, so the children keep their server order.
     */
    private int mGroupIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_group;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return mLlStatusView;
    }

    @Override
    public void initView() {
        mTvTitle.setText("选择派单公司");
    }

    @Override
    public void initData() {
        initDialog();
        mAdapter = new MyAdapter();
        mLvCompany.setAdapter(mAdapter);
        getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
    }

    @Override
    public void setListener() {
        mLvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Rows whose item has a model are leaves and ignore row taps; only their checkbox
                // reacts.
                if (!mList.get(position).IsLastGroup) {
                    if (mList.get(position).IsExpand) {
                        mList.get(position).IsExpand = false;
                        // collapse: drop the deeper nodes that follow this one
                        while (mList.size() >= position + 2){
                            // For example, collapsing a Level 1 row followed by rows of Level 2,
                            // 3, 2 and 1 removes the three deeper rows and stops at the Level 1
                            // row or at the end of the list.
                            if(mList.get(position+1).Level > mList.get(position).Level){
                                mList.get(position+1).IsExpand = false;
                                mList.remove(position + 1);
                            }else {
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mGroupIndex = position+1;
                        mList.get(position).IsExpand = true;
                        // Children are inserted only if there are some and the first has no model;
                        // otherwise the row is still marked expanded but nothing is added.
                        if (mList.get(position).Item.getChilds().size() != 0 && mList.get(position).Item.getChilds().get(0).getModel() == null) {
                            setNodeFromList(mList.get(position).Item.getChilds(), mList.get(position).Level + 1, mList.get(position).Item.getId() + "", mList.get(position).Item.getParentId() + "");
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void getData(String url, final int level, final String groupId, final String parentId) {
        // Only the token is sent on the first load, because groupId is empty there.
        Map<String, Object> params = new HashMap<>(2);
        params.put("token", AppData.GetInstance(this).getToken());
        if (!groupId.equals("")) {
            params.put("groupId", groupId);
        }

        httpHelper.get(url, params, new SimpleCallback<BaseBean<List<TreeDataBean>>>(this) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                // A new cancelable dialog replaces the one built in initDialog and is shown for
                // this request; onSuccess dismisses it.
                mDialog = MyProgressDialog.creatDialog(mContext);
                mDialog.setMessage("数据加载中...");
                mDialog.setCancelable(true);
                mDialog.show();
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<TreeDataBean>> listBaseBean) {

                setNodeFromNet(listBaseBean.getData(), level, groupId, parentId);
                mAdapter.notifyDataSetChanged();
                if (mDialog != null && mDialog.isShowing()) {

                    mDialog.dismiss();
                }
            }

        });
    }

    private void setNodeFromNet(List<TreeDataBean> treeDataBeanList, int level, String groupId, String parentId) {
        for (int i = 0; i < treeDataBeanList.size(); i++) {
            TreeNode treeNode = new TreeNode();
            treeNode.Item = treeDataBeanList.get(i);
            // Copies the check state from a row above the insertion point whose id equals groupId
            // and whose Level is lower. Index 0 is skipped. On the first load mGroupIndex is 0, so
            // the loop does not run and the empty groupId is never parsed.
            for (int j = mGroupIndex - 1; j > 0; j--) {
                if (mList.get(j).Level < level && mList.get(j).Item.getId() == Integer.parseInt(groupId)) {
                    treeNode.Item.setIsCheck(mList.get(j).Item.getIsCheck());
                    PrintLogUtil.print(mList.get(j).Item.getId()+"-------2"+parentId);
                }
            }
            treeNode.Level = level;
            // A non-null model marks the node as a leaf, which cannot be expanded.
            if (treeDataBeanList.get(i).getModel() != null) {
                treeNode.IsLastGroup = true;
            } else {
                treeNode.IsLastGroup = false;
            }
            treeNode.ChildList = new LinkedList<>();
            // On the first load mGroupIndex starts at 0, so the nodes go to index 0, 1, 2 and
            // onward, keeping server order.
            mList.add(mGroupIndex, treeNode);
            PrintLogUtil.print("===============" + treeNode.Item.getChilds().size());
            mGroupIndex++;
        }
    }

    /**
     * Works like setNodeFromNet but takes children already held in the parent item and does not
     * copy any check state.
     */
    private void setNodeFromList(List<TreeDataBean> treeDataBeanList, int level, String groupId, String parentId) {
        for (int i = 0; i < treeDataBeanList.size(); i++) {
            TreeNode treeNode = new TreeNode();
            treeNode.Item = treeDataBeanList.get(i);
            treeNode.Level = level;
            if (treeDataBeanList.get(i).getModel() != null) {
                treeNode.IsLastGroup = true;
            } else {
                treeNode.IsLastGroup = false;
            }
            treeNode.ChildList = new LinkedList<>();
            mList.add(mGroupIndex, treeNode);
            mGroupIndex++;
        }
    }


    /**
     * 数据加载loading
     */
    private void initDialog() {
        mDialog = MyProgressDialog.creatDialog(this);
        mDialog.setMessage("数据加载中");
        mDialog.setCancelable(false);
    }

    /**
     * Unchecks the item and all its children, including those not shown in the list.
     */
    private void clearCheck(TreeDataBean item) {
        item.setIsCheck(false);
        if (item.getChilds() != null) {
            for (TreeDataBean child : item.getChilds()) {
                clearCheck(child);
            }
        }
    }

    /**
     * Backs the ListView directly with mList, so any change to mList needs notifyDataSetChanged
     * before it is shown.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(CompanySelect.this, R.layout.item_devicelist_el, null);
                vh.tv = (TextView) convertView.findViewById(R.id.tv_ll_deviceList);
                vh.cb = (CheckBox) convertView.findViewById(R.id.cb_ll_deviceList);
                vh.iv = (ImageView) convertView.findViewById(R.id.iv_ll_deviceList);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The checkbox state is read from the item each time the row is drawn, so recycled
            // views show the right value.
            vh.cb.setChecked((mList.get(position).Item.getIsCheck()));

            // single choice: clear every node, then check this one
            vh.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing walks each visible node's whole subtree, so a check on a node
                    // hidden by a collapse is removed as well.
                    for (TreeNode treeNode : mList) {
                        clearCheck(treeNode.Item);
                    }
                    mList.get(position).Item.setIsCheck(true);
                    notifyDataSetChanged();
                }
            });

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vh.cb.getLayoutParams();

            // Indents by depth: Level 0 gives a 15 dp left margin and Level 2 gives 45 dp,
            // converted to pixels.
            params.leftMargin = AppUtils.dip2px(CompanySelect.this, 15 * (mList.get(position).Level + 1));
            vh.tv.setText(mList.get(position).Item.getNodeName() + "(" + mList.get(position).Item.getNumber() + ")");

            if (mList.get(position).IsExpand) {
                vh.iv.setImageResource(R.mipmap.icon_arr_drop_up);
            } else {
                vh.iv.setImageResource(R.mipmap.icon_arr_drop_down);
            }
            return convertView;

        }


        private class ViewHolder {
            private TextView tv;
            private CheckBox cb;
            private ImageView iv;

        }
    }


    @OnClick({R.id.iv_group_arr, R.id.tv_group_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_group_arr:
                finish();
                break;
            case R.id.tv_group_confirm:
                // Only rows currently in mList are scanned, so a checked node hidden by collapsing
                // its parent is not found and the prompt toast is shown instead. The first checked
                // row in list order is the one sent.
                for (TreeNode treeNode : mList) {
                    if (treeNode.Item.getIsCheck()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("company", treeNode.Item.getNodeName());
                        bundle.putString("groupId", String.valueOf(treeNode.Item.getId()));
                        // Event code 2 carries the company name and its group id as a string.
                        EventBusUtil.sendEvent(new MessageEvent(2, bundle));
                        finish();
                        return;
                    }
                }
                ToastUtils.show(this, "请选择派单公司");
                break;
        }
    }
}
