package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.model.ContactsDataBean.ContactBean;
import com.quanetro.ffce.im.IMHelper;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Contact list grouped under sticky section headers. Each contact's title is matched, ignoring
 * case, against the titles list to pick its section, and that section's index also serves as the
 * header id.
 */
public class PersonalContactAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context context;
    private List<ContactBean> contacts;
    private LayoutInflater inflater;
    private List<String> titles;
    private Map<Integer, Integer> sectionPositions;

    public PersonalContactAdapter(Context insContext) {
        this.context = insContext;
        this.inflater = LayoutInflater.from(insContext);
        this.contacts = new ArrayList();
        this.titles = new ArrayList();
        this.sectionPositions = new HashMap();
    }

    /**
     * A null list empties the current list. A non-null list is held as given rather than copied,
     * so later changes made by the caller show up on the next refresh.
     */
    public void setContacts(List<ContactBean> insTempContacts) {
        if (insTempContacts == null) {
            this.contacts.clear();
        } else {
            this.contacts = insTempContacts;
        }

        this.notifyDataSetChanged();
    }

    public void setTitles(List<String> insTitles) {
        this.titles = insTitles;
        this.notifyDataSetChanged();
    }

    public String getTitle(int insPosition) {
        return this.titles.get(insPosition);
    }

    public int getCount() {
        return this.contacts.size();
    }

    public ContactBean getContact(int insPosition) {
        return this.contacts.get(insPosition);
    }

    public Object getItem(int insPosition) {
        return this.getContact(insPosition);
    }

    public long getItemId(int insPosition) {
        return (long) insPosition;
    }

    /**
     * Rows are recycled, so each visibility set below must be applied on every bind, or a row
     * keeps the state of the contact it showed before.
     */
    public View getView(int insPosition, View insPublicView, ViewGroup insPublicViewGroup) {
        PersonalContactAdapter.ContactViewHolder insTempContactViewHolder;
        if (insPublicView == null) {
            insTempContactViewHolder = new PersonalContactAdapter.ContactViewHolder();
            insPublicView = this.inflater.inflate(R.layout.item_personal_contact, insPublicViewGroup, false);
            insTempContactViewHolder.headView = (ImageView) insPublicView.findViewById(R.id.item_personal_contact_head);
            insTempContactViewHolder.nameView = (TextView) insPublicView.findViewById(R.id.item_personal_contact_name);
            insTempContactViewHolder.companyLayout = (LinearLayout) insPublicView.findViewById(R.id.item_personal_contact_company_layout);
            insTempContactViewHolder.positionView = (TextView) insPublicView.findViewById(R.id.item_personal_contact_position);
            insTempContactViewHolder.departmentView = (TextView) insPublicView.findViewById(R.id.item_personal_contact_department);
            insTempContactViewHolder.regionView = (TextView) insPublicView.findViewById(R.id.item_personal_contact_region);
            insTempContactViewHolder.companyOrIndustryView = (TextView) insPublicView.findViewById(R.id.item_personal_contact_company_or_industry);
            insTempContactViewHolder.realAuthIcon = (ImageView) insPublicView.findViewById(R.id.real_authentication_iv);
            insTempContactViewHolder.brandAuthIcon = (ImageView) insPublicView.findViewById(R.id.brand_authentication_iv);
            insTempContactViewHolder.projectAuthIcon = (ImageView) insPublicView.findViewById(R.id.project_authentication_iv);
            insTempContactViewHolder.companyContainer = (RelativeLayout) insPublicView.findViewById(R.id.company_rl);
            insPublicView.setTag(insTempContactViewHolder);
        } else {
            insTempContactViewHolder = (PersonalContactAdapter.ContactViewHolder) insPublicView.getTag();
        }

        PersonalBean insTempPersonalBean = ((ContactBean) this.contacts.get(insPosition)).getUser();
        if (insTempPersonalBean != null) {
            ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(insTempPersonalBean.getPhotoId(), 120), insTempContactViewHolder.headView);
            // Reset to visible first, because a recycled row may still be GONE from an earlier
            // contact. The checks below hide these views again when needed.
            insTempContactViewHolder.companyContainer.setVisibility(View.VISIBLE);
            insTempContactViewHolder.regionView.setVisibility(View.VISIBLE);
            insTempContactViewHolder.nameView.setText(IMHelper.maskUserId(insTempPersonalBean.getMobile()));
            insTempContactViewHolder.positionView.setText("");
            insTempContactViewHolder.departmentView.setText("");
            insTempContactViewHolder.companyOrIndustryView.setText("");
            PersonalBean.SupplementAuthDetailBean insTempSupplementAuthDetailBean = insTempPersonalBean.getSupplementAuthDetail();
            if (insTempSupplementAuthDetailBean != null) {
                if (insTempSupplementAuthDetailBean.getIdentityType() != null) {
                    // Identity type 1 hides the company block and the company text. Types 2, 3 and
                    // 6 show both. Any other value keeps the state left by the reset above.
                    switch (insTempSupplementAuthDetailBean.getIdentityType()) {
                        case 1:
                            insTempContactViewHolder.companyContainer.setVisibility(View.GONE);
                            insTempContactViewHolder.companyOrIndustryView.setVisibility(View.GONE);
                            break;
                        case 6:
                        case 2:
                        case 3:
                            insTempContactViewHolder.companyContainer.setVisibility(View.VISIBLE);
                            insTempContactViewHolder.companyOrIndustryView.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }

                // With no company, the region and company block are hidden. The name falls back to
                // the authenticated name, and then to the masked mobile number.
                if (TextUtils.isEmpty(insTempSupplementAuthDetailBean.getCompany())) {
                    insTempContactViewHolder.companyContainer.setVisibility(View.GONE);
                    insTempContactViewHolder.regionView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(insTempSupplementAuthDetailBean.getUserAuthName())) {
                        insTempContactViewHolder.nameView.setText(insTempSupplementAuthDetailBean.getUserAuthName());
                    } else {
                        insTempContactViewHolder.nameView.setText(IMHelper.maskUserId(insTempPersonalBean.getMobile()));
                    }
                } else {
                    // With a company, the name is replaced only when an authenticated name exists.
                    // Otherwise nameView keeps the masked mobile number set above.
                    if (!TextUtils.isEmpty(insTempSupplementAuthDetailBean.getUserAuthName())) {
                        insTempContactViewHolder.nameView.setText(insTempSupplementAuthDetailBean.getUserAuthName());
                    }

                    insTempContactViewHolder.positionView.setText(insTempSupplementAuthDetailBean.getPosition());
                    insTempContactViewHolder.departmentView.setText(insTempSupplementAuthDetailBean.getDepartment());
                    insTempContactViewHolder.companyOrIndustryView.setText(insTempSupplementAuthDetailBean.getCompany());
                    insTempContactViewHolder.companyLayout.setVisibility(View.VISIBLE);
                    // The company line stays visible only for identity types above 1. Null or 1
                    // hides it even when a company is present.
                    if (insTempSupplementAuthDetailBean.getIdentityType() == null || insTempSupplementAuthDetailBean.getIdentityType() <= 1) {
                        insTempContactViewHolder.companyLayout.setVisibility(View.GONE);
                    }
                }
            }

            // All three badges are hidden first, so a recycled row never shows the badges of its
            // previous contact.
            insTempContactViewHolder.realAuthIcon.setVisibility(View.GONE);
            insTempContactViewHolder.projectAuthIcon.setVisibility(View.GONE);
            insTempContactViewHolder.brandAuthIcon.setVisibility(View.GONE);
            if (insTempSupplementAuthDetailBean != null && insTempPersonalBean.getAuthLevel() != null) {
                int insTempInt2 = insTempPersonalBean.getAuthLevel();
                // Two independent checks run here. Any level of 6 or more adds the real-name
                // badge, and the switch may add one more. For example, 25 shows real-name and
                // project, 35 shows real-name and brand, and 10 shows only real-name.
                if (insTempInt2 >= 6) {
                    insTempContactViewHolder.realAuthIcon.setVisibility(View.VISIBLE);
                }

                switch (insTempInt2) {
                    case 20:
                    case 25:
                        insTempContactViewHolder.projectAuthIcon.setVisibility(View.VISIBLE);
                        break;
                    case 30:
                    case 35:
                        insTempContactViewHolder.brandAuthIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        }

        return insPublicView;
    }

    /**
     * Returns the index of the first title equal to the contact's title, ignoring case. A contact
     * whose title matches none falls into section 0. The titles are scanned linearly on every
     * call.
     */
    @Override
    public long getHeaderId(int insPosition) {
        ContactBean insTempContactBean = this.getContact(insPosition);

        for (int i = 0; i < this.titles.size(); ++i) {
            if (((String) this.titles.get(i)).equalsIgnoreCase(insTempContactBean.getTitle())) {
                return (long) i;
            }
        }

        return 0L;
    }

    /**
     * Returns the first row position of the given section as recorded by notifyDataSetChanged, or
     * -1 when no contact was recorded for it.
     */
    public int getSectionPosition(int insHeaderId) {
        return this.sectionPositions.get(Integer.valueOf(insHeaderId)) == null ? -1 : ((Integer) this.sectionPositions.get(Integer.valueOf(insHeaderId))).intValue();
    }

    /**
     * The header text is the title at the header id. The titles list must therefore be non-empty
     * while contacts are shown: an unmatched contact maps to index 0, and getTitle(0) throws on an
     * empty list.
     */
    @Override
    public View getHeaderView(int insPosition, View insCacheView, ViewGroup insViewGroup) {
        PersonalContactAdapter.HeaderViewHolder insTempHeaderViewHolder;
        if (insCacheView == null) {
            insTempHeaderViewHolder = new PersonalContactAdapter.HeaderViewHolder();
            insCacheView = this.inflater.inflate(R.layout.contact_header_view, insViewGroup, false);
            insTempHeaderViewHolder.letterView = (TextView) insCacheView.findViewById(R.id.header_letter);
            insCacheView.setTag(insTempHeaderViewHolder);
        } else {
            insTempHeaderViewHolder = (PersonalContactAdapter.HeaderViewHolder) insCacheView.getTag();
        }

        long insTempHeaderId = this.getHeaderId(insPosition);
        String insTempTitle = this.getTitle((int) insTempHeaderId);
        insTempHeaderViewHolder.letterView.setText(insTempTitle);
        return insCacheView;
    }

    /**
     * After the normal refresh, records the position of each section's first contact. For example,
     * titles [A, B] with contact titles [a, a, b] give {0 -> 0, 1 -> 2}. Positions of the last
     * load are dropped first.
     */
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        this.sectionPositions.clear();

        for (int i = 0; i < this.contacts.size(); ++i) {
            ContactBean insTempContactBean = this.getContact(i);
            int n = this.titles.size();

            for (int j = 0; j < n; ++j) {
                if (((String) this.titles.get(j)).equalsIgnoreCase(insTempContactBean.getTitle())) {
                    if (!this.sectionPositions.containsKey(Integer.valueOf(j))) {
                        this.sectionPositions.put(Integer.valueOf(j), i);
                    }
                    // Stops at the first matching title, the same rule getHeaderId uses, so both
                    // agree on the section when titles repeat.
                    break;
                }
            }
        }

    }

    private class HeaderViewHolder {
        public TextView letterView;

        private HeaderViewHolder() {
        }
    }

    static class ContactViewHolder {
        TextView companyOrIndustryView;
        TextView departmentView;
        TextView positionView;
        TextView regionView;
        TextView nameView;
        ImageView headView;
        LinearLayout companyLayout;
        ImageView realAuthIcon;
        ImageView brandAuthIcon;
        ImageView projectAuthIcon;
        RelativeLayout companyContainer;

        ContactViewHolder() {
        }
    }
}
