/*
 * Shows one statistics card per Statistics entry in a RecyclerView, each with a two-slice pie, a
 * type label, a vehicle count and a rounded percentage. The type labels come from the
 * statistics_type string array, which is loaded once in the constructor. Both the labels and the
 * pie colours are matched to entries by position, so the list order must follow the array order.
 * refreshData swaps in a new list and redraws every card.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.Statistics;
import com.bridarex.gps.bycda.myinterface.MyOnItemClickListener;
import com.bridarex.gps.bycda.widget.Pie;
import com.bridarex.gps.bycda.widget.PieView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.MyViewHolder> {
    private Context mContext;
    private List<Statistics> mListStatistics = new ArrayList<>();
    private LayoutInflater mInflater;
    private MyOnItemClickListener mOnItemClickListener;
    /**
     * Indexed by row position, so the string array must have at least as many labels as there are
     * statistics entries.
     */
    private List<String> mListType=new ArrayList<>();

    public StatisticsAdapter(Context context, List<Statistics> list) {
        this.mContext = context;
        this.mListStatistics = list;
        mInflater = LayoutInflater.from(mContext);
        String[] stringArray = mContext.getResources().getStringArray(R.array.statistics_type);
        for (int i=0;i<stringArray.length;i++){
            mListType.add(stringArray[i]);
        }
    }
    public void setOnItemClickLitener(MyOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;

    }

    /**
     * Replaces the list reference and rebinds every card.
     */
    public void refreshData(List<Statistics> list) {
        this.mListStatistics = list;
        notifyDataSetChanged();
    }

    @Override
    public StatisticsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_statistics_home, parent, false);
        StatisticsAdapter.MyViewHolder holder = new StatisticsAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final StatisticsAdapter.MyViewHolder holder, final int position) {
        // A new pie list is built on each bind, with the coloured slice set to the entry's percent
        // and a grey slice filling the rest up to 100. For example, a percent of 37.5 gives slices
        // of 37.5 and 62.5.
        List<Pie> pieList = new ArrayList<>();
        float percent = mListStatistics.get(position).getPercent();
        // Only positions 0 to 3 have a colour, so from position 4 on the pie gets only the grey
        // remainder slice.
        switch (position){
            case 0:
                pieList.add(new Pie(percent,"#b3b3b3"));
                break;
            case 1:
                pieList.add(new Pie(percent,"#ecad2c"));
                break;
            case 2:
                pieList.add(new Pie(percent,"#d57bd2"));
                break;
            case 3:
                pieList.add(new Pie(percent,"#6395ec"));
                break;
        }

        pieList.add(new Pie(100-percent,"#e7e9ec"));
        holder.pieView.setPies(pieList);
        holder.tvType.setText(mListType.get(position));
        // Html.fromHtml renders the count darker and two steps larger than the unit character that
        // follows it.
        String str="<font color='#323232'><big><big>"+mListStatistics.get(position).getCount()+"</big></big></font>辆";
        holder.tvCount.setText(Html.fromHtml(str));
        // The float percent is rounded half up to two decimals before display. For example, 66.666
        // shows as 66.67%, and a whole 50 shows as 50.0% because a float prints with a trailing
        // .0.
        BigDecimal b = new BigDecimal(mListStatistics.get(position).getPercent());
        float f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        holder.tvPercent.setText(f1 + "%");

    }

    @Override
    public int getItemCount() {
        return mListStatistics.size();
    }

    /**
     * Holds one card's view lookups, made once per inflated card.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private PieView pieView;
        private TextView tvCount;
        private TextView tvType;
        private TextView tvPercent;
        public MyViewHolder(View view) {
            super(view);
            this.pieView= (PieView) view.findViewById(R.id.pieview_statistics);
            this.tvCount= (TextView) view.findViewById(R.id.tv_statistics_count);
            this.tvType= (TextView) view.findViewById(R.id.tv_statistics_type);
            this.tvPercent= (TextView) view.findViewById(R.id.tv_statistics_percent);
        }
    }
}
