/*
 * Feeds an animated expandable list of alarms, where each AlarmListBean is one group row with
 * exactly one child row of details. Permissions read once in the constructor from AppData decide
 * whether the plate and owner name are masked. Status is derived the same way everywhere: an
 * AlarmStatus containing "已处理" means handled, otherwise a non-empty ReviceTime means recovered,
 * otherwise the alarm is pending. Ticking a pending alarm's box stores the choice in the bean and
 * calls back to the host through checkForProcessWin.
 */
package com.bridarex.gps.bycda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.gps.bycda.R;
import com.bridarex.gps.bycda.bean.AlarmListBean;
import com.bridarex.gps.bycda.utils.AppData;
import com.bridarex.gps.bycda.utils.AppUtils;
import com.bridarex.gps.bycda.utils.ToastUtils;
import com.bridarex.gps.bycda.view.AnimatedExpandableListView;

import java.util.List;

public class AlarmListAdapter  extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
	private LayoutInflater inflater;

	private List<AlarmListBean> mList;
	private Context mContext;
	/**
	 * Called after each accepted check change so the host can react to the new selection.
	 */
	private OnCheckBoxCheckCallBack mCallBack;
	/**
	 * A value of 1 shows the plate in full; any other value masks it.
	 */
	private int mCarNumPermission;
	private int mCarOwnerPermission;
	public AlarmListAdapter(Context context, List<AlarmListBean> list, OnCheckBoxCheckCallBack callback) {
		mList = list;
		inflater = LayoutInflater.from(context);
		mContext = context;
		mCallBack = callback;
		mCarNumPermission = AppData.GetInstance(mContext).getCarNumPermission();
		mCarOwnerPermission = AppData.GetInstance(mContext).getCarOwnerPermission();
	}

	public interface OnCheckBoxCheckCallBack{
		void checkForProcessWin();
	}



	private void refreshData(List<AlarmListBean> list){
		mList = list;
		notifyDataSetChanged();
	}


	//默认两级,第二级应该是一个
	@Override public Object getChild(int groupPosition, int childPosition) {
		// The single child displays the same record as its group, so the group's bean is returned
		// whatever childPosition is.
		return mList.get(groupPosition);
	}

	@Override public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		// A new holder and view are inflated on every call and convertView is ignored, so views
		// hidden with GONE for one alarm never carry over to another row.
		ChildHolder holder = new ChildHolder();

		convertView = inflater.inflate(R.layout.item_el_alarmdetail, parent, false);
		holder.tvSTime = (TextView) convertView.findViewById(R.id.tv_stime_alarmlist);
		holder.tvProcessingTime = (TextView) convertView.findViewById(R.id.tv_processtime_alarmlist);
		holder.tvGName = (TextView) convertView.findViewById(R.id.tv_groupname_alarmlist);
		holder.tvNumOwner = (TextView) convertView.findViewById(R.id.tv_numowner_alarmlist);
		holder.tvDispose = (TextView) convertView.findViewById(R.id.tv_dispose_alarmlist);
		holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark_alarmlist);
		convertView.setTag(holder);


		String alarmMan = mList.get(groupPosition).getNickName();
		String remark = mList.get(groupPosition).getAlarmRemark();
		String status = mList.get(groupPosition).getProcessingTime();
		String time = mList.get(groupPosition).getReviceTime();
		String alarmStatus = mList.get(groupPosition).getAlarmStatus();
		// Handled: shows the handler with the processing time in brackets, the remark or a "暂无"
		// placeholder, and the recovery time or "未恢复".
		if(alarmStatus != null && alarmStatus.contains("已处理")){//已处理

			holder.tvDispose.setText("处  理  人 : "+alarmMan+"("+status+")");
			holder.tvRemark.setText((remark != null && remark.length()>0)?("处理备注 : "+remark):"处理备注 : 暂无");
			holder.tvProcessingTime.setText((time != null && time.length()>0)?("恢复时间 : "+  time):"未恢复");

		}else{//未处理
			// Not handled but recovered: the handler label is shown with no name.
			if(time != null &&  time.length()>0) {//已恢复
				holder.tvDispose.setText("处  理  人 :");
				holder.tvRemark.setText((remark != null && remark.length()>0)?("处理备注 : "+remark):"处理备注 : 暂无");
				holder.tvProcessingTime.setText((time != null && time.length()>0)?("恢复时间 : "+  time):"未恢复");
			}else {//未处理
				// Pending and not recovered: all three handling lines are hidden.
				holder.tvDispose.setVisibility(View.GONE);
				holder.tvRemark.setVisibility(View.GONE);
				holder.tvProcessingTime.setVisibility(View.GONE);
			}
		}
		holder.tvSTime.setText("开始时间 : "+mList.get(groupPosition).getCreateTime());
		holder.tvGName.setText("所属分组 : "+mList.get(groupPosition).getGroupName());
		holder.tvNumOwner.setText("设  备  号 : "+mList.get(groupPosition).getSn());

		return convertView;

	}

	@Override public int getRealChildrenCount(int groupPosition) {
		// Each group expands to exactly one detail row.
		return 1;
	}

	@Override public Object getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override public int getGroupCount() {
		return mList.size();
	}

	@Override public long getGroupId(int groupPosition) {
		return groupPosition;
	}


	@Override public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		final GroupHolder holder ;
		// Group views are recycled with GroupHolder kept in the tag, so every field below must be
		// reset on each call.
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.item_el_alarminfo, parent, false);
			holder.ivArr = (ImageView) convertView.findViewById(R.id.iv_el_alarminfo);
			holder.tvSn = (TextView) convertView.findViewById(R.id.tv_sn_alarminfo);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_alarmtype_alarminfo);
			holder.tvDispose = (TextView) convertView.findViewById(R.id.tv_disposestatus_alarminfo);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_alarmtime_alarminfo);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb_el_alarminfo);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		if (isExpanded) {//展开状态下
			holder.ivArr.setImageResource(R.mipmap.icon_arr_drop_up);
		} else {
			holder.ivArr.setImageResource(R.mipmap.icon_arr_drop_down);
		}
		String carNum = mList.get(groupPosition).getCarNum();
		String carVin = mList.get(groupPosition).getCarVin();
		String ownerName = mList.get(groupPosition).getOwnerName();
		Integer carId = mList.get(groupPosition).getCarId();
		// A null or non-positive carId means no vehicle is linked, and the row shows "未安装" with no
		// owner.
		if(carId == null || carId<=0){
			holder.tvSn.setText("未安装");
		}else {
			if(ownerName != null && ownerName.length()>0){
				// Example: the owner name "ABCDE" becomes "ABC..."; without owner permission it
				// then becomes "A****", keeping only the first character.
				if(ownerName.length()>3){
					ownerName = ownerName.substring(0,3)+"...";
				}
				if(mCarOwnerPermission != 1){
					ownerName = ownerName.substring(0,1)+"****";
				}
			}else{
				ownerName="暂无";
			}
			if(carNum != null && carNum.length()>0) {
				String carNum2 = carNum;
				if(mCarNumPermission != 1) {//无权限时打码
					// Masking keeps the first two characters, so "AB12345" shows as "AB****".
					carNum2 = carNum.substring(0, 2) + "****";
				}
				holder.tvSn.setText(carNum2 + "(" + ownerName + ")");
			}else{
				// With no plate, the VIN is used instead; a VIN longer than 6 characters shows
				// "..." plus its last six, and a null VIN leaves empty text before the owner.
				String vin = "";
				if(carVin != null && carVin.length()>6){
					vin = "..."+carVin.substring(carVin.length()-6,carVin.length());
				}else if(carVin != null){
					vin =carVin;
				}
				holder.tvSn.setText(vin + "(" + ownerName + ")");
			}
		}
		String msg =  mList.get(groupPosition).getAlarmName();
		// Only names longer than four characters drop "报警", so "超速报警" (four characters) keeps it.
		if(msg != null && msg.length()>4 && msg.contains("报警")){
			msg = msg.replace("报警","");
		}
		holder.tvType.setText(msg);
		if(mList.get(groupPosition).getAlarmStatus() != null && mList.get(groupPosition).getAlarmStatus().contains("已处理")){
			holder.tvDispose.setTextColor(Color.GRAY);
			holder.tvDispose.setText("已处理");
		}else{
			if(mList.get(groupPosition).getReviceTime() != null && mList.get(groupPosition).getReviceTime().length()>0){
				holder.tvDispose.setTextColor(Color.GRAY);
				holder.tvDispose.setText("已恢复");
			}else {
				holder.tvDispose.setTextColor(Color.RED);
				holder.tvDispose.setText("待处理");
			}
		}
		holder.tvTime.setText(AppUtils.getTimeDisplay(mList.get(groupPosition).getCreateTime()+"+0800",mContext,1));
		// The box uses a click listener rather than a checked-change listener, so this
		// programmatic setChecked on a recycled view does not trigger it.
		holder.cb.setChecked(mList.get(groupPosition).getIsCheck());
		// The listener is replaced on each bind so it captures this row's groupPosition rather
		// than that of the view's previous row.
		holder.cb.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {

				// This uses the same handled-or-recovered test as the status label. Such rows are
				// unticked again with a toast, and the bean's isCheck is left unchanged.
				if((mList.get(groupPosition).getAlarmStatus() != null && mList.get(groupPosition).getAlarmStatus().contains("已处理")) || (mList.get(groupPosition).getReviceTime() != null && mList.get(groupPosition).getReviceTime().length()>0)){
					ToastUtils.show(mContext,"该条报警已经处理");
					holder.cb.setChecked(false);
				}else {
					mList.get(groupPosition).setIsCheck(holder.cb.isChecked());
					mCallBack.checkForProcessWin();
				}

			}
		});
		return convertView;

	}

	@Override public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Cached in the group view's tag so that recycled views skip the findViewById lookups.
	 */
	private class GroupHolder {

		private ImageView ivArr;
		private TextView tvType,tvTime,tvDispose,tvSn;
		private CheckBox cb;

	}

	/**
	 * Holds the text views of one detail row.
	 */
	private class ChildHolder {

		private TextView tvSTime,tvProcessingTime,tvGName,tvNumOwner,tvDispose,tvRemark;
	}
}
