/*
 * Backs a single-choice list of four alarm status filters: all, unhandled, handled and recovered.
 * Only the checked entry shows its tick image. The list starts with index 1 (unhandled) selected,
 * and init restores that selection; checkItem moves it. Neither method calls notifyDataSetChanged,
 * so callers must refresh the list themselves for the tick to move.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmStatusAdapter extends BaseAdapter{

	private List<Item> mStatusType = new ArrayList<>();
	private Context mContext;

	public AlarmStatusAdapter(Context context){
		mContext = context;
		initData();
	}
	private void initData(){
		// Position order matters, because callers' indices map to 0 all, 1 unhandled, 2 handled
		// and 3 recovered.
		for(int j=0;j<4;j++){
			Item item = new Item();
			switch (j){
				case 0:
					item.isCheck = false;
					item.type = "全部   ";
					break;
				case 1:
					item.isCheck = true;
					item.type = "未处理";
					break;
				case 2:
					item.isCheck = false;
					item.type = "已处理";
					break;
				case 3:
					item.isCheck = false;
					item.type = "已恢复";
					break;
			}
			mStatusType.add(item);
		}
	}
	@Override public int getCount() {
		return mStatusType.size();
	}

	@Override public Object getItem(int position) {
		return mStatusType.get(position);
	}

	@Override public long getItemId(int position) {
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated with no parent on every call, and convertView is ignored.
		View view = View.inflate(mContext, R.layout.item_speedtype_histroy,null);
		ImageView imageView = (ImageView) view.findViewById(R.id.iv_speedtype_ischeck);
		TextView textView = (TextView) view.findViewById(R.id.tv_speedtype_speedtype);
		if(mStatusType.get(position).isCheck){
			imageView.setVisibility(View.VISIBLE);
		}else{
			imageView.setVisibility(View.INVISIBLE);
		}
		textView.setText(mStatusType.get(position).type);
		return view;

	}

	/**
	 * position must be 0 to 3; any other value makes get throw IndexOutOfBoundsException after all
	 * the flags have already been cleared.
	 */
	public void checkItem(int position){
		for(int i=0;i<mStatusType.size();i++){
			mStatusType.get(i).isCheck =false;
		}
		mStatusType.get(position).isCheck = true;
	}

	public void init(){
		for(int j=0;j<mStatusType.size();j++){
			mStatusType.get(j).isCheck = (j==1);
		}
	}

	private class Item{
		Boolean isCheck;
		String type;
	}
}
