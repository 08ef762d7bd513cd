/*
 * Renders a certification audit log as a timeline list, with one row per CertifyLogBean detail
 * entry. A caller builds the adapter with the flow type, and with the longer constructor also the
 * new-entry flag, target type and project name, then passes rows in through setItems. For each
 * row, getView turns the numeric status into a message whose wording depends on the flow, the
 * flag, the row's position and the list size. Row 0 is drawn highlighted and the last row is
 * worded as the original submission, so the list is expected newest first.
 */
package com.quanetro.ffce.business.certify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.bean.CertifyLogBean;
import com.quanetro.ffce.util.DateFormatter;

import java.util.ArrayList;

public class CertifyLogAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context        context;

    /**
     * Placed inside 【】 at the start of the messages for flows 0 and 1; it stays null when the
     * two-argument constructor is used, and targetType and isNewEntry then keep their default of
     * 0.
     */
    private String projectName;

    /**
     * 0:品牌，1：项目
     */
    private int            targetType;
    /**
     * 0:成员审核 ，1管理员审核；
     **/
    private int            certifyType2;
    /**
     * Read only when certifyType2 is 1. A value of 1 selects the wording for a newly created
     * target plus its administrator; any other value, including the default 0, selects the wording
     * for the administrator of an existing target.
     */
    private int            isNewEntry;

    private ArrayList<CertifyLogBean.MyCertifyBrandDetailBean> items;

    /**
     * Sets only the flow type; every other setting keeps its field default.
     */
    public CertifyLogAdapter(Context context, int mCertifyType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<CertifyLogBean.MyCertifyBrandDetailBean>();
        this.certifyType2 = mCertifyType;
    }

    /**
     * The flow type and the new-entry flag arrive as numeric strings and are parsed with
     * Integer.valueOf, which throws NumberFormatException for null or non-numeric text.
     */
    public CertifyLogAdapter(Context context, String certifyType2, String isNewEntry, int targetType, String projectName) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<CertifyLogBean.MyCertifyBrandDetailBean>();
        this.certifyType2 = Integer.valueOf(certifyType2);
        this.isNewEntry = Integer.valueOf(isNewEntry);
        this.targetType = targetType;
        this.projectName = projectName;
    }

    /**
     * A null argument empties the list held now, in place; otherwise the caller's list itself
     * becomes the backing list, not a copy.
     */
    public void setItems(ArrayList<CertifyLogBean.MyCertifyBrandDetailBean> items) {
        if (items == null) {
            this.items.clear();
        } else {
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across setItems calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CertifyLogViewHolder holder;
        // Only a fresh row is inflated and has its subviews looked up; a recycled row reuses the
        // holder stored in its tag, so each style set below is set on both branches to avoid stale
        // looks.
        if (convertView == null) {
            holder = new CertifyLogViewHolder();
            // Inflating with a null parent means the root element's layout_ attributes are not
            // applied.
            convertView = inflater.inflate(R.layout.item_my_certify_brand_detail, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_my_certify_brand_detail_icon);
            holder.timeLine = convertView.findViewById(R.id.item_my_certify_brand_detail_time_line);
            holder.content = (TextView) convertView.findViewById(R.id.item_my_certify_brand_detail_content);
            holder.time = (TextView) convertView.findViewById(R.id.item_my_certify_brand_detail_time);
            convertView.setTag(holder);
        } else {
            holder = (CertifyLogViewHolder) convertView.getTag();
        }
        CertifyLogBean.MyCertifyBrandDetailBean bean = items.get(position);
        // The first row, the newest step, gets the blue dot, the app-colored line and black text;
        // every other row is drawn in gray.
        if (position == 0) {
            holder.icon.setBackgroundResource(R.drawable.bg_blue_circular);
            holder.timeLine.setBackgroundColor(context.getResources().getColor(R.color.color_app_style));

            holder.content.setTextColor(Color.argb(0xff, 0x00, 0x00, 0x00));
        } else {
            holder.icon.setBackgroundResource(R.drawable.bg_gray_circular);
            holder.timeLine.setBackgroundColor(context.getResources().getColor(R.color.color_666666));

            holder.content.setTextColor(context.getResources().getColor(R.color.color_666666));
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Messages for flows 0 and 1 start with the project name in 【】 followed by a full-width
        // colon; any other flow type clears this prefix below.
        stringBuilder.append("【").append(this.projectName).append("】：");
        // The target word inserted into the messages is brand for targetType 0 and project for any
        // other value.
        String str = targetType == 0 ? "品牌" : "项目";

        if (certifyType2 == 0) {  //成员认证流程
            // The member flow words only statuses 1, 10 and 15, and any other status leaves just
            // the prefix. Example: projectName X, targetType 0, status 15 and content "no licence"
            // give 【X】：很抱歉！您的品牌成员的认证申请被驳回，原因为no licence，请您按照要求重新提交…, with the rejection reason
            // taken from getContent.
            switch (Integer.valueOf(bean.getStatus())) {
                case 1:
                    // Status 1 on the last row is worded as the first submission; on any earlier
                    // row it is worded as a resubmission.
                    if (position == getCount() - 1) {
                        stringBuilder.append("您的").append(str)
                                .append("成员的认证申请已经提交，").append(str)
                                .append("管理员将尽快反馈认证结果，请耐心等待。");
                    } else {
                        stringBuilder.append("您\"重新提交\"新建").append(str)
                                .append("成员的认证申请已经提交，").append(str)
                                .append("管理员将尽快反馈认证结果，请耐心等待。");
                    }
                    break;
                case 10:
                    // If the log holds only this one entry, it is worded as being added to the
                    // contact list by an administrator; in a longer log it is worded as the
                    // application's approval.
                    if (getCount() == 1) {
                        stringBuilder.append("您已被").append(str)
                                .append("管理员添加到该").append(str)
                                .append("联系人列表。");
                    } else {
                        stringBuilder.append("恭喜您！您的").append(str)
                                .append("成员的认证申请已经通过。");
                    }
                    break;
                case 15:  //审核失败
                    stringBuilder.append("很抱歉！您的").append(str)
                            .append("成员的认证申请被驳回，原因为")
                            .append(bean.getContent())
                            .append("，请您按照要求重新提交。如有问题，请致电400-555-0100转1咨询。");
                    break;
            }
        } else if (certifyType2 == 1) { //管理员创建
            // The administrator flow splits on isNewEntry, and both branches handle statuses 1, 3,
            // 5, 7, 10 and 15; statuses 5 and 7 use the same wording in all three non-member
            // flows.
            if (isNewEntry == 1) {
                switch (Integer.valueOf(bean.getStatus())) {
                    case 1:
                        if (position == getCount() - 1) {
                            stringBuilder.append("您的新建").append(str)
                                    .append("及该").append(str)
                                    .append("管理员的认证申请已经提交，系统管理员将在48小时内进行反馈认证结果，请耐心等待。");
                        } else {
                            stringBuilder.append("您\"重新提交\"").append(str)
                                    .append("及该").append(str)
                                    .append("管理员的认证申请已经提交，系统管理员将在48小时内进行反馈认证结果，请耐心等待。");
                        }
                        break;
                    case 3:
                        stringBuilder.append("您的新建").append(str)
                                .append("及该").append(str)
                                .append("管理员的认证申请已经受理，请您耐心等待。");
                        break;
                    case 5:
                        stringBuilder.append("认证资料审核中，请您耐心等待。");
                        break;
                    case 7:
                        stringBuilder.append("目前您提交的认证资料已经通过初审，请耐心等待最终审核结果。");
                        break;
                    case 10:
                        stringBuilder.append("恭喜您！您的新建")
                                .append(str)
                                .append("及该")
                                .append(str)
                                .append("管理员的认证申请已经通过。");
                        break;
                    case 15:
                        stringBuilder.append("很抱歉！您的新建")
                                .append(str)
                                .append("及该")
                                .append(str)
                                .append("管理员的认证申请被驳回，原因为")
                                .append(bean.getContent())
                                .append("，请您按照要求重新提交。如有问题，请致电400-555-0100转1咨询。");
                        break;
                }
            } else {
                switch (Integer.valueOf(bean.getStatus())) {
                    case 1:
                        if (position == getCount() - 1) {
                            stringBuilder.append("您的").append(str)
                                    .append("管理员的认证申请已经提交，系统管理员将在48小时内进行反馈认证结果，请耐心等待。");
                        } else {
                            stringBuilder.append("您\"重新提交\"").append(str)
                                    .append("管理员的认证申请已经提交，系统管理员将在48小时内进行反馈认证结果，请耐心等待。");
                        }
                        break;
                    case 3:
                        stringBuilder.append("您的").append(str)
                                .append("管理员的认证申请已经受理，请您耐心等待。");
                        break;
                    case 5:
                        stringBuilder.append("认证资料审核中，请您耐心等待。");
                        break;
                    case 7:
                        stringBuilder.append("目前您提交的认证资料已经通过初审，请耐心等待最终审核结果。");
                        break;
                    case 10:
                        // This uses the same single-entry rule as the member flow's status 10; the
                        // new-entry branch has no such case.
                        if (getCount() == 1) {
                            stringBuilder.append("您已被").append(str)
                                    .append("管理员添加到该").append(str)
                                    .append("联系人列表。");
                        } else {
                            stringBuilder.append("恭喜您！您的").append(str)
                                    .append("管理员的认证申请已经通过。");
                        }
                        break;
                    case 15:
                        stringBuilder.append("很抱歉！您的").append(str)
                                .append("管理员的认证申请被驳回，原因为")
                                .append(bean.getContent())
                                .append("，请您按照要求重新提交。如有问题，请致电400-555-0100转1咨询。");
                        break;
                }
            }
        } else {//品牌、项目公司认证流程
            // Any flow type other than 0 or 1 is the company certification flow, whose messages
            // carry no project prefix, so the builder is emptied first; its status 1 keeps the
            // last-row rule.
            stringBuilder.delete(0, stringBuilder.length());
            switch (Integer.valueOf(bean.getStatus())) {
                case 1:
                    if (position == getCount() - 1) {
                        stringBuilder.append("您的公司认证认证申请已经提交，系统管理员将在48小时内进行反馈认证结果，请耐心等待。");
                    } else {
                        stringBuilder.append("您\"重新提交\"").append("公司认证申请已经提交，系统管理员将在48小时内进行反馈认证结果，请耐心等待。");
                    }
                    break;
                case 3:
                    stringBuilder.append("您提交的公司认证申请已经受理，请您耐心等待。");
                    break;
                case 5:
                    stringBuilder.append("认证资料审核中，请您耐心等待。");
                    break;
                case 7:
                    stringBuilder.append("目前您提交的认证资料已经通过初审，请耐心等待最终审核结果。");
                    break;
                case 10:
                    stringBuilder.append("恭喜您！您的公司认证申请已经通过。");
                    break;
                case 15:
                    stringBuilder.append("很抱歉！您的")
                            .append("公司认证申请被驳回，原因为")
                            .append(bean.getContent())
                            .append("，请您按照要求重新提交。如有问题，请致电400-555-0100转1咨询。");
                    break;
            }
        }
        // An unmatched status gives empty text in the company flow and only the prefix in the
        // other flows.
        holder.content.setText(stringBuilder.toString());
        holder.time.setText(DateFormatter.format(bean.getAuditTime()));
        return convertView;
    }

    /**
     * Holds the row's subviews so that recycled rows skip findViewById.
     */
    static class CertifyLogViewHolder {
        ImageView icon;
        View      timeLine;
        TextView  content;
        TextView  time;
    }
}
