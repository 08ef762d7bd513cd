/*
 * Binds brand and site requirement records into list rows. Each row shows a logo, the poster's
 * certification names, type-specific size or investment lines, the expansion areas and a status
 * flag. getView fills a recycled row through its ViewHolder and wires three actions. Tapping the
 * detail area opens ProjectRequirementActivity for result. For rows carrying a transfer id, accept
 * or reject sends a UserApi request, and its success calls OnActionListener.onActionDone so the
 * host can refresh. The context must be a ProjectManagementActivity, since the reject dialog and
 * the detail launch cast it to that type.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.UserApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.personal.activity.ProjectRequirementActivity;
import com.quanetro.ffce.business.personal.model.BindDataBean;
import com.quanetro.ffce.business.personal.model.BrandRequirementBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;

public class BrandRequirementAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list for getCount and getItemBean. setItems either swaps in the caller's list
     * reference or clears this one in place, so the field is never null.
     */
    private ArrayList<BrandRequirementBean.ResultBean> items;
    private LayoutInflater inflater;
    /**
     * Status codes matched against bean.getStatus() in getView. Each picks the flag drawable named
     * down, up, wait_audit, reject or force_down, and any other code leaves the flag hidden.
     */
    private final int STATUS_NONE = 0;
    private final int STATUS_ONE = 1;
    private final int STATUS_TWO = 2;
    private final int STATUS_FIFTEEN = 15;
    private final int STATUS_TWENTY = 20;
    /**
     * Notified after a successful accept or reject request so the host can reload. It is called
     * directly, so the constructor caller must pass a listener.
     */
    private OnActionListener actionListener;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemBean(i);
    }

    /**
     * Typed counterpart of getItem used by getView; an index outside 0..getCount()-1 throws from
     * ArrayList.get.
     */
    public BrandRequirementBean.ResultBean getItemBean(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so an id only matches its item until the list
        // changes.
        return i;
    }

    public BrandRequirementAdapter(Context context, OnActionListener actionListener) {
        this.context = context;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.actionListener = actionListener;
    }

    /**
     * A null argument empties the current list instead of storing null, so getCount never reads a
     * null field. Otherwise the given list is held by reference, not copied. Either way the
     * attached view is told to redraw.
     */
    public void setItems(ArrayList<BrandRequirementBean.ResultBean> items) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row inflates item_project_requirement once and caches every child lookup in a
        // ViewHolder stored as the view tag. A recycled row reuses that holder, so each field
        // below must be reset or overwritten for every position.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_project_requirement, null, false);
            holder.logoImage = (ImageView) view.findViewById(R.id.logo_iv);
            holder.logoName = (TextView) view.findViewById(R.id.logo_name_tv);
            holder.introduce = (TextView) view.findViewById(R.id.introduce_tv);
            holder.cooperateTime = (TextView) view.findViewById(R.id.cooperate_time_tv);
            holder.expandArea = (TextView) view.findViewById(R.id.expand_area_tv);
            holder.areaChange = (TextView) view.findViewById(R.id.item_search_area_change);
            holder.detailInfo = (RelativeLayout) view.findViewById(R.id.detail_info_rl);
            holder.flagImage = (ImageView) view.findViewById(R.id.img_project_flag);
            holder.authName = (TextView) view.findViewById(R.id.auth_name_requ_tv);
            holder.line = view.findViewById(R.id.item_personal_line);
            holder.acceptLayout = (LinearLayout) view.findViewById(R.id.ll_project_requ_accept);
            holder.acceptText = (TextView) view.findViewById(R.id.tv_project_requ_accept);
            holder.rejectText = (TextView) view.findViewById(R.id.tv_project_requ_reject);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final BrandRequirementBean.ResultBean bean = getItemBean(i);
        // The logo URL is built at width 200 and loaded rounded. Clearing the drawable otherwise
        // stops a recycled row from showing the previous item's logo.
        if (bean.getBrandLogo() != null) {
            ImageLoaderHelper.displayRounded(UIHelper.buildImageUrlWidth(bean.getBrandLogo(), 200), holder.logoImage);
        } else {
            holder.logoImage.setImageDrawable(null);
        }
        // Both names are blanked first because they are only filled when the user and its
        // supplement auth detail are both present.
        holder.authName.setText("");
        holder.logoName.setText("");
        if (bean.getUser() != null) {
            if (bean.getUser().getSupplementAuthDetail() != null) {
                BrandRequirementBean.UserCertify certifyBean = bean.getUser().getSupplementAuthDetail();
                holder.authName.setText(certifyBean.getUserAuthName());
                holder.logoName.setText(certifyBean.getAuthTitle());
            }
        }

        // Type 1 shows the minimum area line and hides the extra text. Type 2 shows the store
        // count and puts the investment amount in the extra text.
        switch (bean.getType()) {
            case 1:
                holder.introduce.setText(context.getString(R.string.string_fragment_publish_address));
                holder.cooperateTime.setText("面积需求：" + bean.getPropertyAreaMin() + "平米起");
                holder.areaChange.setVisibility(View.GONE);
                break;
            case 2:
                holder.introduce.setText(context.getString(R.string.string_fragment_publish_brand));
                holder.cooperateTime.setText("店铺数量：" + bean.getExpandCount());
                holder.areaChange.setVisibility(View.VISIBLE);
                holder.areaChange.setText("投资金额：" + bean.getInvestmentCapital() + "万元");
                break;
        }

        // Builds the expansion-area text from each area entry, each followed by '/'. An entry
        // gives the province alone, or 'province-city' when the city is non-empty and differs; the
        // city alone when there is no province; and '全国' when both are missing. For entries (A,A),
        // (B,C) and (null,null) the builder holds 'A/B-C/全国/'.
        String area = "";
        StringBuilder sBuilder = new StringBuilder();
        if (bean.getBrdReqExpandAreaList() != null) {
            for (BrandRequirementBean.BrdReqExpandAreaListBean areaBean : bean.getBrdReqExpandAreaList()) {
                if (areaBean.getProvinceName() != null) {
                    sBuilder.append(areaBean.getProvinceName());
                    if (!TextUtils.isEmpty(areaBean.getCityName())) {
                        if (!areaBean.getProvinceName().equals(areaBean.getCityName())) {
                            sBuilder.append("-").append(areaBean.getCityName());
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(areaBean.getCityName())) {
                        sBuilder.append(areaBean.getCityName());
                    } else {
                        sBuilder.append("全国");
                    }
                }
                sBuilder.append("/");
            }
            // Drops the trailing '/' to give 'A/B-C/全国'; an empty list leaves the builder empty
            // and falls back to '全国'.
            if (!TextUtils.isEmpty(sBuilder)) {
                area = sBuilder.substring(0, sBuilder.length() - 1);
            } else {
                area = "全国";
            }


            holder.expandArea.setText("拓展区域：" + area);
        } else {
            // A null area list shows the same '全国' fallback as an empty one.
            holder.expandArea.setText("拓展区域：" + sBuilder.append("全国").toString());
        }

        // Hidden first so that a status outside the five codes leaves no stale flag from a
        // recycled row.
        holder.flagImage.setVisibility(View.GONE);
        switch (bean.getStatus()) {
            case STATUS_NONE:
                holder.flagImage.setVisibility(View.VISIBLE);
                holder.flagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.down));
                break;
            case STATUS_ONE:
                holder.flagImage.setVisibility(View.VISIBLE);
                holder.flagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.up));
                break;
            case STATUS_TWO:
                holder.flagImage.setVisibility(View.VISIBLE);
                holder.flagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.wait_audit));
                break;
            case STATUS_FIFTEEN:
                holder.flagImage.setVisibility(View.VISIBLE);
                holder.flagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.reject));
                break;
            case STATUS_TWENTY:
                holder.flagImage.setVisibility(View.VISIBLE);
                holder.flagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.force_down));
                break;
        }
        // A pending transfer overrides whatever status flag was chosen above with the move
        // drawable.
        if (bean.getTransferId() != null) {
            holder.flagImage.setVisibility(View.VISIBLE);
            holder.flagImage.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.move));
        }
        // The accept and reject controls and the divider appear only for rows with a transfer id.
        // Listeners are replaced on every bind, so a recycled row always acts on its current bean.
        if (bean.getTransferId() != null) {
            holder.line.setVisibility(View.VISIBLE);
            holder.acceptLayout.setVisibility(View.VISIBLE);
            holder.acceptText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Accept fires on the first touch-down with no confirmation and consumes the
                    // event; other actions return false.
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            acceptTransfer(bean.getTransferId());
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
            holder.rejectText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        // Reject first asks for confirmation through the host activity's dialog,
                        // and only a confirmed choice sends the request.
                        case MotionEvent.ACTION_DOWN:
                            ((ProjectManagementActivity) context).showConfirmDialog("提示", "确认拒绝该需求迁移至您名下？",
                                    new AlertDialogFragment.ConfirmListener() {
                                        @Override
                                        public void onConfirm(boolean done) {
                                            if (done) {
                                                rejectTransfer(bean.getTransferId());
                                            }
                                        }
                                    });
                            return true;
                        default:
                            break;
                    }
                    return false;
                }
            });
        } else {
            holder.line.setVisibility(View.GONE);
            holder.acceptLayout.setVisibility(View.GONE);
        }
        // Tapping the detail area passes the requirement's id, favourite count, status, transfer
        // id and, when present, the poster's user and auth ids. ProjectRequirementActivity is
        // started with request code 16 so the host activity receives its result.
        holder.detailInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong("requirement_id", bean.getId());
                bundle.putLong("collect_count", bean.getFavCount());
                bundle.putInt("status", bean.getStatus());
                // String.valueOf on a missing transfer id stores the text "null" rather than
                // leaving the key absent.
                bundle.putString("transferId", String.valueOf(bean.getTransferId()));
                if (bean.getUser() != null && bean.getUser().getSupplementAuthDetail() != null) {
                    bundle.putLong("userId", bean.getUser().getSupplementAuthDetail().getUserId());
                    bundle.putString("authId", String.valueOf(bean.getUser().getSupplementAuthDetail().getId()));
                }
                // publish_type and position are set only for types 1 and 2; other types launch
                // without them.
                switch (bean.getType()) {
                    case 1:
                        bundle.putSerializable("publish_type", ProjectRequirementActivity.REQU_TYPE.plan);
                        bundle.putString("position", context.getString(R.string.string_fragment_publish_address));
                        break;
                    case 2:
                        bundle.putSerializable("publish_type", ProjectRequirementActivity.REQU_TYPE.join);
                        bundle.putString("position", context.getString(R.string.string_fragment_publish_brand));
                        break;
                }
                Intent intent = new Intent((ProjectManagementActivity) context, ProjectRequirementActivity.class);
                intent.putExtras(bundle);
                ((ProjectManagementActivity) context).startActivityForResult(intent, 16);
            }
        });
        return view;
    }

    /**
     * Cached child views of one row, attached as the row's tag.
     */
    class ViewHolder {
        ImageView logoImage;
        TextView logoName;
        TextView introduce;
        TextView cooperateTime;
        TextView expandArea;
        TextView areaChange;
        RelativeLayout detailInfo;
        ImageView flagImage;
        TextView authName;
        View line;
        LinearLayout acceptLayout;
        TextView acceptText;
        TextView rejectText;
    }

    /**
     * Sends the transfer id as a string to UserApi.updateCategoryMember. Success notifies
     * actionListener; failure runs the base error handling, then shows a short toast.
     */
    private void acceptTransfer(int transferId) {
        UserApi.getInstance().updateCategoryMember(context, String.valueOf(transferId),
                new OkHttpCallback(context, BindDataBean.class) {
                    @Override
                    public void onSuccess(BaseBean dataBean) {
                        handleBindData((BindDataBean) dataBean);
                    }

                    // The response body is not read; only completion matters here.
                    public void handleBindData(BindDataBean result) {
                        actionListener.onActionDone();
                    }

                    @Override
                    protected void onError(int code, String errMsg) {
                        super.onError(code, errMsg);
                        Toast.makeText(context, "接受失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Same flow as acceptTransfer but through updateCategoryAudit, with its own failure toast.
     */
    private void rejectTransfer(int transferId) {
        UserApi.getInstance().updateCategoryAudit(context, String.valueOf(transferId),
                new OkHttpCallback(context, BindDataBean.class) {
                    @Override
                    public void onSuccess(BaseBean dataBean) {
                        handleBindData((BindDataBean) dataBean);
                    }

                    public void handleBindData(BindDataBean result) {
                        actionListener.onActionDone();
                    }

                    @Override
                    protected void onError(int code, String errMsg) {
                        super.onError(code, errMsg);
                        Toast.makeText(context, "拒绝失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Method called when the action has been finished
     */
    public interface OnActionListener {
        void onActionDone();
    }

}
