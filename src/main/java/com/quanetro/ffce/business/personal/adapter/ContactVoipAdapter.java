/*
 * Shows a contact's call records, one row each with name, title, company, date and an outcome line
 * built from the call direction and status. setRecords copies records into the adapter's own list
 * and refreshes the view. Each row has two click targets: the detail icon opens the other party's
 * contact page, and the rest of the row hands that party's user id to an OnItemCallClickListener.
 * Both targets resolve the id with getTargetUserId and do nothing when it is 0.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.VoipRecordBean;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人通话记录
 * 
 */
public class ContactVoipAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Created once in the constructor and never replaced; setRecords only refills it.
	 */
	private List<VoipRecordBean.ResultBean> records;

	public ContactVoipAdapter(Context context) {
		this.context = context;
		this.records = new ArrayList<>();
	}

	/**
	 * Copies the items, so later changes to the caller's list do not reach the adapter, and a null
	 * argument throws in addAll. Unlike the other adapters here, it notifies the view itself.
	 */
	public void setRecords(List<VoipRecordBean.ResultBean> records) {
		this.records.clear();
		this.records.addAll(records);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int arg0) {
		return records.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_voip, null);
			holder.callTypeView = (ImageView) convertView.findViewById(R.id.tv_contact_voip_call_type);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_contact_voip_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_contact_voip_time);
			holder.dateView = (TextView) convertView.findViewById(R.id.tv_contact_voip_date);
			holder.levelView = (TextView) convertView.findViewById(R.id.tv_contact_voip_level);
			holder.companyView = (TextView) convertView.findViewById(R.id.tv_contact_voip_company);
			holder.detailView = (ImageView) convertView.findViewById(R.id.img_contact_voip_detail);
			holder.rowView = convertView.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final VoipRecordBean.ResultBean record = records.get(position);
		holder.nameView.setText(record.getUserAuthName());
		holder.levelView.setText(record.getAuthTitle());
		holder.companyView.setText(record.getAuthCompanyName());
		holder.dateView.setText(record.getCallDate());//通话日期
		// The arrow is reset to hidden and the time text to the highlight color on every bind,
		// because a recycled row carries the previous record's state. Only outgoing calls and
		// successful calls change these below.
		holder.callTypeView.setVisibility(View.INVISIBLE);//呼入、呼出箭头图标
		holder.timeView.setTextColor(context.getResources().getColor(R.color.color_seckill_price_color));

		// Target 0 takes the outgoing branch, and every other value takes the incoming one.
		if(record.getCallTarget() == 0){//呼出
			holder.callTypeView.setVisibility(View.VISIBLE);
			switch(record.getCallStatus()){
				case 0://通话成功
					// Shows minutes, then seconds: 3 minutes and 5 seconds reads 3分5秒. A
					// successful call switches the text to grey.
					holder.timeView.setText(record.getCallMinutes() +  "分" + record.getCallSeconds() + "秒");
					holder.timeView.setTextColor(context.getResources().getColor(R.color.color_999999));
					break;
				case 1://未接来电
					holder.timeView.setText("未接来电");
					break;
				case 2://无人接听
					holder.timeView.setText("无人接听");
					break;
				case 3://被叫忙
					holder.timeView.setText("被叫忙");
					break;
				case 4://被叫拒接
					holder.timeView.setText("被叫拒接");
					break;
				case 5://主叫取消
					holder.timeView.setText("主叫取消");
					break;
				case 6://呼叫失败
					holder.timeView.setText("呼叫失败");
					break;
			}
		}else{//呼入
			switch(record.getCallStatus()){
				case 0://通话成功
					holder.timeView.setText(record.getCallMinutes() +  "分" + record.getCallSeconds() + "秒");
					holder.timeView.setTextColor(context.getResources().getColor(R.color.color_999999));
					break;
				// For incoming calls, statuses 1, 2 and 3 all show the same missed-call text.
				case 1://未接来电
				case 2://无人接听
				case 3://被叫忙
					holder.timeView.setText("未接来电");
					break;
				case 4://被叫拒接
					holder.timeView.setText("被叫拒接");
					break;
				case 5://主叫取消
					holder.timeView.setText("主叫取消");
					break;
			}
		}

		//详情
		holder.detailView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 跳转人脉详情
				int targetUserId = getTargetUserId(record);
				// An id of 0 means getTargetUserId found no known direction, so nothing opens. The
				// cast requires the adapter's context to be an Activity.
				if(targetUserId != 0) {
					UIHelper.openContactDetailForResult((Activity) context, targetUserId, 80);
				}
			}
		});

		holder.rowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int targetUserId = getTargetUserId(record);
				// Needs both a resolved id and a registered listener. The listener field is read
				// at click time, so a listener set after binding still applies.
				if(targetUserId != 0 && listener != null) {
					listener.onItemCall(targetUserId);
				}
			}
		});
		return convertView;
	}
	//获取目标用户ID
	private int getTargetUserId(VoipRecordBean.ResultBean record){
		// Target 0 returns the callee and target 1 the caller. Any other target returns 0, which
		// the click handlers treat as no user.
		int targetUserId = 0;
		if(record.getCallTarget() == 0){
			targetUserId = record.getCalleeUserId();
		}else if(record.getCallTarget() == 1){
			targetUserId = record.getCallerUserId();
		}
		return targetUserId;
	}

	/**
	 * Holds the row's child views, looked up once at inflation and stored as the row's tag.
	 */
	class ViewHolder {
		ImageView callTypeView;
		TextView nameView;
		TextView timeView;
		TextView dateView;
		TextView levelView;
		TextView companyView;
		ImageView detailView;
		View rowView;
	}

	/**
	 * 本类自定义的监听器，有目标用户id
	 */
	public interface OnItemCallClickListener{
		void onItemCall(int targetUserId);
	}

	/**
	 * Null until setOnItemCallClickListener is called. While it is null, row clicks do nothing.
	 */
	private OnItemCallClickListener listener;

	public void setOnItemCallClickListener(OnItemCallClickListener l){
		listener = l;
	}
}
