/*
 * Feeds a sticky-header list of contact-card entries, with headers grouping rows by the first
 * letter of each entry's pinyin. Entries arrive through setEntities and header labels through
 * setLetters, and the two lists are linked only by index. getHeaderId turns an entry's first
 * letter into a number, and getHeaderView uses that number as an index into the letters list. The
 * letters list therefore needs one label per header id, in id order.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.ContactManagerDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.VendorTypes;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 *
 * 名片管理 - 列表适配器
 * 
 * 
 */
public class ContactManagerStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private LayoutInflater inflater;
	/**
	 * Starts empty so getCount is 0 before data arrives. setEntities replaces it by reference.
	 */
	private List<ContactManagerDataBean.EntityBean> entities = new ArrayList<>();
	/**
	 * Indexed by header id, not by row position (see getHeaderView).
	 */
	private List<String> letters = new ArrayList<>();

	public ContactManagerStickyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * A null argument is ignored. No change notification is sent, so the caller refreshes the
	 * list.
	 */
	public void setEntities(List<ContactManagerDataBean.EntityBean> entities) {
		if (entities != null) {
			this.entities = entities;
		}
	}

	public void setLetters(List<String> letters) {
		if (letters != null) {
			this.letters = letters;
		}
	}

	/**
	 * Throws when the index is outside the letters list, unlike the contacts adapter's version,
	 * which returns null.
	 */
	public String getLetter(int position) {
		return letters.get(position);
	}

	@Override
	public int getCount() {
		return entities.size();
	}

	public ContactManagerDataBean.EntityBean getEntity(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder();
			// Inflating against the parent with attachToRoot false applies the parent's layout
			// params while leaving the list to add the row itself.
			convertView = inflater.inflate(R.layout.contacts_view_item, parent, false);
			holder.photoView = (ImageView) convertView.findViewById(R.id.contact_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
			holder.brandView = (TextView) convertView.findViewById(R.id.contact_plaza_or_brand);
			holder.authStatusView = (ImageView) convertView.findViewById(R.id.personal_auth_status);
			holder.certificateView = (TextView) convertView.findViewById(R.id.contact_certificate_state);
			holder.departmentView = (TextView) convertView.findViewById(R.id.contact_department);
			holder.titleView = (TextView) convertView.findViewById(R.id.contact_title);
			holder.companyView = (TextView) convertView.findViewById(R.id.contact_company);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		ContactManagerDataBean.EntityBean entity = this.getEntity(position);

		String photo = UIHelper.buildImageUrlWidth(entity.getHeadImgId(), 120);
		if (photo != null) {
			ImageLoaderHelper.displayImage(photo, holder.photoView);
		}
		holder.nameView.setText(entity.getSupplementAuthEntity().getName());
		// The auth level string must parse as an integer. A level above 10, such as 11, shows the
		// auth badge and hides the certificate label, and 10 or below does the reverse. INVISIBLE
		// keeps the badge's space so the row does not shift.
		if (Integer.parseInt(entity.getAuthLevel()) > 10) {
			holder.authStatusView.setVisibility(View.VISIBLE);
			holder.certificateView.setVisibility(View.GONE);
		} else {
			holder.authStatusView.setVisibility(View.INVISIBLE);
			holder.certificateView.setVisibility(View.VISIBLE);
		}

		VendorTypes.getInstance();
		// The identity type is converted to its decimal string to look up the brand name shown in
		// the row.
		String brand = VendorTypes.getVendorTypeName("" + entity.getSupplementAuthEntity().getIdentityType());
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
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// A first-letter value of 67 yields header id 2. Rows with the same first letter share an
		// id, and the sticky-header list draws one header over consecutive rows with equal ids.
		ContactManagerDataBean.EntityBean entity = this.getEntity(position);
		int firstLetter = entity.getFirstLetter(entity.getPinyin());
		return firstLetter - 65 + 0;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderHolder holder;
		if (convertView == null) {
			holder = new HeaderHolder();
			convertView = inflater.inflate(R.layout.contact_header_view, parent, false);
			holder.letterView = (TextView) convertView.findViewById(R.id.header_letter);
			convertView.setTag(holder);
		} else {
			holder = (HeaderHolder) convertView.getTag();
		}
		// The id is narrowed to int and used directly as the list index, so a first-letter value
		// of 65 reads letters.get(0). The value must be 65 or more and fall within the letters
		// list, or get throws.
		String str = this.getLetter((int) this.getHeaderId(position));
		holder.letterView.setText(str);

		return convertView;
	}

	/**
	 * Holds the child views of one contact row, looked up once and kept as the row's tag.
	 */
	private class ItemHolder {
		public ImageView photoView;
		public TextView nameView;
		public TextView brandView;
		public ImageView authStatusView;
		public TextView certificateView;
		public TextView departmentView;
		public TextView titleView;
		public TextView companyView;
	}

	/**
	 * Holds the single letter label of a header view, kept as that view's tag.
	 */
	private class HeaderHolder {
		public TextView letterView;
	}
}
