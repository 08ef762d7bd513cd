/*
 * Backs a list of contact-card applications with one row layout. Each row shows either a pending
 * part (submit time plus approve and reject buttons) or a handled part (handler, result and time),
 * chosen by the entry's status. The caller supplies entries through setApprovals and one
 * ApproveClickListener through setListener, and getView reads both each time a row is bound. Each
 * button carries its row position as a tag, so the shared listener can find the entry with
 * getApproval.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.VendorTypes;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 名片申请 - 列表适配器
 *
 *
 */
public class ContactApproveAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount returns 0 before any data arrives. setApprovals replaces it by
	 * reference rather than copying it.
	 */
	private List<ContactManagerDataBean.EntityBean> approvals = new ArrayList<>();
	private Context context;
	/**
	 * Shared by every row's approve and reject buttons. While it is null, getView attaches no
	 * click handler.
	 */
	private ApproveClickListener listener;

	public ContactApproveAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument keeps the current list. No change notification is sent here, so the caller
	 * calls notifyDataSetChanged after setting a new list.
	 */
	public void setApprovals(List<ContactManagerDataBean.EntityBean> approvals) {
		if (approvals != null) {
			this.approvals = approvals;
		}
	}

	@Override
	public int getCount() {
		return approvals.size();
	}

	/**
	 * getItem, getItemViewType and getView all go through this lookup, which throws
	 * IndexOutOfBoundsException for a position outside the list.
	 */
	public ContactManagerDataBean.EntityBean getApproval(int position) {
		return approvals.get(position);
	}



	/**
	 * ViewType
	 */
	//待审批
	private final int PENDING = 101;
	//已审批
	private final int APPROVED = 102;

	/**
	 * 由于可能混合显示，所以有 ViewType
	 */
	@Override
	public int getItemViewType(int position) {
		// The status string must parse as an integer, or parseInt throws NumberFormatException.
		// Only status 1 counts as pending, so 10, 15 and every other value return APPROVED.
		ContactManagerDataBean.EntityBean approve = getApproval(position);
		//待审批
		if (Integer.parseInt(approve.getStatus()) == 1) {
			return PENDING;
		} else {
			return APPROVED;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getApproval(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder is built only when a row is first inflated and is then reused through the
			// view's tag.
			convertView = inflater.inflate(R.layout.contacts_approve_view_item, null);
			holder = new ViewHolder();
			holder.avatarView = (ImageView) convertView.findViewById(R.id.contact_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
			holder.brandView = (TextView) convertView.findViewById(R.id.contact_plaza_or_brand);
			holder.departmentView = (TextView) convertView.findViewById(R.id.contact_department);
			holder.titleView = (TextView) convertView.findViewById(R.id.contact_title);
			holder.companyView = (TextView) convertView.findViewById(R.id.contact_company);

			holder.applyContainer = (LinearLayout) convertView.findViewById(R.id.apply_container);
			holder.applyTimeView = (TextView) convertView.findViewById(R.id.apply_time);
			holder.approveOkView = (TextView) convertView.findViewById(R.id.approve_ok);
			holder.approveRejectView = (TextView) convertView.findViewById(R.id.approve_reject);

			holder.resultContainer = (LinearLayout) convertView.findViewById(R.id.result_container);
			holder.handlerView = (TextView) convertView.findViewById(R.id.handler);
			holder.statusView = (TextView) convertView.findViewById(R.id.status);
			holder.approveTimeView = (TextView) convertView.findViewById(R.id.approve_time);
			convertView.setTag(holder);
		} else {
			// A recycled row still holds the previous entry's content, so each field below is
			// overwritten for every position.
			holder = (ViewHolder) convertView.getTag();
		}

		ContactManagerDataBean.EntityBean entity = this.getApproval(position);

		//头像
		String avatar = UIHelper.buildImageUrlWidth(entity.getHeadImgId(), 120);
		// When no URL can be built, the image is cleared so a reused row does not keep another
		// contact's avatar.
		if (avatar != null) {
			ImageLoaderHelper.displayImage(avatar, holder.avatarView);
		} else {
			holder.avatarView.setImageDrawable(null);
		}
		holder.nameView.setText(entity.getSupplementAuthEntity().getName());

		VendorTypes.getInstance();
		// The identity type is turned into its decimal string for the lookup, so identity type 2
		// is looked up with the key "2".
		String brand = VendorTypes.getVendorTypeName(""+entity.getSupplementAuthEntity().getIdentityType());
		holder.brandView.setText(brand);

		// Department, title and company are only set when identity type is above 1. Otherwise they
		// are cleared.
		if (entity.getSupplementAuthEntity().getIdentityType() > 1) {
			holder.departmentView.setText(entity.getSupplementAuthEntity().getDepartment());
			holder.titleView.setText(entity.getSupplementAuthEntity().getPosition());
			holder.companyView.setText(entity.getSupplementAuthEntity().getCompany());
		} else {
			holder.departmentView.setText("");
			holder.titleView.setText("");
			holder.companyView.setText("");
		}

		//申请信息/审批信息
		if (getItemViewType(position) == PENDING) {
			// GONE removes the result container from layout entirely, so only the pending part
			// takes space.
			holder.applyContainer.setVisibility(View.VISIBLE);
			holder.resultContainer.setVisibility(View.GONE);

			holder.applyTimeView.setText( "申请时间：" + DateFormatter.format(entity.getSubmitTime()));
		} else if (getItemViewType(position) == APPROVED) {
			holder.applyContainer.setVisibility(View.GONE);
			holder.resultContainer.setVisibility(View.VISIBLE);

			StringBuilder builder = new StringBuilder();
			builder.append("处理人:");
			// A null or empty handler name falls back to the app's unknown-name string resource.
			if (TextUtils.isEmpty(entity.getUpdateBy())) {
				builder.append(MyApplication.getAppContext().getResources().getString(
						R.string.string_unknown));
			} else {
				builder.append(entity.getUpdateBy());
			}
			holder.handlerView.setText(builder);

			// Status 10 shows the passed label and 15 the rejected label. Any other status
			// reaching this branch keeps the unknown label.
			String status = "未知";
			if (entity.getStatus().equals("10")) {
				status = "已通过";
			} else if (entity.getStatus().equals("15")) {
				status = "已驳回";
			}
			holder.statusView.setText(status);
			holder.approveTimeView.setText("处理时间：" + DateFormatter.format(entity.getSubmitTime()));
		}

		// The Integer tag is how the shared listener finds the clicked row, for example by passing
		// it to getApproval.
		if (listener != null) {
			holder.approveOkView.setTag(Integer.valueOf(position));
			holder.approveOkView.setOnClickListener(listener);
			holder.approveRejectView.setTag(Integer.valueOf(position));
			holder.approveRejectView.setOnClickListener(listener);
		}
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once at inflation and stored as the row's tag.
	 */
	private class ViewHolder {
		//头像
		public ImageView avatarView;
		//用户名
		public TextView nameView;
		//广场/品牌
		public TextView brandView;
		//部门
		public TextView departmentView;
		//职位
		public TextView titleView;
		//公司
		public TextView companyView;

		//申请内容
		public LinearLayout applyContainer;
		public TextView applyTimeView;
		public TextView approveOkView;
		public TextView approveRejectView;

		//审批内容
		public LinearLayout resultContainer;
		public TextView handlerView;
		public TextView statusView;
		public TextView approveTimeView;
	}

	/**
	 * 自定按钮事件
	 */
	public interface ApproveClickListener extends View.OnClickListener {
		/**
		 * Redeclares onClick only to give the listener its own type. The view passed in is the
		 * clicked button, whose tag holds the row position set in getView.
		 */
		@Override
		void onClick(View v);
	}

	/**
	 * 外部调用
	 */
	public void setListener(ApproveClickListener listener) {
		// Applies to rows bound after this call, because getView attaches the listener at bind
		// time.
		this.listener = listener;
	}
}
