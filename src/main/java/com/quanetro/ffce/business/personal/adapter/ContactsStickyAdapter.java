/*
 * Feeds a sticky-header list of contacts, each row showing photo, name, identity-type label, auth
 * state and job details from the contact's user record. Contacts and header labels are set
 * separately. getHeaderId derives a number from the first letter of each contact's pinyin, and
 * getHeaderView uses that number as an index into the letters list. An index outside that list
 * gives a header with null text.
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
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.model.ContactsDataBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.util.VendorTypes;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 *
 * 人脉 - 列表适配器
 * 
 * 
 */
public class ContactsStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private LayoutInflater inflater;
	/**
	 * Unlike letters, can become null through setContacts, which getCount treats as empty.
	 */
	private List<ContactsDataBean.ContactBean> contacts = new ArrayList<>();
	private List<String> letters = new ArrayList<>();

	public ContactsStickyAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Accepts null and keeps the list by reference. No refresh is triggered here.
	 */
	public void setContacts(List<ContactsDataBean.ContactBean> contacts) {
		this.contacts = contacts;
	}

	public void setLetters(List<String> letters) {
		if (letters != null) {
			this.letters = letters;
		}
	}

	public String getLetter(int position) {
		// Any exception, such as an index outside the list, yields null, so the header shows no
		// text instead of throwing.
		try {
			return letters.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	public ContactsDataBean.ContactBean getContact(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getContact(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		if (convertView == null) {
			holder = new ItemHolder();
			convertView = inflater.inflate(R.layout.contacts_view_item, parent, false);
			holder.photoView = (ImageView) convertView.findViewById(R.id.contact_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.contact_name);
			holder.authStatusView = (ImageView) convertView.findViewById(R.id.personal_auth_status);
			holder.brandView = (TextView) convertView.findViewById(R.id.contact_plaza_or_brand);
			holder.certificateView = (TextView) convertView.findViewById(R.id.contact_certificate_state);
			holder.departmentView = (TextView) convertView.findViewById(R.id.contact_department);
			holder.titleView = (TextView) convertView.findViewById(R.id.contact_title);
			holder.companyView = (TextView) convertView.findViewById(R.id.contact_company);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}

		// The contact must carry a user, and the user a supplement auth detail, since both are
		// dereferenced below without checks.
		PersonalBean contactUser = this.getContact(position).getUser();

		String photo = UIHelper.buildImageUrlWidth(contactUser.getPhotoId(),120);
		if (photo != null) {
			ImageLoaderHelper.displayImage(photo, holder.photoView);
		}
		holder.nameView.setText(contactUser.getSupplementAuthDetail().getName());

		VendorTypes.getInstance();
		String brand = VendorTypes.getVendorTypeName(""+contactUser.getSupplementAuthDetail().getIdentityType());
		holder.brandView.setText(brand);

		// When the auth level is null, neither view's visibility is set. A level above 10 shows
		// the badge, and 10 or below shows the certificate label.
		if(contactUser.getAuthLevel() != null) {
			if(contactUser.getAuthLevel() > 10) {
				holder.authStatusView.setVisibility(View.VISIBLE);
				holder.certificateView.setVisibility(View.INVISIBLE);
			}else{
				holder.authStatusView.setVisibility(View.INVISIBLE);
				holder.certificateView.setVisibility(View.VISIBLE);
			}
		}

		// Unlike the manager adapter, job details are shown for every identity type.
		holder.departmentView.setText(contactUser.getSupplementAuthDetail().getDepartment());
		holder.titleView.setText(contactUser.getSupplementAuthDetail().getPosition());
		holder.companyView.setText(contactUser.getSupplementAuthDetail().getCompany());

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// A first-letter value of 66 yields header id 1, and rows with equal ids are grouped under
		// one header.
		ContactsDataBean.ContactBean contact = this.getContact(position);
		int firstLetter = contact.getFirstLetter(contact.getPinyin());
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
		// An id outside the letters list gives null text through getLetter.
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
		public ImageView authStatusView;
		public TextView brandView;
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
