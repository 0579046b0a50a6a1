/*
 * Supplies order tab pages to a ViewPager from a list of lazily loading fragments, handing back
 * the fragment at each position.
 */
package com.bridarex.gps.bycda.adapter.orderHelper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridarex.gps.bycda.base.BaseLazySupportFragment;

import java.util.List;

/****
 * 订单 tabLayout 适配器
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {

    private List<BaseLazySupportFragment> list;


    public TabLayoutAdapter(FragmentManager fm, List<BaseLazySupportFragment> list) {
        super(fm);
        // The list is used as given, by reference.
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount(){
        // The page count is fixed at five, so the list needs at least five fragments; getItem
        // indexes it directly with positions 0 to 4.
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0){
            return "";
        }else if (position == 1){
            return "";
        }else if (position == 2){
            return "";
        }else if(position == 3){
            return "";
        }else{
            return "";
        }
    }
}
