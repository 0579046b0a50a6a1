/*
 * Screen for entering a list of external people, one editable row per person in a RecyclerView. It
 * opens with a single blank row, or with the list passed in under "list". The add action appends
 * blank rows up to 50. Save checks every row's phone, removes duplicate entries and returns the
 * list under "list" with result code 2. The soft keyboard is hidden on back and on destroy.
 */
package com.bridarex.gps.bycda.share.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.base.BaseActivity;
import com.bridarex.gps.bycda.share.adapter.AddExternalPeopleAdapter;
import com.bridarex.gps.bycda.share.bean.AddExternalPeopleBean;
import com.bridarex.gps.bycda.utils.StatusBarSettingUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;

import java.util.ArrayList;

public class AddExternalPeopleActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.rv_people)
    RecyclerView rvPeople;
    @Bind(R.id.ll_status_bar)
    LinearLayout statusBar;

    private Context context;
    private AddExternalPeopleAdapter adapter;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_add_external_people;
    }

    @Override
    protected LinearLayout getStatusBarContent() {
        return statusBar;
    }

    @Override
    public void initView() {
        findViewById(R.id.ib_back).setOnClickListener(this);
        findViewById(R.id.tv_add).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        StatusBarSettingUtils.setStatusBar(this, statusBar);

        rvPeople.setLayoutManager(new LinearLayoutManager(this));
        SimpleItemAnimator animator = (SimpleItemAnimator) rvPeople.getItemAnimator();
        // The cast relies on the default item animator being a SimpleItemAnimator. Disabling
        // change animations makes an updated row redraw in place without a cross-fade.
        animator.setSupportsChangeAnimations(false);
        adapter = new AddExternalPeopleAdapter();
        adapter.addData(new AddExternalPeopleBean());
        rvPeople.setAdapter(adapter);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        ArrayList<AddExternalPeopleBean> list = (ArrayList<AddExternalPeopleBean>)
                getIntent().getSerializableExtra("list");
        // A list passed in replaces the initial blank row completely.
        if (list != null) {
            adapter.setNewData(list);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                hideInput(this, statusBar);
                finish();
                break;
            case R.id.tv_add:
                ArrayList<AddExternalPeopleBean> data = (ArrayList<AddExternalPeopleBean>) adapter.getData();
                // Checking >= 50 before appending caps the rows at 50: at 49 a row is added, at 50
                // the toast is shown.
                if (data.size() >= 50) {
                    ToastUtils.showShort(context, "最多只能添加50人");
                    return;
                }
                adapter.addData(new AddExternalPeopleBean());
                break;
            case R.id.btn_save:
                checkData();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        hideInput(this, statusBar);
        super.onDestroy();
    }

    private void checkData() {
        ArrayList<AddExternalPeopleBean> data = (ArrayList<AddExternalPeopleBean>) adapter.getData();
        // Save repeats the cap with > 50, which matters only for a list passed in that already
        // exceeds 50 rows.
        if (data.size() > 50) {
            ToastUtils.showShort(context, "最多只能添加50人");
            return;
        }
        // Rows are checked in order and the first failing row stops the save. The format check
        // comes before the empty-phone check.
        for (AddExternalPeopleBean person : data) {
            if (!person.isRight()) {
                ToastUtils.showShort(context, "有手机号码格式不正确");
                return;
            }
            if (TextUtils.isEmpty(person.getPhone())) {
                ToastUtils.showShort(context, "还有用户没有填写手机号码");
                return;
            }
        }
        ArrayList<AddExternalPeopleBean> beanList = removeDuplicate(data);
        Intent data1 = new Intent();
        data1.putExtra("list", beanList);
        setResult(2, data1);
        finish();
    }

    /**
     * Removes later copies in place and keeps the first occurrence of each equal element. j runs
     * backward so a removal never shifts a position still to be visited. Example [A,B,A,C,B]: i=0
     * removes index 2 giving [A,B,C,B], then i=1 removes index 3 giving [A,B,C]. The list passed
     * in is changed and returned.
     */
    private <T> ArrayList<T> removeDuplicate(ArrayList<T> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).equals(list.get(i))) {
                    list.remove(j);
                }
            }
        }
        return list;
    }

    /**
     * Uses the window token of the given view, so that view must still be attached for the
     * keyboard to be dismissed.
     */
    public void hideInput(Context v, View f) {
        InputMethodManager imm = (InputMethodManager) v.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(f.getWindowToken(), 0);
    }

}
