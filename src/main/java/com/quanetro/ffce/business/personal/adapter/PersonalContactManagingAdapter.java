package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.model.ContactManagerDataBean.EntityBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * List of contact requests. Agree and reject taps are passed to the given Handler as a Message
 * whose what is 128 or 129 and whose arg1 is the row position.
 */
public class PersonalContactManagingAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * onClick uses the literals 128 and 129, so these values and the handler's checks must stay
     * equal.
     */
    private final int agreeWhat = 128;
    private final int rejectWhat = 129;
    private Context context;
    private List<EntityBean> entities;
    private Handler handler;
    private LayoutInflater inflater;

    public PersonalContactManagingAdapter(Context insContext, Handler insHandler) {
        this.context = insContext;
        this.handler = insHandler;
        this.inflater = LayoutInflater.from(insContext);
        this.entities = new ArrayList();
    }

    /**
     * A null list empties the current list. A non-null list is held as given rather than copied.
     */
    public void setEntities(List<EntityBean> insTempEntities) {
        if (insTempEntities == null) {
            this.entities.clear();
        } else {
            this.entities = insTempEntities;
        }

        this.notifyDataSetChanged();
    }

    /**
     * Sets the new status on the first entity whose auth id matches. The current user's
     * authenticated name is recorded as handler, or "" when no supplement detail exists, which
     * later shows the unknown-handler text. If nothing matches, the list is only refreshed.
     */
    public void updateStatus(String insTempStatus, int insTempAuthId) {
        Iterator insTempEntityBeanIter = this.entities.iterator();

        while (insTempEntityBeanIter.hasNext()) {
            EntityBean insTempEntityBean = (EntityBean) insTempEntityBeanIter.next();
            if (insTempEntityBean.getAuthId() == insTempAuthId) {
                insTempEntityBean.setStatus(insTempStatus);
                PersonalBean.SupplementAuthDetailBean insTempSbupplementAuthDetailBean = MyApplication.getInstance().getSupplementAuthDetail2();
                insTempEntityBean.setUpdateBy(insTempSbupplementAuthDetailBean == null ? "" : insTempSbupplementAuthDetailBean.getUserAuthName());
                break;
            }
        }

        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.entities.size();
    }

    public EntityBean getEntity(int insPosition) {
        return this.entities.get(insPosition);
    }

    public Object getItem(int insPosition) {
        return this.getEntity(insPosition);
    }

    public long getItemId(int insPosition) {
        return (long) insPosition;
    }

    public View getView(final int insPosition, View insPublicview, ViewGroup insPublicviewgroup) {
        PersonalContactManagingAdapter.ManagingViewHolder insTempManagingViewHolder;
        if (insPublicview == null) {
            insTempManagingViewHolder = new PersonalContactManagingAdapter.ManagingViewHolder();
            insPublicview = this.inflater.inflate(R.layout.item_personal_contact_managing, insPublicviewgroup, false);
            insTempManagingViewHolder.timeView = (TextView) insPublicview.findViewById(R.id.item_personal_contact_managing_time);
            insTempManagingViewHolder.headView = (ImageView) insPublicview.findViewById(R.id.item_personal_contact_managing_head);
            insTempManagingViewHolder.nameView = (TextView) insPublicview.findViewById(R.id.item_personal_contact_managing_name);
            insTempManagingViewHolder.companyLayout = (LinearLayout) insPublicview.findViewById(R.id.item_personal_contact_managing_company_layout);
            insTempManagingViewHolder.positionView = (TextView) insPublicview.findViewById(R.id.item_personal_contact_managing_position);
            insTempManagingViewHolder.departmentView = (TextView) insPublicview.findViewById(R.id.item_personal_contact_managing_department);
            insTempManagingViewHolder.regionView = (TextView)insPublicview.findViewById(R.id.item_personal_contact_managing_region);
            insTempManagingViewHolder.companyOrIndustryView = (TextView) insPublicview.findViewById(R.id.item_personal_contact_managing_company_or_industry);
            insTempManagingViewHolder.operationLayout = (LinearLayout) insPublicview.findViewById(R.id.item_personal_contact_managing_operation_layout);
            insTempManagingViewHolder.agreeView = (TextView) insPublicview.findViewById(R.id.item_personal_contact_managing_agree);
            insTempManagingViewHolder.rejectView = (TextView) insPublicview.findViewById(R.id.item_personal_contact_managing_reject);
            insTempManagingViewHolder.agreeLayout = (RelativeLayout) insPublicview.findViewById(R.id.item_personal_contact_managing_agree_layout);
            insTempManagingViewHolder.statusView = (TextView) insPublicview.findViewById(R.id.item_personal_contact_managing_status);
            insTempManagingViewHolder.approverView = (TextView) insPublicview.findViewById(R.id.item_personal_contact_managing_approver);
            insPublicview.setTag(insTempManagingViewHolder);
        } else {
            insTempManagingViewHolder = (PersonalContactManagingAdapter.ManagingViewHolder) insPublicview.getTag();
        }
        EntityBean insTempEntityBean = this.getEntity(insPosition);
        ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(insTempEntityBean.getHeadImgId(), 120), insTempManagingViewHolder.headView);
        PersonalBean.SupplementAuthDetailBean insTempSupplementAuthDetailBean = insTempEntityBean.getSupplementAuthEntity();
        insTempManagingViewHolder.nameView.setText("");
        insTempManagingViewHolder.companyLayout.setVisibility(View.GONE);
        insTempManagingViewHolder.regionView.setVisibility(View.VISIBLE);
        insTempManagingViewHolder.positionView.setText("");
        insTempManagingViewHolder.departmentView.setText("");
        insTempManagingViewHolder.companyOrIndustryView.setText("");
        if (insTempSupplementAuthDetailBean != null) {
            if (!TextUtils.isEmpty(insTempSupplementAuthDetailBean.getName())) {
                insTempManagingViewHolder.nameView.setText(insTempSupplementAuthDetailBean.getName());
            }

            // Company details are filled only for identity types above 1. Other types keep the
            // cleared state set above.
            if (insTempSupplementAuthDetailBean.getIdentityType() != null && insTempSupplementAuthDetailBean.getIdentityType() > 1) {
                insTempManagingViewHolder.companyLayout.setVisibility(View.VISIBLE);
                insTempManagingViewHolder.regionView.setVisibility(View.GONE);
                insTempManagingViewHolder.positionView.setText(insTempSupplementAuthDetailBean.getPosition());
                insTempManagingViewHolder.departmentView.setText(insTempSupplementAuthDetailBean.getDepartment());
                insTempManagingViewHolder.companyOrIndustryView.setText(insTempSupplementAuthDetailBean.getCompany());
            }
        }

        // A non-empty auth level must be numeric, because parseInt throws NumberFormatException
        // otherwise. Levels above 10 put the identified icon after the name: "11" shows it, "10"
        // does not.
        if (!TextUtils.isEmpty(insTempEntityBean.getAuthLevel()) && Integer.parseInt(insTempEntityBean.getAuthLevel()) > 10) {
            Drawable insTempDrawable = this.context.getResources().getDrawable(R.drawable.icon_identified);
            // setCompoundDrawables draws with the drawable's bounds, so the bounds are set to its
            // minimum size first.
            insTempDrawable.setBounds(0, 0, insTempDrawable.getMinimumWidth(), insTempDrawable.getMinimumHeight());
            insTempManagingViewHolder.nameView.setCompoundDrawables((Drawable) null, (Drawable) null, insTempDrawable, (Drawable) null);
        } else {
            // Cleared explicitly so a recycled row does not keep the icon.
            insTempManagingViewHolder.nameView.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        }

        insTempManagingViewHolder.timeView.setText(DateFormatter.format("yyyy.MM.dd  HH:mm", insTempEntityBean.getSubmitTime()));
        // A non-empty status must also parse as an integer. Status 1 shows the agree and reject
        // buttons and hides the result. Statuses 10 and 15 hide the buttons and show the agreed or
        // rejected result with the handler's name, or the unknown-handler text when updateBy is
        // empty. Other values change nothing.
        if (!TextUtils.isEmpty(insTempEntityBean.getStatus())) {
            switch (Integer.parseInt(insTempEntityBean.getStatus())) {
                case 1:
                    insTempManagingViewHolder.operationLayout.setVisibility(View.VISIBLE);
                    insTempManagingViewHolder.agreeLayout.setVisibility(View.INVISIBLE);
                    break;
                case 10:
                    insTempManagingViewHolder.operationLayout.setVisibility(View.INVISIBLE);
                    insTempManagingViewHolder.agreeLayout.setVisibility(View.VISIBLE);
                    insTempManagingViewHolder.statusView.setText(this.context.getString(R.string.summary_agree_plus));
                    if (!TextUtils.isEmpty(insTempEntityBean.getUpdateBy())) {
                        insTempManagingViewHolder.approverView.setText(String.format(this.context.getString(R.string.summary_handle_person), new Object[]{insTempEntityBean.getUpdateBy()}));
                    } else {
                        insTempManagingViewHolder.approverView.setText(this.context.getString(R.string.summary_handle_person_unkown));
                    }
                    break;
                case 15:
                    insTempManagingViewHolder.operationLayout.setVisibility(View.INVISIBLE);
                    insTempManagingViewHolder.agreeLayout.setVisibility(View.VISIBLE);
                    insTempManagingViewHolder.statusView.setText(this.context.getString(R.string.summary_disagree_plus));
                    if (!TextUtils.isEmpty(insTempEntityBean.getUpdateBy())) {
                        insTempManagingViewHolder.approverView.setText(String.format(this.context.getString(R.string.summary_handle_person), new Object[]{insTempEntityBean.getUpdateBy()}));
                    } else {
                        insTempManagingViewHolder.approverView.setText(this.context.getString(R.string.summary_handle_person_unkown));
                    }
            }
        }

        // The position is stored on both buttons on every bind, because recycled rows move. The
        // shared click listener reads it back.
        insTempManagingViewHolder.agreeView.setTag(Integer.valueOf(insPosition));
        insTempManagingViewHolder.rejectView.setTag(Integer.valueOf(insPosition));
        insTempManagingViewHolder.agreeView.setOnClickListener(this);
        insTempManagingViewHolder.rejectView.setOnClickListener(this);
        return insPublicview;
    }

    /**
     * Static join point for the click-tracking advice, built once by the static initializer below.
     */
    private static JoinPoint.StaticPart clickPointPart = null;

    @Override
    public void onClick(View insPublicview) {
        try {
            // Built before the click is handled, so the advice in the finally block gets it even
            // when sending fails.
            JoinPoint self = Factory.makeJP(clickPointPart, this, this, insPublicview);
            try {
                // Read back from the tag set in getView. arg1 carries the row position, not the
                // entity itself.
                int insTempPosition = (Integer) insPublicview.getTag();
                Message insTempMessage = Message.obtain();
                insTempMessage.arg1 = insTempPosition;
                // Only the agree and reject views use this listener. Any other id would leave what
                // at 0.
                switch (insPublicview.getId()) {
                    case R.id.item_personal_contact_managing_agree:
                        insTempMessage.what = 128;
                        break;
                    case R.id.item_personal_contact_managing_reject:
                        insTempMessage.what = 129;
                }

                this.handler.sendMessage(insTempMessage);
            } finally {
                // Runs the click-tracking advice after every click, whether or not building or
                // sending the message threw.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(self);
            }
        } catch (Throwable insThrowable) {
            // Throwables from the handling or the advice pass through unchanged, checked ones
            // included.
            throw rethrow(insThrowable);
        }
    }

    // Rethrows any throwable without declaring it, since the click advice may throw checked ones.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable insThrowable) throws T {
        throw (T) insThrowable;
    }

    static {
        initClickPoints();
    }

    /**
     * Describes onClick(View) as a public void method for the advice. The name and parameter
     * strings must stay in step with onClick.
     */
    private static void initClickPoints() {
        Factory insStaticPart = new Factory("PersonalContactManagingAdapter.java", PersonalContactManagingAdapter.class);
        clickPointPart = insStaticPart.makeSJP("method-execution", insStaticPart.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.personal.adapter.PersonalContactManagingAdapter", "android.view.View", "v", "", "void"), 216);
    }

    class ManagingViewHolder {
        TextView companyOrIndustryView;
        TextView departmentView;
        TextView positionView;
        TextView regionView;
        TextView nameView;
        TextView timeView;
        TextView agreeView;
        TextView rejectView;
        TextView statusView;
        TextView approverView;
        ImageView headView;
        LinearLayout companyLayout;
        LinearLayout operationLayout;
        RelativeLayout agreeLayout;

        ManagingViewHolder() {
        }
    }
}
