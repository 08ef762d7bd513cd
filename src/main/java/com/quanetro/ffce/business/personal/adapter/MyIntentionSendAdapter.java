/*
 * Feeds a list view with the intentions the current user has sent, one row per result bean in the
 * results list. setData swaps that list and triggers a redraw. getView then inflates or recycles a
 * row and caches its child views in a ViewHolder tag. It fills the row from either the
 * supply-and-demand requirement (reference type 2) or the brand requirement (reference type 1),
 * then shows the receiver's profile and the intention status strip, and wires handlers that
 * navigate, call or chat. Those handlers cast the stored context to Activity or BaseActivity, so
 * the adapter must be built with such an activity.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.quanetro.ffce.business.personal.activity.MyIntentionDetailActivity;
import com.quanetro.ffce.business.personal.model.MyIntentionMySendBean;
import com.quanetro.ffce.business.personal.model.VoipBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.BaseActivity;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

public class MyIntentionSendAdapter extends BaseAdapter {

    /**
     * Backing rows; starts empty so getCount is 0 before setData, and is replaced by the caller's
     * own list object on setData rather than filled from it.
     */
    private ArrayList<MyIntentionMySendBean.PageBean.ResultBean> results = new ArrayList<>();

    /**
     * Used for resources and inflation, and cast to Activity or BaseActivity inside the click
     * handlers.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * One loader shared by every row's logo, configured once in the constructor.
     */
    private ImageLoader2 imageLoader;


    @Override
    public Object getItem(int i) {
        // Delegates to getBean, so an out-of-range position throws from ArrayList.get the same
        // way.
        return getBean(i);
    }

    public MyIntentionSendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // The image_error drawable is decoded once and passed to ImageLoader2 as its default
        // cover, so all rows share that single bitmap.
        Bitmap defaultCover = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.image_error);
        imageLoader = new ImageLoader2(defaultCover, true);
        imageLoader.setQuality(8);
        imageLoader.setAlwaysReplace(false);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    public MyIntentionMySendBean.PageBean.ResultBean getBean(int position) {
        return results.get(position);
    }

    /**
     * A null argument clears the current list in place, leaving the adapter empty; otherwise the
     * adapter keeps the caller's list object itself, so later edits to it appear on the next
     * notify. Either way notifyDataSetChanged asks the list view to redraw.
     */
    public void setData(ArrayList<MyIntentionMySendBean.PageBean.ResultBean> datas) {
        if (datas == null) {
            results.clear();
        } else {
            results = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever setData replaces or reorders rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Only a fresh row inflates the layout and looks up every child; the holder is stored as
        // the tag so a recycled convertView skips all findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.item_send_intention, null);
            holder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
            holder.logoNameView = (TextView) convertView.findViewById(R.id.logo_name_tv);
            holder.introduceView = (TextView) convertView.findViewById(R.id.introduce_tv);
            holder.areaView = (TextView) convertView.findViewById(R.id.area_tv);
            holder.cooperateTimeView = (TextView) convertView.findViewById(R.id.cooperate_time_tv);
            holder.expandAreaView = (TextView) convertView.findViewById(R.id.expand_area_tv);
            holder.searchAreaChangeView = (TextView) convertView.findViewById(R.id.item_search_area_change);
            holder.detailInfoLayout = (RelativeLayout) convertView.findViewById(R.id.detail_info_rl);
            holder.djLayout = (RelativeLayout) convertView.findViewById(R.id.dj_rl);

            holder.userLayout = (LinearLayout) convertView.findViewById(R.id.user_ll);
            holder.headView =  (ImageView) convertView.findViewById(R.id.head_iv);
            holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
            holder.jobView = (TextView) convertView.findViewById(R.id.job_tv);
            holder.callView = (ImageView) convertView.findViewById(R.id.call_iv);
            holder.msgView = (ImageView) convertView.findViewById(R.id.msg_iv);


            holder.intentionStateLayout = (LinearLayout) convertView.findViewById(R.id.intention_state_ll);
            holder.middleLineLeftView = convertView.findViewById(R.id.middle_line_left);
            holder.intentionStateView = (TextView) convertView.findViewById(R.id.intention_state_tv);
            holder.middleLineRightView = convertView.findViewById(R.id.middle_line_right);
            holder.refuseView = (TextView) convertView.findViewById(R.id.refuse_tv);
            holder.dealSuccessView = (ImageView) convertView.findViewById(R.id.deal_success_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyIntentionMySendBean.PageBean.ResultBean data = getBean(position);
        // Rows are recycled, so the area-adjustable badge is hidden first and shown again below
        // only when this row's requirement allows it.
        holder.searchAreaChangeView.setVisibility(View.GONE);//灰色缺省时隐藏
        // itemState stays 1 unless one of the two requirement branches reads a status; it later
        // decides whether the bottom bar is shown.
        int itemState = 1;//发送时默认意向建立

        //供需
        if(data.getReferenceType() == 2 && data.getSubjectRequirement() != null) {
            // Supply-and-demand branch, run only for reference type 2 with a requirement present;
            // the brand branch tests type 1, so at most one branch fills a row.
            final MyIntentionMySendBean.PageBean.ResultBean.SubjectRequirementBean sendbean = data.getSubjectRequirement();

            sendbean.getId();

            String url = sendbean.getSubjectRequirementPicture();
            // The logo URL goes through UIHelper.buildImageUrlWidth with 200 before loading, and
            // the loader's third argument is the raw url prefixed with icon_s.
            imageLoader.displayImage(UIHelper.buildImageUrlWidth(url,200),holder.logoView, "icon_s" + url);
            itemState = sendbean.getStatus();

            holder.logoNameView.setText(sendbean.getSubjectName());//供需标题
            // cooperateTimeView shows the area here, e.g. area 120 gives 120平米, and for type 6 the
            // ad size is added, e.g. 300 by 200 gives 120平米(300x200).
            StringBuilder sb = new StringBuilder();
            //构建面积字段
            sb.append(sendbean.getPropertyArea()).append("平米");
            //构建业态类型text
            switch (sendbean.getType()) {
                // Requirement types 1 to 6 each pick a label string; other types set no label.
                case 1:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_brand));
                    break;
                case 2:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_address));
                    break;
                case 3:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_shop));
                    break;
                case 4:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_industry));
                    break;
                case 5:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_meetings_all));
                    break;
                case 6:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_ad_all));
                    sb.append("(").append(sendbean.getAdvPositionWidth()).append("x").append(sendbean.getAdvPositionHeight()).append(")");
                    break;
                default:
                    break;
            }
            holder.cooperateTimeView.setText(sb.toString());
            // Adjustable flag 1 reveals the badge that was hidden at the top of getView.
            if (sendbean.getPropertyAreaAdjustable() == 1) {
               holder.searchAreaChangeView.setVisibility(View.VISIBLE);
            }
            //构建区域字段
            sb = new StringBuilder();
            // Region text: no province and no city gives 全国 (nationwide), a province alone gives
            // its name, otherwise province plus -city when the city name is non-empty, e.g. P-C.
            if (sendbean.getProvince() == null && sendbean.getCity() == null) {
                sb.append("全国");
            } else if (sendbean.getProvince() != null && sendbean.getCity() == null) {
                sb.append(sendbean.getProvince().getName());
            } else {
                sb.append(sendbean.getProvince().getName());
                if (!TextUtils.isEmpty(sendbean.getCity().getName())) {
                    sb.append("-").append(sendbean.getCity().getName());
                }
            }
            holder.areaView.setText(sb.toString());

            //构建业态字段
            List<MyIntentionMySendBean.PageBean.ResultBean.SubjectRequirementBean.BusinessTypesBean> busi = sendbean.getBusinessTypes();
            // Each business type name is followed by a slash and the last slash is cut on the next
            // line, e.g. names A and B give A/B/ then A/B; a null or empty list yields an empty
            // string.
            if (busi != null && busi.size() > 0) {
                sb = new StringBuilder();
                for (MyIntentionMySendBean.PageBean.ResultBean.SubjectRequirementBean.BusinessTypesBean b : busi) {
                    sb.append(b.getName()).append("/");
                }
            }
            String expandArea = busi != null && busi.size() > 0 ? sb.substring(0, sb.length() - 1) : "";
            holder.expandAreaView.setText(expandArea);
            // Tapping the detail area opens a project page for requirement types 3 to 6, passing
            // the requirement id and subject id as strings; types 1 and 2 do nothing here.
            holder.detailInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    switch (sendbean.getType()){
                        case 3:
                            UrlNavigator.openShopProject((Activity) context,""+sendbean.getId(),""+sendbean.getSubjectId());
                            break;
                        case 4:
                            UrlNavigator.openIndustryProject((Activity) context,""+sendbean.getId(),""+sendbean.getSubjectId());
                            break;
                        case 5:
                            UrlNavigator.openMeetingProject((Activity) context,""+sendbean.getId(),""+sendbean.getSubjectId());
                            break;
                        case 6:
                            UrlNavigator.openAdProject((Activity) context,""+sendbean.getId(),""+sendbean.getSubjectId());
                            break;
                        default:
                            break;

                    }

                }
            });
        }
        //品牌
        if(data.getReferenceType() == 1 && data.getBrandRequirement() != null){
            // Brand branch, reference type 1; its status replaces the default itemState.
            final MyIntentionMySendBean.PageBean.ResultBean.BrandRequirementBean brand = data.getBrandRequirement();
            brand.getId();
            itemState = brand.getStatus();

            // Skips loading when the brand has no logo URL.
            if (!TextUtils.isEmpty(brand.getBrandLogo())) {
                imageLoader.displayImage(UIHelper.buildImageUrlWidth(brand.getBrandLogo(),200),holder.logoView, "icon_s" + brand.getBrandLogo());
            }

            holder.logoNameView.setText(brand.getBrandName());//品牌名
            //构建面积字段
            String area ;
            //构建业态类型text
            switch (brand.getType()) {
                // Type 1 fills area from the minimum property area and cooperation years through
                // format strings, type 2 fills the expand count and the investment capital
                // formatted by AreaFormatter, and types 3 to 6 set only the label.
                case 1:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_address));
                    //区域
                    area = String.format(context.getResources().getString(R.string.string_brand_home_area), brand.getPropertyAreaMin() + "");
                    if(!TextUtils.isEmpty(area)){
                        holder.areaView.setText(area);
                    }
                    String cooperateTime = String.format(context.getResources().getString(R.string.string_brand_home_cooperate_time), brand.getCooperationYears() + "");
                    if(!TextUtils.isEmpty(cooperateTime)){
                        holder.cooperateTimeView.setText(cooperateTime);
                    }
                    break;
                case 2:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_brand));
                    //门店数
                    area = String.format(context.getResources().getString(R.string.string_brand_home_shop_num), brand.getExpandCount() + "");
                    if(!TextUtils.isEmpty(area)){
                        holder.areaView.setText(area);
                    }
                    String money = String.format(context.getResources().getString(R.string.string_brand_home_money), AreaFormatter.formatCapital(brand.getInvestmentCapital()));
                    if(!TextUtils.isEmpty(money)){
                        holder.cooperateTimeView.setText(money);
                    }
                    break;
                case 3:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_shop));
                    break;
                case 4:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_industry));
                    break;
                case 5:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_meetings));
                    break;
                case 6:
                    holder.introduceView.setText(context.getString(R.string.string_fragment_publish_ad));
                    break;
                default:
                    break;
            }

            //构建扩张区域字段
            String expandArea = buildExpandAreaText(brand.getBrdReqExpandAreaList());
            // buildExpandAreaText falls back to the country string when the list is empty, and its
            // result is inserted into the expand-area template.
            final String expandText = String.format(context.getResources().getString(R.string.string_brand_home_expand_area), expandArea);
            if(!TextUtils.isEmpty(expandText)){
                holder.expandAreaView.setText(expandText);
            }

            // Only types 1 and 2 navigate: type 1 to brand expansion, type 2 to brand proxy, each
            // with the requirement id and the brand id.
            holder.detailInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转品牌
                    if (brand.getType() == 1) {
                        UrlNavigator.openBrandExpansion((Activity) context, "" + brand.getId(), "" + brand.getBrandId() );
                    } else if (brand.getType() == 2) {
                        UrlNavigator.openBrandProxy((Activity) context, "" + brand.getId(), "" + brand.getBrandId());
                    }
                }
            });
        }



        //由于字段一样，在这做一下分别赋值并处理事件
        if(itemState == 1){
            // The bottom bar hides for state 1, which is also the value when neither branch ran,
            // and shows for any other status.
            holder.djLayout.setVisibility(View.GONE);
        }else{
            holder.djLayout.setVisibility(View.VISIBLE);
        }

        // The receiver's avatar, auth name and title fill the user block; userBean and bean are
        // captured by the click handlers below.
        final PersonalBean userBean = data.getReceiver();
        ImageLoaderHelper.displayHead(UIHelper.buildImageUrlWidth(userBean.getHeadImgId(), 100), holder.headView);
        final PersonalBean.SupplementAuthDetailBean bean = userBean.getSupplementAuthDetail();
        holder.nameView.setText(bean.getUserAuthName());
        holder.jobView.setText(bean.getAuthTitle());

        //item重置
        holder.intentionStateLayout.setVisibility(View.GONE);
        // All status views are hidden first because the row may be recycled; the chain below shows
        // only what the current status needs.
        holder.refuseView.setVisibility(View.GONE);
        holder.dealSuccessView.setVisibility(View.GONE);

        int status = data.getStatus();

        // Statuses 4 and 7 draw the strip in gray: 4 shows 已拒绝 (rejected) with the rejection
        // reason below, 7 shows 意向终止 (intention ended).
        if(status==4||status==7){
            holder.intentionStateLayout.setVisibility(View.VISIBLE);
            holder.middleLineLeftView.setBackgroundColor(Color.parseColor("#999999"));
            holder.middleLineRightView.setBackgroundColor(Color.parseColor("#999999"));
            holder.intentionStateView.setTextColor(Color.parseColor("#999999"));
            if(status==4){
                holder.intentionStateView.setText("已拒绝");
                holder.refuseView.setVisibility(View.VISIBLE);
                holder.refuseView.setText("拒绝理由： " + data.getRejectionReasons());
            }else{
                holder.intentionStateView.setText("意向终止");
            }
        }else if(status==3||status==1){
            // Statuses 1 and 3 draw the strip in orange: 1 shows 待确认 (awaiting confirmation), 3
            // shows 初步确认 (preliminarily confirmed).
            holder.intentionStateLayout.setVisibility(View.VISIBLE);
            holder.middleLineLeftView.setBackgroundColor(Color.parseColor("#FFA401"));
            holder.middleLineRightView.setBackgroundColor(Color.parseColor("#FFA401"));
            holder.intentionStateView.setTextColor(Color.parseColor("#FFA401"));
            if(status == 1){
                holder.intentionStateView.setText("待确认");
            }else{
                holder.intentionStateView.setText("初步确认");
            }
        }else if(status==6){
            // Status 6 shows only the deal-success mark; any other status leaves the strip, reason
            // and mark all hidden.
            holder.dealSuccessView.setVisibility(View.VISIBLE);
        }


        
        // Opens the receiver's contact detail for a result with request code 501, which needs an
        // Activity context.
        holder.userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.openContactDetailForResult((Activity) context, bean.getUserId(), 501);
            }
        });


        holder.callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VoipCallStarter gets the receiver's user id and a listener; when it hands back
                // an entity, the hosting BaseActivity dials with its safety number and call
                // identifier.
                UIHelper.VoipCallStarter voipCallStarter = new UIHelper.VoipCallStarter(context, "" + bean.getUserId(), new UIHelper.VoipCallStarter.OnVoipEntityListener() {
                    @Override
                    public void onVoipEntity(VoipBean.EntityBean entity) {
                        ((BaseActivity)context).toMakeCall(entity.getSafetyNumber(),entity.getCallIdentifier());                    }
                });
                voipCallStarter.startVoipCall();
            }
        });
        holder.msgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a chat with the receiver using their user id and mobile number.
                UIHelper.startChatWithUser((Activity) context, bean.getUserId() + "", userBean.getMobile(), "name");
            }
        });


        return convertView;
    }

    /**
     * Joins the expand areas with slashes, preferring each entry's city name, then its province
     * name, then the country string when both are empty; e.g. entries city A, province B only, and
     * an empty one give A/B/ followed by the country string. A null or empty list yields the
     * country string alone.
     */
    private String buildExpandAreaText(ArrayList<MyIntentionMySendBean.PageBean.ResultBean.BrandRequirementBean.BrdReqExpandAreaListBean> datas) {
        StringBuffer stringBuffer = new StringBuffer();

        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                // The separator goes before every entry after the first, so no trailing slash
                // needs trimming, unlike the business-type join in getView.
                if (i != 0) stringBuffer.append("/");
                if (!TextUtils.isEmpty(datas.get(i).getCityName())) {
                    stringBuffer.append(datas.get(i).getCityName());
                    continue;
                }
                if (!TextUtils.isEmpty(datas.get(i).getProvinceName())) {
                    stringBuffer.append(datas.get(i).getProvinceName());
                    continue;
                }
                stringBuffer.append(MyApplication.getInstance().getResources().getString(R.string.string_intention_country));
            }
        } else {
            stringBuffer.append(MyApplication.getInstance().getResources().getString(R.string.string_intention_country));
        }

        return stringBuffer.toString();
    }


    /**
     * Child views of one row, looked up once per inflated layout and reused through the view tag.
     */
    class ViewHolder {
         ImageView logoView;
         TextView logoNameView ;
         TextView introduceView ;
         TextView areaView ;
         TextView cooperateTimeView ;
         TextView expandAreaView ;
         TextView searchAreaChangeView ;
         RelativeLayout detailInfoLayout;



        private RelativeLayout djLayout; //底部整条
        private LinearLayout userLayout; //左部人员

        private ImageView headView;
        private TextView nameView;
        private TextView jobView;
        private ImageView callView ;
        private ImageView msgView ;


        private LinearLayout intentionStateLayout ; //中部 意向状态整条
        private View middleLineLeftView ; //左线
        private TextView intentionStateView ;//状态文字
        private View middleLineRightView ; //右线
        private TextView refuseView;//拒绝理由 可以隐藏


        private ImageView dealSuccessView;  //右部 成交标志
    }
}
