/*
 * Binds city beans into RecyclerView rows through CommonAdapter, using the
 * cityselect_item_select_city layout. Each row shows the city name and an image whose address is
 * built from the city id. The row background shows whether the city is selected.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.MeiTuanBean;
import com.bridarex.gps.bycda.utils.ImageLoaderUtil;
import com.bridarex.gps.bycda.utils.ViewHolder;

import java.util.List;

public class CityAdapter extends CommonAdapter<MeiTuanBean>{


    /**
     * Kept because the image loader and the colour lookups both need the activity, and the base
     * class stores it only as a Context.
     */
    private Activity mActivity;

    public CityAdapter(Activity activity, List<MeiTuanBean> datas) {
        super(activity, R.layout.cityselect_item_select_city, datas);
        mActivity = activity;
    }

    @Override
    public void convert(ViewHolder holder, MeiTuanBean bean) {
        String city = bean.getCity();
        holder.setText(R.id.tvCity,city);
        // The entry whose name is the literal "其他" gets no image, so its image view is hidden.
        // Every other entry loads its image first and then makes the view visible.
        if(!TextUtils.equals("其他",city)){
          String uri = "https://ssl-assets.che300.com/theme/images/brand/large/b" + bean.getCityId() +".jpg";
            ImageLoaderUtil.getImageLoader(mActivity).
                    displayImage(uri,((ImageView) holder.getView(R.id.photo_img)) ,
                            ImageLoaderUtil.getDisplayNormalImageOptions());
            holder.setVisible(R.id.photo_img,true);
        }else {
            holder.setVisible(R.id.photo_img,false);
        }
        // Both branches set a colour, so a recycled row never keeps the previous item's tint.
        if (bean.isSelected()){
            holder.setBackgroundColor(R.id.item_root,mActivity.getResources().getColor(R.color.car_bg_color));
        }else {
            holder.setBackgroundColor(R.id.item_root,mActivity.getResources().getColor(R.color.white));
        }
    }


}
