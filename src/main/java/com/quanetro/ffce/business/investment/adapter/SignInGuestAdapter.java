/*
 * Lists signed-in guests with a head photo, name, title, department and bound tags, and gives each
 * row a call button and a message button. setGuests replaces the backing list and refreshes.
 * getView reuses views through the holder stored in the view tag and rebinds text, visibility and
 * listeners on each call. The call button first asks a VoIP starter for call details for the
 * guest's user id and then places the call through the hosting BaseActivity. The message button
 * reports an event and opens a chat with the guest.
 */
package com.quanetro.ffce.business.investment.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.bean.InvestGuestResponseBean;
import com.quanetro.ffce.business.personal.model.VoipBean;
import com.quanetro.ffce.stats.InvestmentReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class SignInGuestAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<InvestGuestResponseBean.SignInGuest> guests;

    public SignInGuestAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        guests = new ArrayList<>();
    }

    public void setGuests(ArrayList<InvestGuestResponseBean.SignInGuest> data) {
        // Null empties the current list in place; any other list is kept by reference.
        if (data == null) {
            guests.clear();
        } else {
            guests = data;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return guests.size();
    }

    @Override
    public Object getItem(int position) {
        return getGuest(position);
    }

    public InvestGuestResponseBean.SignInGuest getGuest(int position) {
        // Returns null when the list is empty; otherwise an out-of-range position throws from
        // ArrayList.get.
        return guests.size() > 0 ? guests.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignInGuestHolder holder;
        if (convertView == null) {
            holder = new SignInGuestHolder();
            // Inflates against parent without attaching it, so the row's XML layout parameters are
            // resolved for this list.
            convertView = inflater.inflate(R.layout.item_sign_in_guest, parent, false);
            holder.photo = (ImageView) convertView.findViewById(R.id.item_sign_in_guest_head);
            holder.name = (TextView) convertView.findViewById(R.id.item_sign_in_guest_name);
            holder.companyLayout = (LinearLayout) convertView.findViewById(R.id.item_sign_in_guest_company_layout);
            holder.position = (TextView) convertView.findViewById(R.id.item_sign_in_guest_position);
            holder.department = (TextView) convertView.findViewById(R.id.item_sign_in_guest_department);
            holder.bindTags = (TextView) convertView.findViewById(R.id.item_sign_in_guest_bind);
            holder.callButton = (ImageView) convertView.findViewById(R.id.item_sign_in_guest_call);
            holder.msgButton = (ImageView) convertView.findViewById(R.id.item_sign_in_guest_msg);
            holder.divider = convertView.findViewById(R.id.item_sign_in_guest_v_line);
            convertView.setTag(holder);
        } else {
            holder = (SignInGuestHolder) convertView.getTag();
        }

        final InvestGuestResponseBean.SignInGuest guest = getGuest(position);
        holder.name.setText(guest.getUserAuthName());
        holder.position.setText(guest.getAuthTitle());
        holder.department.setText(guest.getAuthDep());

        // 职务和部门
        if (!TextUtils.isEmpty(guest.getAuthTitle()) && !TextUtils.isEmpty(guest.getAuthDep())) {
            // The divider shows only when both title and department are non-empty; if either one
            // is missing, the separator is hidden.
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // Bound tag names are joined with "/" and the last separator is cut off, so tags A and B
        // read A/B. A null or empty list clears the text so that a recycled row shows no tags.
        if (guest.getBinds() != null && guest.getBinds().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (TypeBean bean : guest.getBinds()) {
                builder.append(bean.getName()).append("/");
            }
            holder.bindTags.setText(builder.substring(0, builder.length() - 1));
        } else {
            holder.bindTags.setText("");
        }
        // The head image URL is built for a width of 120.
        ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(guest.getPicId(), 120),
                holder.photo);

        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The starter is built with the guest's user id and calls back with a VoIP entity.
                // The callback casts context to BaseActivity, so the adapter must be built on one
                // for calls to go through.
                new UIHelper.VoipCallStarter(context, String.valueOf(guest.getUserId()),
                        new UIHelper.VoipCallStarter.OnVoipEntityListener() {
                            @Override
                            public void onVoipEntity(VoipBean.EntityBean entity) {
                                ((BaseActivity) context).toMakeCall(entity.getSafetyNumber(),
                                        entity.getCallIdentifier());
                            }
                        }).startVoipCall();
            }
        });

        holder.msgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 通讯录页面事件
                InvestmentReporter.clickInvestmentAddressInfoList("", "", String.valueOf(guest.getUserId()));
                // The chat is opened with the guest's user id, mobile number and display name, and
                // the cast requires an Activity context.
                UIHelper.startChatWithUser(((Activity) context), String.valueOf(guest.getUserId()),
                        guest.getMobile(), guest.getUserAuthName());
            }
        });
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter; each holder caches the views of one
     * row.
     */
    static class SignInGuestHolder {
        ImageView photo;
        TextView name;
        LinearLayout companyLayout;
        TextView position;
        TextView department;
        TextView bindTags;
        ImageView callButton;
        ImageView msgButton;
        View divider;
    }

}
