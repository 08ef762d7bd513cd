/*
 * Lists the projects attached to a contact, one row each with a rounded logo, name, city and up to
 * four request counts. The list is passed once to the constructor and read directly by getCount,
 * getSubject and getView. getView also uses the list's size to hide the divider under the final
 * row.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.ContactDetailBean;
import com.quanetro.ffce.business.personal.model.ReqCountsBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.List;

/**
 * 联系人项目列表
 * 
 * 
 */
public class ContactProjectAdapter extends BaseAdapter {

	private Context context;
	/**
	 * May be null, which getCount treats as empty. It is kept by reference, so later changes to
	 * the caller's list show once the adapter is notified.
	 */
	private List<ContactDetailBean.EntityBean.SubjectsBean> subjects;

	public ContactProjectAdapter(Context context, List<ContactDetailBean.EntityBean.SubjectsBean> subjects) {
		this.context = context;
		this.subjects = subjects;
	}

	@Override
	public int getCount() {
		return subjects == null ? 0 : subjects.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getSubject(arg0);
	}
	
	public ContactDetailBean.EntityBean.SubjectsBean getSubject(int position) {
		// Needs a non-null list and a position inside it, or the lookup throws.
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot distinguish rows.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if (null == convertView) {
			// View.inflate with a null root builds the row without any parent layout params.
			convertView = View.inflate(context, R.layout.item_contact_project, null);
			holder = new ViewHolder();
			holder.logoLayout = (RelativeLayout) convertView.findViewById(R.id.logo_rl);
			holder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.cityView = (TextView) convertView.findViewById(R.id.city_tv);
			holder.shopView = (TextView) convertView.findViewById(R.id.shop_no);
			holder.exhibitionView = (TextView) convertView.findViewById(R.id.exhibition_no);
			holder.businessView = (TextView) convertView.findViewById(R.id.business_no);
			holder.adView = (TextView) convertView.findViewById(R.id.ad_no);
			holder.lineView = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ContactDetailBean.EntityBean.SubjectsBean subject = getSubject(position);
		String url = UIHelper.buildImageUrlWidth(subject.getSubjectPicture(),120);
		// The logo is requested at a width of 120 and shown rounded.
		ImageLoaderHelper.displayRounded(url, holder.logoView);
		holder.nameView.setText(subject.getFullName());
		// A subject with no city shows an empty label instead of throwing.
		holder.cityView.setText(subject.getCity() == null ? "" : subject.getCity().getName());
		//最后一条底线隐藏
		holder.lineView.setVisibility(position != (subjects.size()-1) ? View.VISIBLE : View.GONE);

		// Only types 3 to 6 update a label, and other types are skipped. A label whose type is
		// missing from this list is left empty. The loop needs a
		// non-null list.
		holder.shopView.setText("");
		holder.businessView.setText("");
		holder.exhibitionView.setText("");
		holder.adView.setText("");
		// Each count is formatted into its own string template. For example, an entry of type 4
		// with count 7 fills the business template with "7". If two entries share a type, the
		// later one overwrites the label.
		for (ReqCountsBean count : subject.getReqCounts()) {
			String cc =  String.valueOf(count.getCount());
			switch (count.getType()) {
				case 3://实找
					holder.shopView.setText(String.format(MyApplication.getInstance().getResources().getString(R.string.string_contact_detail_shop),"" + cc));
					break;
				case 4://招商中
					holder.businessView.setText(String.format(MyApplication.getInstance().getResources().getString(R.string.string_contact_detail_business),"" + cc));
					break;
				case 5://展会合作
					holder.exhibitionView.setText(String.format(MyApplication.getInstance().getResources().getString(R.string.string_contact_detail_exhibition),"" + cc));
					break;
				case 6://广告合作
					holder.adView.setText(String.format(MyApplication.getInstance().getResources().getString(R.string.string_contact_detail_ad),"" + cc));
					break;
			}
		}
		return convertView;
	}

	/**
	 * Declared static so the holder keeps no reference to the adapter instance.
	 */
	static class ViewHolder {
		private RelativeLayout logoLayout;
		private ImageView logoView;
		private TextView nameView;
		private TextView cityView;
		private TextView shopView;
		private TextView exhibitionView;
		private TextView businessView;
		private TextView adView;
		private View lineView;
	}
}
