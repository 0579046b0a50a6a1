/*
 * Picker for choosing internal people from a group tree. initData loads the whole group hierarchy
 * from the server, parses it into TreeNodes under root and shows it in an AndroidTreeView. Tapping
 * a collapsed group fetches that group's members once and inserts them as child nodes. Tapping a
 * member toggles it in the selected list and refreshes the count. Add returns the selection with
 * result code 3928. Search opens SearchInternalPeople with the current selection, and its 3928
 * result is passed straight back to this screen's caller.
 */
package com.bridarex.gps.bycda.share.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.http.OkHttpHelper;
import com.bridarex.gps.bycda.http.SpotsCallback;
import com.bridarex.gps.bycda.share.bean.ChildrenBean;
import com.bridarex.gps.bycda.share.bean.InternalPeopleBean;
import com.bridarex.gps.bycda.share.treevh.ChildViewHolder;
import com.bridarex.gps.bycda.share.treevh.ParentViewHolder;
import com.bridarex.gps.bycda.treeview.AndroidTreeView;
import com.bridarex.gps.bycda.treeview.TreeNode;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.Contants;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddInternalPeopleActivity extends BaseActivity implements View.OnClickListener, TreeNode.TreeNodeClickListener {

    @Bind(R.id.ll_status_bar)
    LinearLayout statusBar;

    @Bind(R.id.ll_tree_view)
    LinearLayout treeContainer;

    @Bind(R.id.tv_count)
    TextView tvCount;

    private Context context;
    private TreeNode root;
    private AndroidTreeView treeView;
    /**
     * Seeded from the intent's "list". Membership tests and removal depend on InternalPeopleBean
     * equality, because tree beans are new objects rather than the ones passed in.
     */
    private ArrayList<InternalPeopleBean> selected;
    private AppData appData;

    @Override
    protected int getLayoutId() {
        this.context = this;
        return R.layout.activity_add_internal_people;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return statusBar;
    }

    @Override
    public void initView() {
        StatusBarSettingUtils.setStatusBar(this, statusBar);
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);

        // root must exist before initData's request fills it with group nodes.
        root = TreeNode.root();
    }

    @Override
    public void setListener() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        appData = AppData.GetInstance(this);
        selected = (ArrayList<InternalPeopleBean>) getIntent().getSerializableExtra("list");
        if (selected == null) {
            selected = new ArrayList<>();
        }
        // The count reflects the incoming selection before the tree has loaded.
        tvCount.setText("已选中" + selected.size() + "人");
        getInnerPeopleTree();
    }

    private void getInnerPeopleTree() {
        OkHttpHelper helper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        // Only code 1000 builds and shows the tree. Any other code, or a JSON error, leaves the
        // container empty, and exceptions are only printed.
        helper.post(AppData.GetInstance().getBaseUrl() + Contants.GROUP_TREE, params,
                new SpotsCallback<String>(context, "正在加载...", true) {
                    @Override
                    public void onSuccess(Response response, String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            int code = object.optInt("code");
                            if (code == 1000) {
                                JSONArray jsArray = object.getJSONArray("data");
                                recursiveParse(jsArray, root);
                                showTree();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Depth-first: each JSON object becomes a group node under parent, and its "children" array,
     * if present and not null, is parsed under that node. Missing id or parentId become 0 and a
     * missing name becomes "". For example, {"id":5,"children":[{"id":7}]} yields node 5 under
     * parent and node 7 under node 5.
     */
    private void recursiveParse(JSONArray jsArray, TreeNode parent) throws Exception {
        for (int i = 0; i < jsArray.length(); i++) {
            JSONObject object = jsArray.getJSONObject(i);
            int id = object.optInt("id");
            int parentId = object.optInt("parentId");
            String name = object.optString("name");
            InternalPeopleBean treeBean = new InternalPeopleBean(name, id, parentId);
            TreeNode node = new TreeNode(treeBean).setViewHolder(new ParentViewHolder(this));
            parent.addChild(node);
            if (!object.isNull("children")) {
                recursiveParse(object.getJSONArray("children"), node);
            }
        }
    }

    private void showTree() {
        // Called once after the full parse, so the view shows the complete group hierarchy. Member
        // nodes are added later through treeView.addNode.
        treeView = new AndroidTreeView(this, root);
        treeView.setDefaultAnimation(false);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyle);
        treeView.setDefaultNodeClickListener(this);
        View view = treeView.getView();
        view.setBackgroundColor(Color.WHITE);
        treeContainer.addView(view);
    }

    @Override
    public void onClick(TreeNode node, Object value) {
        InternalPeopleBean bean = (InternalPeopleBean) value;
        // Only member beans, built with the true flag in byParentGetChildren, toggle selection.
        // Group nodes lead to a member fetch.
        if (bean.isChildren()) {  //child人员
            bean.setChecked(!bean.isChecked());
            if (bean.isChecked()) {
                // The contains check keeps a re-checked member from being added twice.
                if (!selected.contains(bean)) {
                    selected.add(bean);
                }
            } else {
                selected.remove(bean);
            }
            tvCount.setText("已选中" + selected.size() + "人");
        } else if (!node.isExpanded()) {  //请求该节点下的人员
            byParentGetChildren(node, bean.getId());
        }
    }

    /**
     * 根据节点id请求该节点下的人员
     *
     * @param root node
     * @param id   groupId
     */
    private void byParentGetChildren(final TreeNode root, int id) {
        // The flag is set only after at least one member node is added, so a group whose response
        // has no members is requested again on a later tap.
        if (root.isAddChildren()) return;
        OkHttpHelper helper = OkHttpHelper.getInstance(context);
        Map<String, Object> params = new HashMap<>();
        params.put("token", appData.getToken());
        params.put("groupId", id);
        helper.post(AppData.GetInstance().getBaseUrl() + Contants.FIND_USER_BY_GROUP_ID, params,
                new SpotsCallback<ChildrenBean>(context, "正在加载...", true) {
                    @Override
                    public void onSuccess(Response response, ChildrenBean childrenBean) {
                        // The member lookup treats 10000000 as success, unlike the 1000 checked
                        // for the tree.
                        if (childrenBean.getCode() == 10000000) {
                            List<ChildrenBean.DataBean> childrenBeanData = childrenBean.getData();
                            for (ChildrenBean.DataBean childrenBeanDatum : childrenBeanData) {
                                InternalPeopleBean treeBean = new InternalPeopleBean(childrenBeanDatum.getNickName(),
                                        childrenBeanDatum.getLoginName(), childrenBeanDatum.getId(), true);
                                TreeNode node = new TreeNode(treeBean).setViewHolder(new ChildViewHolder(AddInternalPeopleActivity.this.context));
                                treeView.addNode(root, node);
                                root.setAddChildren(true);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_add:
                // Exactly 50 selections are allowed and 51 or more are refused.
                if (selected.size() > 50) {
                    ToastUtils.showShort(context, "最多可以添加50人");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("list", selected);
                // 3928 serves both as the request code for search and as the result code returned
                // to the caller.
                setResult(3928, intent);
                finish();
                break;
            case R.id.ll_search:
                startActivityForResult(new Intent(context, SearchInternalPeople.class)
                        .putExtra("list", selected), 3928);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 3928 result from search is handed on unchanged, so the caller receives the search
        // screen's list, and this screen closes. Any other result is ignored.
        if (requestCode == 3928 && resultCode == 3928) {
            setResult(3928, data);
            finish();
        }
    }
}
