/*
 * Backs a swipeable list of the user's favorite requirements, where each row holds either a
 * subject requirement (type 2) or a brand requirement (type 1). The swipe adapter base calls
 * generateView to inflate a row and fillValues to bind it. fillValues reads the matching entry,
 * fills the logo, name, type label, area and location texts, and wires a click on the detail area
 * that opens a page chosen by the entry type. A click on the swipe container passes the position,
 * requirement type and entry id to the listener. Each bind's holder records whether its swipe
 * layout is open, and detail clicks are ignored while it is.
 */
package com.quanetro.ffce.business.personal.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.model.PersonalRavoritesReqBean;
import com.quanetro.ffce.business.personal.model.PersonalRavoritesReqBean.BrandRegion;
import com.quanetro.ffce.business.personal.model.PersonalRavoritesReqBean.BrandRequirementEntry;
import com.quanetro.ffce.business.personal.model.PersonalRavoritesReqBean.PlazaRegion;
import com.quanetro.ffce.business.personal.model.PersonalRavoritesReqBean.Requirement;
import com.quanetro.ffce.business.personal.model.PersonalRavoritesReqBean.SubjectRequirementEntry;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoader2;

import java.util.ArrayList;

/**
 * app 我收藏的需求的adapter
 * 
 */
public class FavoriteRequirementAdapter extends BaseSwipeAdapter {
    private Context context;
    /**
     * Never null. It may be the caller's own list object after setRequirements.
     */
    private ArrayList<PersonalRavoritesReqBean.Requirement> requirements;
    private LayoutInflater inflater;
    /**
     * One shared loader for all rows. It is built in the constructor with the decoded image_error
     * bitmap, and its quality and replace settings are fixed there too.
     */
    private ImageLoader2 imageDisplayer;
    /**
     * May be null. Container clicks are then ignored.
     */
    private OnRequirementActionListener listener;

    public FavoriteRequirementAdapter(Context context, OnRequirementActionListener listener) {
        this.context = context;
        requirements = new ArrayList<>();
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        imageDisplayer = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.image_error), true);
        imageDisplayer.setQuality(8);
        imageDisplayer.setAlwaysReplace(false);
    }

    @Override
    public int getCount() {
        return requirements.size();
    }

    @Override
    public Object getItem(int position) {
        return getRequirement(position);
    }

    public Requirement getRequirement(int position) {
        return requirements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null argument clears the current list. Any other list is adopted as the same object, not
     * copied, so later changes the caller makes to it change what getCount and getRequirement
     * return.
     */
    public void setRequirements(ArrayList<PersonalRavoritesReqBean.Requirement> requirements) {
        if (requirements == null) {
            this.requirements.clear();
        } else {
            this.requirements = requirements;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id inside its inflated view.
        return R.id.swipelayout;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated without a parent. fillValues does all binding.
        return inflater.inflate(R.layout.item_favorite_requirement, null, false);
    }

    @Override
    public void fillValues(final int position, View rowView) {
        // A fresh holder is built and its views looked up on every bind, not stored as a tag. Each
        // bind also adds a new swipe listener to this row's layout.
        final RequirementViewHolder viewHolder = new RequirementViewHolder();
        viewHolder.logoIv = (ImageView) rowView.findViewById(R.id.logo_iv);
        viewHolder.logoNameTv = (TextView) rowView.findViewById(R.id.logo_name_tv);
        viewHolder.introduceTv = (TextView) rowView.findViewById(R.id.introduce_tv);
        viewHolder.areaTv = (TextView) rowView.findViewById(R.id.area_tv);
        viewHolder.cooperateTimeTv = (TextView) rowView.findViewById(R.id.cooperate_time_tv);
        viewHolder.expandAreaTv = (TextView) rowView.findViewById(R.id.expand_area_tv);
        viewHolder.areaChangeTv = (TextView) rowView.findViewById(R.id.item_search_area_change);
        viewHolder.detailInfoLayout = (RelativeLayout) rowView.findViewById(R.id.detail_info_rl);
        viewHolder.swipeLayout = (SwipeLayout) rowView.findViewById(R.id.swipelayout);
        // Swiping is on, but only in the direction left open by disabling left swipe.
        viewHolder.swipeLayout.setSwipeEnabled(true);
        viewHolder.swipeLayout.setLeftSwipeEnabled(false);
        viewHolder.swipeContainer = (RelativeLayout) rowView.findViewById(R.id.rl_swipe);
        final Requirement requirement = getRequirement(position);
        // Stays 0 unless one of the two branches below matches. That 0 is then what the container
        // click reports to the listener.
        int entryId = 0;
        // Subject branch: taken only for type 2 with a non-null subject entry.
        if (requirement.getType() == 2
                && requirement.getSubjectRequirementEntry() != null) {
            final SubjectRequirementEntry entry = requirement.getSubjectRequirementEntry();
            entryId = entry.getId();
            // 需求对应要展示的相关主体需求大图
            imageDisplayer.displayImage(
                    UIHelper.buildImageUrlWidth(entry.getSubjectRequirementPicture(), 200),
                    viewHolder.logoIv,
                    "icon_s" + entry.getSubjectRequirementPicture());
            viewHolder.logoNameTv.setText(entry.getSubjectName());
            // 面积
            StringBuilder areaBuilder = new StringBuilder();
            // For example, area 50 gives "50平米". Type 6 then appends the ad size, so width 300 and
            // height 200 give "50平米(300x200)".
            areaBuilder.append(entry.getPropertyArea()).append("平米");
            // The entry type picks the intro label. Any value outside 1 to 6 sets no label here.
            switch (entry.getType()) {
                case 1:
                    viewHolder.introduceTv.setText(this.context.getString(R.string.string_fragment_publish_brand));
                    break;
                case 2:
                    viewHolder.introduceTv.setText(this.context.getString(R.string.string_fragment_publish_address));
                    break;
                case 3:
                    viewHolder.introduceTv.setText(this.context.getString(R.string.string_fragment_publish_shop));
                    break;
                case 4:
                    viewHolder.introduceTv.setText(this.context
                            .getString(R.string.string_fragment_publish_industry));
                    break;
                case 5:
                    viewHolder.introduceTv.setText(this.context
                            .getString(R.string.string_fragment_publish_meetings_all));
                    break;
                case 6:
                    viewHolder.introduceTv.setText(this.context
                            .getString(R.string.string_fragment_publish_ad_all));
                    areaBuilder.append("(").append(entry.getAdvPositionWidth()).append("x")
                            .append(entry.getAdvPositionHeight()).append(")");
                    break;

                default:
                    break;
            }
            viewHolder.cooperateTimeTv.setText(areaBuilder.toString());
            // 面积是否可调整
            if (entry.getPropertyAreaAdjustable() == 1) {
                viewHolder.areaChangeTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.areaChangeTv.setVisibility(View.GONE);
            }
            // 省份 - 城市
            areaBuilder = new StringBuilder();
            // Neither province nor city gives the national text. A province alone gives the
            // province name. Otherwise the result is province and city joined by "-", e.g. "A-B",
            // and the "-" part is dropped when the city name is empty.
            if (entry.getProvince() == null && entry.getCity() == null) {
                areaBuilder.append("全国");
            } else if (entry.getProvince() != null && entry.getCity() == null) {
                areaBuilder.append(entry.getProvince().getName());
            } else {
                areaBuilder.append(entry.getProvince().getName());
                if (!TextUtils.isEmpty(entry.getCity().getName())) {
                    areaBuilder.append("-").append(entry.getCity().getName());
                }
            }
            viewHolder.areaTv.setText(areaBuilder.toString());
            // 业务类型
            ArrayList<PlazaRegion> businessTypes = entry.getBusinessTypes();
            if (businessTypes != null && businessTypes.size() > 0) {
                areaBuilder = new StringBuilder();
                for (PlazaRegion plazaRegion : businessTypes) {
                    areaBuilder.append(plazaRegion.getName()).append("/");
                }
            }
            // When business types were added, drops the trailing "/" left by the loop above, so
            // "A/B/" becomes "A/B". Otherwise the location text is used as is.
            String expandArea = businessTypes != null && businessTypes.size() > 0
                    ? areaBuilder.substring(0, areaBuilder.length() - 1) : areaBuilder.toString();
            viewHolder.expandAreaTv.setText(expandArea);

            // Ignored while this row's swipe is open. Entry types 3 to 6 open their project pages
            // with the entry id and subject id as strings, while types 1 and 2 do nothing.
            viewHolder.detailInfoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (viewHolder.swiping) {
                        return;
                    }
                    switch (entry.getType()) {
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            // The cast requires the adapter's context to be an Activity.
                            UrlNavigator.openShopProject((Activity) context, "" + entry.getId(),
                                    "" + entry.getSubjectId());
                            break;
                        case 4:
                            UrlNavigator.openIndustryProject((Activity) context, "" + entry.getId(),
                                    "" + entry.getSubjectId());
                            break;
                        case 5:
                            UrlNavigator.openMeetingProject((Activity) context, "" + entry.getId(),
                                    "" + entry.getSubjectId());
                            break;
                        case 6:
                            UrlNavigator.openAdProject((Activity) context, "" + entry.getId(),
                                    "" + entry.getSubjectId());
                            break;
                    }
                }
            });
        }
        // A separate if rather than else-if. The two type checks exclude each other, so at most
        // one branch binds the row.
        if (requirement.getType() == 1
                && requirement.getBrandRequirementEntry() != null) {
            final BrandRequirementEntry entry = requirement.getBrandRequirementEntry();
            entryId = entry.getId();
            // 品牌logo
            if (entry.getRequirementPic() != null && entry.getRequirementPic().size() > 0) {
                imageDisplayer.displayImage(UIHelper.buildImageUrlWidth(entry.getRequirementPic()
                        .get(0).getPicId(), 200), viewHolder.logoIv, "icon_s"
                        + entry.getRequirementPic().get(0).getPicId());
            } else {
                viewHolder.logoIv.setImageDrawable(null);
            }
            viewHolder.logoNameTv.setText(entry.getBrandName());
            // These texts and the hint are reset first, because only entry types 1 and 2 fill them
            // below.
            viewHolder.areaTv.setText("");
            viewHolder.cooperateTimeTv.setText("");
            viewHolder.areaChangeTv.setVisibility(View.GONE);
            // 需求类型
            switch (entry.getType()) {
                case 1:
                    // 需要地铺类型
                    viewHolder.introduceTv.setText(context
                            .getString(R.string.string_fragment_publish_address));
                    // For type 1, the minimum area and the cooperation years are formatted into
                    // string resources. For example, a minimum area of 80 is passed as "80".
                    String home_area = String.format(context.getResources().getString(
                            R.string.string_brand_home_area), entry.getPropertyAreaMin() + "");
                    if (!TextUtils.isEmpty(home_area)) {
                        viewHolder.areaTv.setText(home_area);
                    }
                    String cooperationTime = String.format(context.getResources().getString(
                            R.string.string_brand_home_cooperate_time), entry.getCooperationYears()
                            + "");
                    if (!TextUtils.isEmpty(cooperationTime)) {
                        viewHolder.cooperateTimeTv.setText(cooperationTime);
                    }
                    break;
                case 2:
                    // 需要招加盟商
                    viewHolder.introduceTv.setText(context
                            .getString(R.string.string_fragment_publish_brand));
                    // For type 2, the expand count and the investment capital are shown. The
                    // capital goes through AreaFormatter.formatCapital before formatting.
                    String shop = String.format(context.getResources().getString(
                            R.string.string_brand_home_shop_num), entry.getExpandCount() + "");
                    if (!TextUtils.isEmpty(shop)) {
                        viewHolder.areaTv.setText(shop);
                    }
                    String expandMoney = String.format(context.getResources().getString(
                            R.string.string_brand_home_money),
                            AreaFormatter.formatCapital(entry.getInvestmentCapital()));
                    if (!TextUtils.isEmpty(expandMoney)) {
                        viewHolder.cooperateTimeTv.setText(expandMoney);
                    }
                    break;
                case 3:
                    // 需要资源店
                    viewHolder.introduceTv.setText(context
                            .getString(R.string.string_fragment_publish_shop));
                    break;
                case 4:
                    // 需要产业对接
                    viewHolder.introduceTv.setText(context
                            .getString(R.string.string_fragment_publish_industry));
                    break;
                case 5:
                    // 需要资源会议
                    viewHolder.introduceTv.setText(context
                            .getString(R.string.string_fragment_publish_meetings));
                    break;
                case 6:
                    // 需要广告
                    viewHolder.introduceTv.setText(context
                            .getString(R.string.string_fragment_publish_ad));
                    break;

                default:
                    break;
            }
            // 拓展区域
            String expandAreas = joinRegionNames(entry.getBrdReqExpandAreaList());
            String expandArea = String.format(context.getResources().getString(
                    R.string.string_brand_home_expand_area), expandAreas);
            if (!TextUtils.isEmpty(expandArea)) {
                viewHolder.expandAreaTv.setText(expandArea);
            }
            // Ignored while swiping. Only entry types 1 and 2 navigate, each passing the entry id
            // and brand id as strings.
            viewHolder.detailInfoLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (viewHolder.swiping) {
                        return;
                    }
                    if (entry.getType() == 1) {
                        // 地铺
                        UrlNavigator.openBrandExpansion((Activity) context, entry.getId() + "", entry.getBrandId()
                                + "");
                    } else if (entry.getType() == 2) {
                        // 加盟商
                        UrlNavigator.openBrandProxy((Activity) context, entry.getId() + "", entry.getBrandId()
                                + "");
                    }
                }
            });
        }
        // Copies the id into a final local so the anonymous listener below can capture it.
        final int finalId = entryId;
        // Reports the position, the requirement's own type (1 brand, 2 subject) and the bound
        // entry id, but only when a listener was given.
        viewHolder.swipeContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemAction(position, requirement.getType(), finalId);
                }
            }
        });
        // Keeps viewHolder.swiping true between onOpen and onClose, which is what the detail click
        // handlers check. The other callbacks do nothing.
        viewHolder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                viewHolder.swiping = true;
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                viewHolder.swiping = false;
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float leftOffset, float topOffset) {
            }
        });
    }

    class RequirementViewHolder {
        ImageView logoIv;
        TextView logoNameTv;
        TextView introduceTv;
        TextView areaTv;
        TextView cooperateTimeTv;
        TextView expandAreaTv;
        TextView areaChangeTv;
        RelativeLayout detailInfoLayout;
        SwipeLayout swipeLayout;
        RelativeLayout swipeContainer;
        /**
         * True while this bind's swipe layout is open. Written only by the swipe listener.
         */
        boolean swiping;
    }

    /**
     * Receives clicks on a row's swipe container.
     */
    public interface OnRequirementActionListener {
        /**
         * 定义item点击事件回调
         * 
         * @param position
         *            当前item对应的数据position
         * @param entryType
         *            请求接口需要传入，1表示品牌需求，2表示主体需求
         * @param entryId
         *            请求接口需要传入
         */
        public void onItemAction(int position, int entryType, int entryId);
    }

    /**
     * Builds one text from the regions, separated by "/". Each region gives its city name, else
     * its province name, else the national text. For example, [city X], [province Y only],
     * [neither] gives "X/Y/" followed by the national text. A null or empty list gives "".
     */
    private String joinRegionNames(ArrayList<BrandRegion> regions) {
        StringBuffer resultName = new StringBuffer();
        if (regions != null && regions.size() > 0) {
            for (int i = 0; i < regions.size(); i++) {
                if (i != 0) {
                    resultName.append("/");
                }
                if (!TextUtils.isEmpty(regions.get(i).getCityName())) {
                    resultName.append(regions.get(i).getCityName());
                } else {
                    if (!TextUtils.isEmpty(regions.get(i).getProvinceName())) {
                        resultName.append(regions.get(i).getProvinceName());
                    } else {
                        resultName.append(MyApplication.getInstance().getResources()
                                .getString(R.string.string_intention_country));
                    }
                }
            }
        }
        return resultName.toString();
    }
}
