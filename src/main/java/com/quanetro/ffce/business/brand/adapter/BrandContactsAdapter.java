/*
 * Binds a list of contact users into list rows, reusing row views through a holder kept as each
 * view's tag so that lookups run only once per inflated row. Each row shows the user's name, a
 * title and department line, the company name, and a head photo at width 100. Two icons are shown
 * or hidden from the user's auth level. Tapping a row opens that contact's detail screen and then
 * records the click with one of two trackers, chosen by the kind of context, so the context must
 * be an Activity. setUsers swaps in a new list and refreshes the rows.
 */
package com.quanetro.ffce.business.brand.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.brand.bean.BrandContactsResponseBean;
import com.quanetro.ffce.business.project.activity.ProjectDetailActivity;
import com.quanetro.ffce.stats.BrandDetailReporter;
import com.quanetro.ffce.stats.DevelopersInfoTracker;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class BrandContactsAdapter extends BaseAdapter {
	/**
	 * The empty initial list is replaced by the constructor argument, which may be null; getCount
	 * then reports zero rows.
	 */
	private List<BrandContactsResponseBean.UserInfo> users = new ArrayList<>();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Passed as-is to whichever tracker records a row click.
	 */
	private String source;

	public BrandContactsAdapter(Context context, List<BrandContactsResponseBean.UserInfo> users, String source) {
		this.users = users;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.source = source;
	}

	/**
	 * Keeps the given list reference and calls notifyDataSetChanged so the list view asks again
	 * for the count and the rows.
	 */
	public void setUsers(List<BrandContactsResponseBean.UserInfo> users) {
		this.users = users;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return users == null ? 0 : users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay tied to a user after setUsers replaces
		// the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		// Fetched before the recycle branch so that new and reused rows both bind the same user.
		final BrandContactsResponseBean.UserInfo user = users.get(position);

		if (convertView == null) {
			// Inflated with no parent, so the layout's root layout parameters are not taken from
			// the list view.
			convertView = inflater.inflate(R.layout.brank_contacts_list_item, null);
			holder = new ContactViewHolder();
			holder.headImg = (ImageView) convertView.findViewById(R.id.headImg);
			holder.nameText = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.titleText = (TextView) convertView.findViewById(R.id.zhiWeiTxt);
			holder.describeText = (TextView) convertView.findViewById(R.id.decribleTxt);
			holder.companyAuthIcon = (ImageView) convertView.findViewById(R.id.companyAuthTxt);
			holder.managerIcon = (ImageView) convertView.findViewById(R.id.guanliyuanImg);
			holder.projectAuthIcon = (ImageView) convertView.findViewById(R.id.project_authentication_iv);
			holder.brandAuthIcon = (ImageView) convertView.findViewById(R.id.brand_authentication_iv);
			holder.rootView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		// getSupplementAuthDetail is called several times with no null check, so every user needs
		// one.
		int authLevel = user.getSupplementAuthDetail().getAuthLevel();
		int identityType = user.getSupplementAuthDetail().getIdentityType();
		// Both icons are set in both branches because a recycled row keeps the last row's
		// visibility. For example, 25 shows both icons since 25 >= 11, 11 shows only the company
		// icon, and 10 shows neither.
		if (authLevel == 25 || authLevel == 35) {
			holder.managerIcon.setVisibility(View.VISIBLE);
		} else {
			holder.managerIcon.setVisibility(View.GONE);
		}

		if (authLevel >= 11) {
			holder.companyAuthIcon.setVisibility(View.VISIBLE);
		} else {
			holder.companyAuthIcon.setVisibility(View.GONE);
		}


		// Built by string concatenation, so title "A" and department "B" give "A | B", and a null
		// part prints as "null".
		holder.titleText.setText(user.getSupplementAuthDetail().getAuthTitle() + " | " + user.getSupplementAuthDetail().getAuthDep());

		// A new listener is set on each bind and captures the final user, so a reused row opens
		// the user bound to it last.
		holder.rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Casts the context to Activity and parses the string id to an int before the
				// tracking call runs.
				UIHelper.openContactDetail((Activity) context, Integer.parseInt(user.getId()));

				if (context instanceof ProjectDetailActivity) {
					DevelopersInfoTracker.trackContacterListClick(source, user.getId());
				} else {
					BrandDetailReporter.clickBrandContacterList(source, user.getId());
				}
			}
		});
		holder.nameText.setText(user.getSupplementAuthDetail().getUserAuthName());
		holder.describeText.setText(user.getSupplementAuthDetail().getAuthCompanyName());
		ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(user.getPhotoId(), 100), holder.headImg);
		return convertView;
	}

	private final class ContactViewHolder {
		public ImageView headImg;
		public TextView nameText;
		public TextView titleText;
		public TextView describeText;
		public View rootView;
		public ImageView managerIcon;
		public ImageView companyAuthIcon;
		public ImageView projectAuthIcon;
		public ImageView brandAuthIcon;
	}
}
