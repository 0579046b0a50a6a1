/*
 * Lets the user pick one or more groups from a server-provided tree and hands the choice back
 * through static fields on MyApplication. The tree is shown as one flat list, mList, where
 * indentation comes from each row's Level. getData fetches the top level, optionally filtered by a
 * search name, and setNodeFromNet fills mList. Tapping a group row expands it by inserting its
 * already-loaded children after it via setNodeFromList, or collapses it by removing the deeper
 * rows that follow. Both insert paths share the mGroupIndex cursor. The confirm button joins the
 * checked visible rows into comma-separated id and name strings.
 */
package com.bridarex.gps.bycda.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseNoActivity;
import com.bridarex.gps.bycda.bean.BaseBean;
import com.bridarex.gps.bycda.bean.TreeDataBean;
import com.bridarex.gps.bycda.bean.TreeNode;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SimpleCallback;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.MyApplication;
import com.bridarex.gps.bycda.utils.PrintLogUtil;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.widget.MyEditText;
import com.bridarex.gps.bycda.widget.MyProgressDialog;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GroupActivity extends BaseNoActivity {
    public static final String TAG = "GroupActivity";
    private LinearLayout mLayout;//状态栏
    private ImageView mIvArr;//返回按钮
    private TextView mTvConfirm;//确定
    private ListView mLv;//列表
    private MyAdapter mAdapter;//适配器
    /**
     * Visible rows in display order. An expanded group's descendants always come right after it
     * with a higher Level, and the collapse loop depends on that layout.
     */
    private List<TreeNode> mList = new LinkedList<>();//组的数据
    /**
     * Insertion cursor for new rows. Each inserted row goes at this index and the cursor then
     * moves up by one, so a batch keeps its server order. It is 0 for a full reload and position +
     * 1 when a group is expanded.
     */
    private int mGroupIndex;//组的下标
    private OkHttpHelper httpHelper = OkHttpHelper.getInstance(this);
    private MyProgressDialog mDialog;
    /**
     * Read from the "type" extra and defaults to 0. The checkbox handler treats any value other
     * than 0 as single-select.
     */
    private int type;// 0 多选 1单选
    private MyEditText edt_search;
    private ImageView clearBtn;
    /**
     * Search filter. getData sends it as "groupName" only when it is non-empty.
     */
    private String groupName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        mLayout = (LinearLayout) findViewById(R.id.ll_group_statusbar);
        StatusBarSettingUtils.setStatusBar(this, mLayout);
        mIvArr = (ImageView) findViewById(R.id.iv_group_arr);
        mTvConfirm = (TextView) findViewById(R.id.tv_group_confirm);
        mLv = (ListView) findViewById(R.id.lv_group);
        edt_search = (MyEditText) findViewById(R.id.et_search_car);
        clearBtn = (ImageView) findViewById(R.id.clear_edt);
        initDialog();
    }

    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type", 0);
        }

        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);

        // Initial load of the top level. mGroupIndex is still 0 here, so the rows are appended
        // from the start of the list.
        getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
    }

    private void initEvent() {

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearBtn.setVisibility(View.VISIBLE);
                } else {
                    clearBtn.setVisibility(View.GONE);
                }
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edt_search.setText("");
                // The filter and cursor are reset before the reload, so the request omits
                // groupName and the full top level is rebuilt from index 0.
                groupName = "";
                mGroupIndex = 0;
                clearBtn.setVisibility(View.GONE);
                getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
            }
        });

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty search box leaves groupName empty, which reloads the unfiltered
                    // tree. Any other text restarts the list at level 0 with only matching groups.
                    groupName = edt_search.getText().toString();
                    mGroupIndex = 0;
                    getData(AppData.GetInstance().getBaseUrl() + Contants.TREE, 0, "", "");
                    return true;
                }
                return false;
            }
        });

        //返回
        mIvArr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //确定按钮
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static fields are cleared first, so confirming with nothing checked returns
                // two empty strings rather than a previous selection.
                MyApplication.mSelectGroupId = "";
                MyApplication.mSelectGroupName = "";
                String id = "", groupName = "";
                // Only rows currently in mList are scanned, so checked children of a collapsed
                // group are not included because collapsing removed them.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).Item.getIsCheck()) {
                        id += mList.get(i).Item.getId() + ",";
                        groupName += mList.get(i).Item.getNodeName() + ",";
                    }
                }
                // Removes the trailing separator. For example, checked ids 5 and 9 build "5,9,"
                // and end up as "5,9".
                if (id.length() > 0) {
                    id = id.substring(0, id.length() - 1);
                }
                if (groupName.length() > 0) {
                    groupName = groupName.substring(0, groupName.length() - 1);
                }
                MyApplication.mSelectGroupName = groupName;
                MyApplication.mSelectGroupId = id;
                finish();
            }
        });

        //lv条目添加监听
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是最后一级还是组
                if (!mList.get(position).IsLastGroup) {
                    //判断该组是否展开
                    if (mList.get(position).IsExpand) {
                        //合并关闭设为false,直到遇到下一组标签
                        mList.get(position).IsExpand = false;
                        // A row exists at position + 1. Removal continues while that row is deeper
                        // than the clicked group. For example, with a level-0 group at 2 followed
                        // by levels 1, 2, 1, 0, rows 3–5 are removed and the loop stops at the
                        // next level-0 row.
                        while (mList.size() >= (position + 2)) {
                            if (mList.get(position + 1).Level > mList.get(position).Level) {
                                mList.get(position + 1).IsExpand = false;
                                mList.remove(position + 1);
                            } else {
                                break;
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Children are inserted directly below the clicked row.
                        mGroupIndex = position + 1;
                        //展开操作
                        mList.get(position).IsExpand = true;
                        // The row is already marked expanded at this point. If it has no children,
                        // or its first child has a non-null model, no rows are inserted and the
                        // adapter is not notified.
                        if(mList.get(position).Item.getChilds().size() == 0
                                || mList.get(position).Item.getChilds().get(0).getModel() != null)
                            return;
                        // The clicked row's own id and parentId drive how setNodeFromList copies
                        // check state into the new children.
                        setNodeFromList(mList.get(position).Item.getChilds(), mList.get(position).Level + 1, "" + mList.get(position).Item.getId(), "" + mList.get(position).Item.getParentId());
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Toggles the tapped row and unchecks every other row. Tapping an already checked row
     * therefore leaves nothing selected. The notify refreshes the other rows' checkboxes.
     */
    private void singleSelect(int position) {
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                if (!mList.get(position).Item.getIsCheck())
                    mList.get(position).Item.setIsCheck(true);
                else
                    mList.get(position).Item.setIsCheck(false);
            } else {
                mList.get(i).Item.setIsCheck(false);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void getData(String url, final int level, final String groupId, final String parentId) {
        // Holds the token, groupId when it is non-empty, and groupName when it is non-empty.
        Map<String, Object> map = new HashMap<>(2);
        map.put("token", AppData.GetInstance(this).getToken());
        if (!groupId.equals(""))
            map.put("groupId", groupId);
        if(!TextUtils.isEmpty(groupName))
            map.put("groupName",groupName);
        httpHelper.get(url, map, new SimpleCallback<BaseBean<List<TreeDataBean>>>(this) {
            @Override
            public void onBeforeRequest(Request request) {
                super.onBeforeRequest(request);
                // Any earlier dialog, including the non-cancelable one from initDialog, is closed
                // and replaced by a cancelable one for this request.
                AppUtils.closeDialog(mDialog);
                mDialog = MyProgressDialog.creatDialog(mContext);
                mDialog.setMessage("数据加载中...");
                mDialog.setCancelable(true);
                mDialog.show();
            }

            @Override
            public void onSuccess(Response response, BaseBean<List<TreeDataBean>> baseBean) {
                // Each successful response replaces the whole list. Expanded state and checks from
                // before the request are lost.
                if (!mList.isEmpty())
                    mList.clear();
                setNodeFromNet(baseBean.getData(), level, groupId, parentId);
                mAdapter.notifyDataSetChanged();
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * 根据网络请求的数据创建组列表(结构组)
     *
     * @param list
     * @param level
     * @param groupId
     * @param parentId
     */
    private void setNodeFromNet(List<TreeDataBean> list, int level, String groupId, String parentId) {
        //没数据提示
        if (list.isEmpty()) {
            // The list was already cleared in onSuccess, so an empty result leaves an empty list
            // on screen along with the toast.
            ToastUtils.show(mContext, "没有数据");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            TreeNode item = new TreeNode();
            item.Item = list.get(i);
            // Scans rows above the cursor for the group whose id equals groupId and copies its
            // check state. Every caller starts with mGroupIndex at 0 and an empty list, so the
            // loop body does not run.
            for (int j = mGroupIndex - 1; j > 0; j--) {
                if (mList.get(j).Level < level) {
                    if (mList.get(j).Item.getId() == Integer.parseInt(groupId)) {
                        item.Item.setIsCheck(mList.get(j).Item.getIsCheck());
                        PrintLogUtil.print(mList.get(j).Item.getId() + "-------2" + parentId);
                    }
                }
            }
            item.Level = level;
            //判断是否是最后一级
            if (list.get(i).getModel() != null) {
                // A non-null model marks a leaf row. Tapping a leaf row neither expands nor
                // collapses anything.
                item.IsLastGroup = true;
            } else {
                item.IsLastGroup = false;
            }
            item.ChildList = new LinkedList<>();
            // For example, with mGroupIndex at 4, items a and b land at 4 and 5 and the cursor
            // ends at 6.
            mList.add(mGroupIndex, item);
            PrintLogUtil.print("===============" + item.Item.getChilds().size());
            //每添加一个标签,组的下标+1
            mGroupIndex++;
        }
    }

    /**
     * Inserts the children of an expanded group. In multi-select mode a child inherits the check
     * state of its parent.
     */
    private void setNodeFromList(List<TreeDataBean> list, int level, String groupId, String parentId) {
        for (int i = 0; i < list.size(); i++) {
            TreeNode item = new TreeNode();
            item.Item = list.get(i);
            item.Level = level;
            //判断是否是最后一级
            if (list.get(i).getModel() != null) {
                item.IsLastGroup = true;
            } else {
                item.IsLastGroup = false;
            }

            // Only in multi-select mode: if the parent's parentId is "0", each child copies the row
            // just above the insertion point: the parent for the first child, then the previous
            // sibling, which already holds the parent's value. Otherwise it copies the row whose id
            // equals groupId. In single-select mode a child keeps its own state.
            for (int j = mGroupIndex - 1; j >= 0; j--) {
                if (type == 0 && parentId.equals("0")) {
                    item.Item.setIsCheck(mList.get(mGroupIndex - 1).Item.getIsCheck());
                } else if(type == 0){
                    if (mList.get(j).Item.getId() == Integer.parseInt(groupId)) {
                        item.Item.setIsCheck(mList.get(j).Item.getIsCheck());
                    }
                }
            }
            item.ChildList = new LinkedList<>();
            mList.add(mGroupIndex, item);
            //每添加一个标签,组的下标+1
            mGroupIndex++;
        }
    }

    private void initDialog() {
        // A non-cancelable dialog is built up front. The first request closes it and shows its
        // own.
        mDialog = MyProgressDialog.creatDialog(this);
        mDialog.setMessage("数据加载中");
        mDialog.setCancelable(false);
    }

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
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(GroupActivity.this, R.layout.item_devicelist_el, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_ll_deviceList);
                holder.cb = (CheckBox) convertView.findViewById(R.id.cb_ll_deviceList);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_ll_deviceList);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Views are recycled, so the checkbox is reset from the row's model on every bind
            // instead of being kept in the view.
            holder.cb.setChecked(mList.get(position).Item.getIsCheck());
            final ViewHolder finalHolder = holder;
            // The listener is replaced on each bind so that it captures the current position
            // rather than the position the recycled view had before.
            holder.cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 0) {
                        if (finalHolder.cb.isChecked()) {
                            // In multi-select mode only this row's model changes. Visible children
                            // keep their own state, and only children inserted later inherit the
                            // parent's state.
                            mList.get(position).Item.setIsCheck(true);
                        } else {
                            mList.get(position).Item.setIsCheck(false);
                        }
                    }else{
                        singleSelect(position);
                    }
                }
            });
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.cb.getLayoutParams();
            // Indentation grows 15dp per level: level 0 gets 15dp, level 2 gets 45dp.
            lp.leftMargin = AppUtils.dip2px(GroupActivity.this, 15 * (mList.get(position).Level + 1));
            holder.tv.setText(mList.get(position).Item.getNodeName() + "(" + mList.get(position).Item.getNumber() + ")");
            // The arrow icon reflects the IsExpand flag rather than whether any child rows were
            // actually inserted.
            if (mList.get(position).IsExpand) {
                holder.iv.setImageResource(R.mipmap.icon_arr_drop_up);
            } else {
                holder.iv.setImageResource(R.mipmap.icon_arr_drop_down);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView tv;
            CheckBox cb;
            ImageView iv;
        }
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before the activity is torn down, so it does not outlive its
        // window.
        AppUtils.closeDialog(mDialog);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Every exit, including the back arrow and confirm, goes through here and gets the same
        // closing animation.
        super.finish();
        overridePendingTransition(R.anim.activity_noanimate, R.anim.activity_close);
    }
}
