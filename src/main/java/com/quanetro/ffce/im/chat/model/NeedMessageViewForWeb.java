/*
 * Builds one card view for a brand or project requirement. The constructor inflates the
 * item_need_message layout and looks up its child views once. A caller then fills the card with
 * either fillDataWithBrand or fillDataWithProject and takes the result from getView. Each fill
 * method records the request type and the IDs that the shared click listener reads later, so a tap
 * only navigates after a fill; before that the type is 0 and a tap does nothing. Texts that a fill
 * method does not set keep their earlier content, because nothing clears them.
 */
package com.quanetro.ffce.im.chat.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.util.AreaFormatter;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;

import java.util.List;

public class NeedMessageViewForWeb {

    private View rootView;
    private Context context;
    /**
     * Image loader created with a bitmap decoded from the image_error drawable; it shows the brand
     * logo or the first project picture in logoIv.
     */
    private ImageLoader2 bmpManager;
    private String jsonStr;
    private NEED_TYPE type;

    ImageView logoIv;                   //需求方logo
    TextView logoNameTv;                //需求方名字
    TextView introduceTv;               //需求方类型
    TextView areaTv;                    //品牌的面积，项目的位置
    TextView cooperateTimeTv;           //合作时间，投资金额，项目的面积
    TextView expandAreaTv;              //扩张范围，业态要求
    RelativeLayout detailInfoRl;
    TextView areaChangeTv;              //面积是否可调整
    private View line;

    private int requestType;            //请求类型，brand，address，shop，industry, meeting, ad
    private int id;                     //请求Id
    private int brandId;                //品牌Id
    private int subjectId;              //项目Id

    public NeedMessageViewForWeb(Context context, String jsonStr, NEED_TYPE type) {
        this.context = context;
        this.jsonStr = jsonStr;
        this.type = type;
        bmpManager = new ImageLoader2(BitmapFactory.decodeResource(
            context.getResources(), R.drawable.image_error), false);
        initView();
    }

    public View getView() {
        return rootView;
    }

    private void initView() {
        // Inflated with no parent, so the root's layout params do not apply until the caller adds
        // the view to a container.
        rootView = View.inflate(context, R.layout.item_need_message, null);

        logoIv = (ImageView) rootView.findViewById(R.id.logo_iv);
        logoNameTv = (TextView) rootView.findViewById(R.id.logo_name_tv);
        introduceTv = (TextView) rootView.findViewById(R.id.introduce_tv);
        areaTv = (TextView) rootView.findViewById(R.id.area_tv);
        cooperateTimeTv = (TextView) rootView.findViewById(R.id.cooperate_time_tv);
        expandAreaTv = (TextView) rootView.findViewById(R.id.expand_area_tv);
        detailInfoRl = (RelativeLayout) rootView.findViewById(R.id.detail_info_rl);
        areaChangeTv = (TextView) rootView.findViewById(R.id.item_search_area_change);
        line = rootView.findViewById(R.id.line);
        // The divider line is hidden on every card built here.
        line.setVisibility(View.GONE);

        // The listener reads requestType, id, brandId and subjectId at tap time, so it uses
        // whatever the most recent fill stored. It casts context to Activity, so the card must be
        // built with an Activity context or a tap throws ClassCastException. Types 1 and 2 pass
        // brandId, and types 3 to 6 pass subjectId; any other value, including the default 0, does
        // nothing.
        rootView.setOnClickListener(new View.OnClickListener() { // item点击
            @Override
            public void onClick(View v) {
                switch (requestType) {
                    case 1:
                        UrlNavigator.openBrandExpansion((Activity) context, String.valueOf(id), String.valueOf(brandId));
                        break;
                    case 2:
                        UrlNavigator.openBrandProxy((Activity) context, String.valueOf(id), String.valueOf(brandId));
                        break;
                    case 3:
                        UrlNavigator.openShopProject((Activity) context, String.valueOf(id), String.valueOf(subjectId));
                        break;
                    case 4:
                        UrlNavigator.openIndustryProject((Activity) context, String.valueOf(id), String.valueOf(subjectId));
                        break;
                    case 5:
                        UrlNavigator.openMeetingProject((Activity) context, String.valueOf(id), String.valueOf(subjectId));
                        break;
                    case 6:
                        UrlNavigator.openAdProject((Activity) context, String.valueOf(id), String.valueOf(subjectId));
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Fills the card from a brand bean. The logo loads only when a logo picture is present, at
     * width 120 and with a key of "icon_" plus its picture ID. Only types 1 and 2 set areaTv and
     * cooperateTimeTv; other types leave those texts as they were.
     */
    public void fillDataWithBrand(BrandReuirementBeanForWeb item) {
        requestType = item.getType();
        id = item.getId();
        brandId = item.getBrandId();

        if (item.getLogoPic() != null) {
            bmpManager.displayImage(UIHelper.buildImageUrlWidth(item.getLogoPic().getPicId(), 120), logoIv, "icon_" + item.getLogoPic().getPicId());
        }

        logoNameTv.setText(item.getZhName());
        // Type 1 shows a minimum property area and the cooperation years, and type 2 shows an
        // expansion count and the investment capital; each value is inserted into a format string
        // resource.
        switch (item.getType()) {
            case 1:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_address));
                String areaTitle = String.format(context.getResources().getString(R.string.string_brand_home_area),
                    AreaFormatter.format(item.getPropertyAreaMin()));
                if (!TextUtils.isEmpty(areaTitle)) {
                    areaTv.setText(areaTitle);
                }
                String timeTitle = String.format(context.getResources().getString(R.string.string_brand_home_cooperate_time),
                    item.getCooperationYears() + "");
                if (!TextUtils.isEmpty(timeTitle)) {
                    cooperateTimeTv.setText(timeTitle);
                }
                break;
            case 2:                     //拓店
                introduceTv.setText(context.getString(R.string.string_fragment_publish_brand));
                String brandCount = String.format(context.getResources().getString(R.string.string_brand_home_shop_num),
                    AreaFormatter.format(item.getExpandCount()));
                if (!TextUtils.isEmpty(brandCount)) {
                    areaTv.setText(brandCount);
                }
                String brandLoss = String.format(context.getResources().getString(R.string.string_brand_home_money),
                    AreaFormatter.format(item.getInvestmentCapital()));
                if (!TextUtils.isEmpty(brandLoss)) {
                    cooperateTimeTv.setText(brandLoss);
                }
                break;
            case 3:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_shop));
                break;
            case 4:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_industry));
                break;
            case 5:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_meetings));
                break;
            case 6:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_ad));
                break;
            default:
                break;
        }

        // The expansion area line is always written. When the list is null or empty, the format
        // argument is an empty string.
        String location = getLocationStr(item.getBrdReqExpandAreaList());
        String expandAreaStr = String.format(context.getResources().getString(R.string.string_brand_home_expand_area), location);
        if (!TextUtils.isEmpty(expandAreaStr)) {
            expandAreaTv.setText(expandAreaStr);
        }
    }

    /**
     * Fills the card from a project bean. The type ID picks the introduce label with a different
     * mapping from fillDataWithBrand: here type 1 gives the brand label and type 2 the address
     * label. Only the first requirement picture is loaded as the logo.
     */
    public void fillDataWithProject(ProjectReuirementBeanForWeb item) {
        requestType = item.getType().getId();
        id = item.getId();
        subjectId = item.getSubjectId();

        if (item.getRequirementPictures() != null && item.getRequirementPictures().size() > 0) {
            bmpManager.displayImage(UIHelper.buildImageUrlWidth(item.getRequirementPictures().get(0).getPicId(), 120), logoIv, "icon_" + item.getRequirementPictures().get(0).getPicId());
        }

        logoNameTv.setText(item.getSubjectName());
        StringBuilder stringBuilder = new StringBuilder();
        // cooperateTimeTv gets the formatted property area with the 平米 unit. For type 6 the ad
        // position size follows it, so a width of 300 and a height of 250 give …平米(300x250).
        stringBuilder.append(AreaFormatter.format(item.getPropertyArea()) + "平米");
        switch (requestType) {
            case 1:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_brand));
                break;
            case 2:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_address));
                break;
            case 3:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_shop));
                break;
            case 4:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_industry));
                break;
            case 5:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_meetings_all));
                break;
            case 6:
                introduceTv.setText(context.getString(R.string.string_fragment_publish_ad_all));
                stringBuilder.append("(" + item.getAdvPositionWidth() + "x" + item.getAdvPositionHeight() + ")");
                break;
            default:
                break;
        }
        cooperateTimeTv.setText(stringBuilder.toString());
        // Calling equals on the literal means a null adjustable flag hides the hint instead of
        // throwing.
        if ("1".equals(item.getPropertyAreaAdjustable())) {
            areaChangeTv.setVisibility(View.VISIBLE);
        } else {
            areaChangeTv.setVisibility(View.GONE);
        }

        StringBuilder areaStringBuilder = new StringBuilder();
        // No province and no city reads as nationwide. A province alone shows just its name.
        // Otherwise the province name, when there is one, comes before the city.
        if (item.getProvince() == null && item.getCity() == null) {
            areaStringBuilder.append("全国");
        } else if (item.getProvince() != null && item.getCity() == null) {
            areaStringBuilder.append(item.getProvince().getName());
        } else {
            if (item.getProvince() != null) {
                areaStringBuilder.append(item.getProvince().getName());
            }
            // In this branch city is non-null. The dash is added only when a province name was
            // written first, so a city with no province shows on its own.
            if (!TextUtils.isEmpty(item.getCity().toString())) {
                areaStringBuilder.append((areaStringBuilder.length() > 0 ? "-" : "") + item.getCity().getName());
            }
        }
        areaTv.setText(areaStringBuilder.toString());

        // Business type names are joined by appending "/" after each name and then cutting the
        // last character, so 餐饮 and 零售 give 餐饮/零售. A null or empty list writes an empty string,
        // which clears the previous text.
        List<ProjectReuirementBeanForWeb.BusinessTypesBean> businessTypesList = item.getBusinessTypes();
        String str = "";
        if (businessTypesList != null && businessTypesList.size() > 0) {
            areaStringBuilder = new StringBuilder();
            for (ProjectReuirementBeanForWeb.BusinessTypesBean bean : businessTypesList) {
                areaStringBuilder.append(bean.getName() + "/");
            }
            str = areaStringBuilder.substring(0, areaStringBuilder.length() - 1);
        }
        expandAreaTv.setText(str);
    }

    /**
     * Joins the expansion entries with "/", using each entry's city name, else its province name,
     * else the string_intention_country resource read through MyApplication. For three entries
     * with city A, with only province B, and with neither, the result is A/B/ followed by that
     * resource. A null or empty list gives an empty string.
     */
    private String getLocationStr(List<BrandReuirementBeanForWeb.BrdReqExpandAreaListBean> list) {
        StringBuffer locationBuf = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i != 0) locationBuf.append("/");
                if (!TextUtils.isEmpty(list.get(i).getCityName())) {
                    locationBuf.append(list.get(i).getCityName());
                } else if (!TextUtils.isEmpty(list.get(i).getProvinceName())) {
                    locationBuf.append(list.get(i).getProvinceName());
                } else {
                    locationBuf.append(MyApplication.getInstance().getResources().getString(R.string.string_intention_country));
                }
            }
        }
        return locationBuf.toString();
    }

    enum NEED_TYPE {
        brand,
        project;
    }
}
