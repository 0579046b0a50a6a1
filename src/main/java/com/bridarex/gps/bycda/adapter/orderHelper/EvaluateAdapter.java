/*
 * Binds evaluation rows. Each row shows the reviewer's name or "匿名" when anonymous, a score with a
 * grade word, the time, the comment text, a rating bar and an image grid. The comma-separated
 * image field is split into full addresses by prefixing the storage base from AppData, and these
 * are handed to a new EvaluatePicAdapter built for that row. The fragment manager has to be set
 * before rows are bound, otherwise the image adapters receive null.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.orderHelper.EvaluateListBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvaluateAdapter extends BaseQuickAdapter<EvaluateListBean.DataBean.ListBean,BaseViewHolder> {

    private Context mContext;
    private FragmentManager mFragmentManager;

    public EvaluateAdapter(Context context, @Nullable List<EvaluateListBean.DataBean.ListBean> data) {
        super(R.layout.item_evaluate_view, data);
        mContext = context;
    }

    public void setFragmentManager(FragmentManager fragmentManager){
        this.mFragmentManager = fragmentManager;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateListBean.DataBean.ListBean item) {

        // For example, "a.jpg,b.jpg" becomes two entries, each prefixed with the storage base. An
        // empty or null field gives no images.
        String commentImg = item.getCommentImg();
        List<String> imgList = new ArrayList<>();
        if (!TextUtils.isEmpty(commentImg)){
            if (commentImg.contains(",")){
                String[] split = commentImg.split(",");
                List<String> imgs = Arrays.asList(split);
                imgList.addAll(imgs);
            }else {
                imgList.add(commentImg);
            }
        }

        for (int i = 0; i < imgList.size(); i++) {
            imgList.set(i, AppData.GetInstance().getAliyunOssBase()+ imgList.get(i));
        }

        // A new image adapter is created on every bind, so recycled rows never share image lists.
        EvaluatePicAdapter picAdapter = new EvaluatePicAdapter(mContext,mFragmentManager);
        picAdapter.setData(imgList);

        // The score text is built by appending ".0" and a grade word, so a score of 4 shows
        // "4.0中". The nickname is used only when isAnonymous is 0. An empty comment shows
        // "此用户没有评论" in its place.
        helper.setAdapter(R.id.gv_evaluate,picAdapter).
                setText(R.id.tv_head_nick,item.getIsAnonymous() == 0? item.getCommentUserName() : "匿名").
                setText(R.id.tv_efficiency_evaluate,item.getCompositeScore() + ".0" + getGrade(item.getCompositeScore())).
                setText(R.id.tv_time_evaluate,item.getCommentTime()).
                setText(R.id.tv_content_evaluate,TextUtils.isEmpty(item.getCommentContent()) ? "此用户没有评论" : item.getCommentContent());

        ((ScaleRatingBar)helper.getView(R.id.rb_efficiency_evaluate)).setRating(item.getCompositeScore());

    }

    /**
     * For an int score, 5 and above give "好", 3 and 4 give "中", and 2 and below give "差".
     */
    private String getGrade(int score){
        String grade = "";
        if (score >= 4.5){
            grade = "好";
        }else if (score >= 3 && score <= 4.4){
            grade = "中";
        }else if (score <= 2.9){
            grade = "差";
        }

        return grade;
    }
}
