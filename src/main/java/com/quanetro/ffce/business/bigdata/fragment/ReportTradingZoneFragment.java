/*
 * Shows the trading-zone report for one city: the first time the page becomes visible it fetches
 * the area data, caches it, and binds house and shop price comparisons, a category grid, and pie
 * and bar charts. onAttach keeps the host activity, onCreateView passes through the analytics
 * aspect to onCreateViewBody, which inflates and binds the views, and onActivityCreated wires the
 * listeners. Two tab views switch the population and spending charts between the distribution
 * types "1" and "2". City callbacks swap the city id and reload. Visibility, view creation and
 * clicks are reported to AspectJ aspects through join points.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BigDataApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.bigdata.activity.BigDataReportDetailActivity;
import com.quanetro.ffce.business.bigdata.adapter.AroundCategoryAdapter;
import com.quanetro.ffce.business.bigdata.bean.BDBaseBean;
import com.quanetro.ffce.business.bigdata.bean.BDDetailAroundBean;
import com.quanetro.ffce.business.bigdata.cache.BigDataCacheUtil;
import com.quanetro.ffce.business.bigdata.cache.ChartDataFactory;
import com.quanetro.ffce.business.bigdata.view.BigDataTabView;
import com.quanetro.ffce.business.bigdata.view.ChartBrView;
import com.quanetro.ffce.business.bigdata.view.ChartPieView;
import com.quanetro.ffce.business.bigdata.view.MyNestedScrollView;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.stats.BigDataReporter;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.view.MyGridView;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.text.DecimalFormat;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 大数据商圈分析
 */

public class ReportTradingZoneFragment extends Fragment implements View.OnClickListener, CityChangeListener, BigDataTabView.OnTabSelectedListener {
    /**
     * Built once in the static initializer; every call to onCreateView, setUserVisibleHint or
     * onClick makes its JoinPoint from one of these, so they must be set before any instance runs.
     */
    private static JoinPoint.StaticPart onCreateViewPart = null;
    private static JoinPoint.StaticPart setUserVisibleHintPart = null;
    private static JoinPoint.StaticPart onClickPart = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The name, parameter type, parameter name and return type strings describe each woven
        // method; if one of these methods' signatures changes, its strings no longer match it.
        Factory factory = new Factory("ReportTradingZoneFragment.java", ReportTradingZoneFragment.class);
        onCreateViewPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView",
                "com.quanetro.ffce.business.bigdata.fragment.ReportTradingZoneFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 110);
        setUserVisibleHintPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserVisibleHint",
                "com.quanetro.ffce.business.bigdata.fragment.ReportTradingZoneFragment", "boolean", "isVisibleToUser", "",
                "void"), 134);
        onClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick",
                "com.quanetro.ffce.business.bigdata.fragment.ReportTradingZoneFragment", "android.view.View", "v", "",
                "void"), 353);
    }

    /**
     * Set in onAttach and used for the loading dialog, as the request and cache context, and to
     * pass the profile on; it is null before attach.
     */
    private BigDataReportDetailActivity activity;

    private ChartPieView businessTypePie;
    private ChartPieView industryTypePie;   //业态类型占比
    private ChartPieView cateringTypePie;   //餐饮类型占比

    private TextView consumeDesTv;
    private ChartPieView jobPie;            //职业分布
    private ChartPieView educationPie;      //受教育程度

    private ChartPieView sexPie;
    private ChartPieView maritalPie;
    private ChartPieView carPie;
    private ChartPieView consumeLevelPie;
    private ChartBrView ageBar;

    /**
     * Each tab view has two tabs; the selected index plus one becomes the distribution type these
     * charts show.
     */
    private BigDataTabView customerTabView;
    private BigDataTabView consumeTabView;

    private TextView aroundHousePriceTv;
    private TextView aroundHouseTv;
    private TextView aroundHousePerTv;
    private TextView aroundHouseRentalPriceTv;
    private TextView aroundHouseRentalPerTv;
    private TextView aroundHouseRentalTv;
    private TextView aroundShopRentalPriceTv;
    private TextView aroundShopRentalPerTv;
    private TextView aroundShopRentalTv;
    private TextView aroundShopAreaTv;
    private TextView aroundShopAreaPerTv;
    private TextView aroundAreaTv;
    private MyGridView aroundGridView;
    private AroundCategoryAdapter aroundAdapter;
    /**
     * Profile from the most recent successful load; its city name is copied into cityName.
     */
    private BDBaseBean.ProfileBean profile;

    /**
     * Null until the first successful load; both distribution binders return early while it is
     * null or empty.
     */
    private List<BDBaseBean.AroundDistributionBean> distributions;

    /**
     * Stored as strings because they are compared with AroundDistributionBean.getType(); keeping
     * them lets newly loaded data bind whichever tab is currently selected.
     */
    private String customerTabIndex = "1";
    private String consumeTabIndex = "1";

    private MyNestedScrollView scrollView;

    /**
     * Set true by onCityReload and onCityChanged respectively.
     */
    private boolean forceRefresh;
    private boolean cityChanged;

    /**
     * Replaced by the "city_id" argument during view creation, then by the city callbacks; it is
     * the city sent with each around-data request.
     */
    private String cityId = "1";
    private String cityName;

    /**
     * Set true once a non-empty response arrives, which stops setUserVisibleHint from loading
     * again; nothing in this class sets it back to false.
     */
    private boolean dataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BigDataReportDetailActivity; any other host throws ClassCastException
        // on attach.
        activity = (BigDataReportDetailActivity) context;
    }

    /**
     * Runs as the body of onCreateView once the aspect lets it proceed; the steps are ordered
     * because each one needs the views from the one before.
     */
    static final View onCreateViewBody(ReportTradingZoneFragment fragment, LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState, JoinPoint point) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragment.rootView = inflater.inflate(R.layout.fragment_tradinging_zone, container, false);
        fragment.bindViews();
        // Must come after bindViews, since it writes into consumeDesTv.
        fragment.initConsumeDescription();
        // Created here, before any load can start, because bindAroundProfile formats with it;
        // "#0.00" always keeps two decimals, so 0.5 becomes "0.50".
        fragment.percentFormat = new DecimalFormat("#0.00");
        return fragment.rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Wraps this call's arguments in a join point, packs them in the order the closure
            // reads them, and returns as a View whatever the aspect's around advice returns.
            JoinPoint point = Factory.makeJP(onCreateViewPart, this, this, new Object[]{inflater, container, savedInstanceState});
            FragmentAspectj aspectj = FragmentAspectj.aspectOf();
            Object[] args = {this, inflater, container, savedInstanceState, point};
            return (View) aspectj.fragmentOnCreateViewMethod(new ReportTradingZoneViewClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Checked throwables from the advice are rethrown unchanged instead of wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here, after onCreateView has bound rootView and the tab views.
        bindListeners();
    }

    private void initConsumeDescription() {
        // Requires arguments holding a numeric "city_id"; a null or non-numeric value makes
        // Integer.valueOf throw.
        cityId = getArguments().getString("city_id");
        // For example "4" selects the second description text, while "1" or any other number
        // selects the first.
        if (Integer.valueOf(cityId) == 4) {
            consumeDesTv.setText(getString(R.string.string_trading_zone_consume_des2));
        } else {
            consumeDesTv.setText(getString(R.string.string_trading_zone_consume_des1));
        }
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        try {
            // The boolean is boxed so it can be carried as the join point's argument.
            JoinPoint point = Factory.makeJP(setUserVisibleHintPart, this, this, Conversions.booleanObject(isVisibleToUser));
            try {
                super.setUserVisibleHint(isVisibleToUser);
                // Loads only when the page becomes visible and nothing has loaded yet; the 200 ms
                // delay runs through a Handler on the calling thread's looper, and each such call
                // before the first success posts another load.
                if (isVisibleToUser && !dataLoaded) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAroundData();
                        }
                    }, 200);
                }
            } finally {
                // In finally, so the aspect is told about the visibility change even if the super
                // call throws.
                FragmentAspectj.aspectOf().setUserVisibleHintMethod(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Looks up every view in rootView, so it can run only after inflation; it also sets chart
     * titles and tab labels, which stay fixed afterwards.
     */
    private void bindViews() {
        scrollView = rootView.findViewById(R.id.nest_scrollview);

        aroundHousePriceTv = rootView.findViewById(R.id.big_data_around_house_price_tv);
        aroundHouseTv = rootView.findViewById(R.id.big_data_around_house_tv);
        aroundHousePerTv = rootView.findViewById(R.id.big_data_around_house_per_tv);
        aroundHouseRentalPriceTv = rootView.findViewById(R.id.big_data_around_house_rental_price_tv);
        aroundHouseRentalPerTv = rootView.findViewById(R.id.big_data_around_house_rental_per_tv);
        aroundHouseRentalTv = rootView.findViewById(R.id.big_data_around_house_rental_tv);
        aroundShopRentalPriceTv = rootView.findViewById(R.id.big_data_around_shop_rental_price_tv);
        aroundShopRentalPerTv = rootView.findViewById(R.id.big_data_around_shop_rental_per_tv);
        aroundShopRentalTv = rootView.findViewById(R.id.big_data_around_shop_rental_tv);
        aroundShopAreaTv = rootView.findViewById(R.id.big_data_around_shop_area_tv);
        aroundShopAreaPerTv = rootView.findViewById(R.id.big_data_around_shop_area_per_tv);
        aroundAreaTv = rootView.findViewById(R.id.big_data_around_area_tv);
        aroundGridView = rootView.findViewById(R.id.big_data_around_gv);
        // The adapter starts empty; categories arrive in handleAroundData.
        aroundAdapter = new AroundCategoryAdapter(getContext());
        aroundGridView.setAdapter(aroundAdapter);

        businessTypePie = rootView.findViewById(R.id.report_trading_zone_business_type);
        businessTypePie.setTitleText("商圈商业类型");
        industryTypePie = rootView.findViewById(R.id.report_trading_zone_industry_type);
        industryTypePie.setTitleText("业态类型占比");
        cateringTypePie = rootView.findViewById(R.id.report_trading_zone_catering_type);
        cateringTypePie.setTitleText("餐饮类型占比");

        consumeDesTv = rootView.findViewById(R.id.report_trading_zone_consume_des);
        jobPie = rootView.findViewById(R.id.report_trading_zone_job);
        jobPie.setTitleText("职业及受教育状况");
        educationPie = rootView.findViewById(R.id.report_trading_zone_education);

        sexPie = rootView.findViewById(R.id.plaza_appraise_customer_sex_pie);
        maritalPie = rootView.findViewById(R.id.plaza_appraise_customer_marital_pie);
        carPie = rootView.findViewById(R.id.plaza_appraise_comsume_car_pie);
        carPie.setTitleText("车辆持有情况");
        consumeLevelPie = rootView.findViewById(R.id.plaza_appraise_comsume_level_pie);
        consumeLevelPie.setTitleText("客群消费能力");
        ageBar = rootView.findViewById(R.id.plaza_appraise_bar);

        // Both tab views get the same two labels, so index 0 maps to type "1" and index 1 to type
        // "2".
        customerTabView = rootView.findViewById(R.id.hadoop_ambitus_customer);
        customerTabView.setTabs("常住人口", "流动人口");

        consumeTabView = rootView.findViewById(R.id.hadoop_ambitus_consume);
        consumeTabView.setTabs("常住人口", "流动人口");
    }

    /**
     * Each of the four metrics follows one pattern: a value, a higher or lower label picked by the
     * sign of its ratio, and that ratio as a percentage. For example housePer = -0.1234 shows the
     * lower label, the second color and "12.34"; a ratio of exactly 0 counts as higher.
     */
    private void bindAroundProfile(BDDetailAroundBean.AroundProfileBean profileBean) {
        // The int cast truncates, so 12345.8 shows as "12345元/平米".
        aroundHousePriceTv.setText((int) profileBean.getAverageHousePrice() + "元/平米");
        if (profileBean.getHousePer() >= 0) {
            aroundHouseTv.setText("高于市均价");
            aroundHousePerTv.setTextColor(getResources().getColor(R.color.color_FB5558));
        } else {
            aroundHouseTv.setText("低于市均价");
            aroundHousePerTv.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
        }
        // The sign is dropped because the label and color already show direction; the ratio is
        // multiplied by 100 and formatted to two decimals.
        aroundHousePerTv.setText(percentFormat.format(Math.abs(profileBean.getHousePer() * 100.0))+"");

        aroundHouseRentalPriceTv.setText((int) profileBean.getAverageHouseRentalPrice() + "元/月/平米");
        if (profileBean.getHouseRentalPer() >= 0) {
            aroundHouseRentalTv.setText("高于市均价");
            aroundHouseRentalPerTv.setTextColor(getResources().getColor(R.color.color_FB5558));
        } else {
            aroundHouseRentalTv.setText("低于市均价");
            aroundHouseRentalPerTv.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
        }
        aroundHouseRentalPerTv.setText(percentFormat.format(Math.abs(profileBean.getHouseRentalPer() * 100.0))+"");

        aroundShopRentalPriceTv.setText((int) profileBean.getAverageShopRentalPrice() + "元/月/平米");
        if (profileBean.getShopRentalPer() >= 0) {
            aroundShopRentalTv.setText("高于市均价");
            aroundShopRentalPerTv.setTextColor(getResources().getColor(R.color.color_FB5558));
        } else {
            aroundShopRentalTv.setText("低于市均价");
            aroundShopRentalPerTv.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
        }
        aroundShopRentalPerTv.setText(percentFormat.format(Math.abs(profileBean.getShopRentalPer() * 100.0))+"");

        // Unlike the prices, the average shop area is appended without truncation.
        aroundShopAreaTv.setText(profileBean.getAverageShopArea() + "平米/人");
        if (profileBean.getShopAreaPer() >= 0) {
            aroundAreaTv.setText("高于平均值");
            aroundShopAreaPerTv.setTextColor(getResources().getColor(R.color.color_FB5558));
        } else {
            aroundAreaTv.setText("低于平均值");
            aroundShopAreaPerTv.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
        }
        aroundShopAreaPerTv.setText(percentFormat.format(Math.abs(profileBean.getShopAreaPer() * 100.0))+"");
    }

    private void bindListeners() {
        // This is the only view whose clicks onClick handles.
        rootView.findViewById(R.id.surroundings_map_tv).setOnClickListener(this);
        customerTabView.setTabOnClickListener(this);
        consumeTabView.setTabOnClickListener(this);
    }

    private void loadAroundData() {
        // Hidden again in both the success path and onError.
        activity.showLoadingDialog("", false);
        BigDataApi.getInstance().fetchSubjectAround(
                activity, cityId, new OkHttpCallback(activity, BDDetailAroundBean.class) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        handleAroundData((BDDetailAroundBean) baseBean);
                    }

                    // Runs on success, including an empty response, so it is the place that always
                    // hides the dialog.
                    public void handleAroundData(BDDetailAroundBean bean) {
                        activity.hiddenLoadingDialog();
                        if (bean == null || bean.getEntity() == null) {
                            return;
                        }
                        try {
                            // Set before any binding, so an exception later on still counts as
                            // loaded and no reload happens on the next visibility.
                            dataLoaded = true;
                            // The response is cached asynchronously before the UI is bound.
                            BigDataCacheUtil.saveAroundAsync(activity, bean);
                            // Passes the profile to the host activity together with this fragment
                            // before the local views are bound.
                            activity.showProfile(ReportTradingZoneFragment.this, bean.getEntity().getProfile());
                            profile = bean.getEntity().getProfile();
                            cityName = profile.getCityName();
                            bindAroundProfile(bean.getEntity().getAroundProfile());
                            aroundAdapter.setCategories(bean.getEntity().getAroundProfile().getCategories());

                            distributions = bean.getEntity().getDistributions();
                            // Binds the tabs currently selected, so a tab picked before data
                            // arrived is respected.
                            bindCustomerDistribution(customerTabIndex);
                            bindConsumeDistribution(consumeTabIndex);

                            // The three category pies are built with an empty title, keeping the
                            // titles set in bindViews.
                            businessTypePie.setData(ChartDataFactory.buildTradingReportChart(bean.getEntity().getBusinessCategory(), ""));
                            industryTypePie.setData(ChartDataFactory.buildTradingReportChart(bean.getEntity().getBusinessType(), ""));
                            cateringTypePie.setData(ChartDataFactory.buildTradingReportChart(bean.getEntity().getRestaurant(), ""));
                        } catch (Exception e) {
                            return;
                        }
                    }

                    @Override
                    protected void onError(int errorCode, String errorMsg) {
                        // After the base handling, the dialog is hidden and a short failure toast
                        // is shown.
                        super.onError(errorCode, errorMsg);
                        activity.hiddenLoadingDialog();
                        Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //人口组成Tab数据变更
    private void bindCustomerDistribution(String type) {
        // Returns when there is nothing loaded, so a tab switch before data arrives only records
        // the index.
        if (distributions == null || distributions.size() == 0) {
            return;
        }
        // There is no break: every bean with a matching type rebinds the charts, so the last match
        // wins, and with no match the charts keep their previous data.
        for (BDBaseBean.AroundDistributionBean bean : distributions) {
            if (type.equals(bean.getType())) {
                sexPie.setData(ChartDataFactory.buildConsumerSexChart(bean.getConsumerSex(), null));
                maritalPie.setData(ChartDataFactory.buildMarriageChart(bean.getConsumerMarriage(), null));
                ageBar.setData(ChartDataFactory.buildConsumerAgeChart(bean.getConsumerAge(), "客群年龄分布"));
            }
        }
    }

    //消费能力Tab数据变更
    private void bindConsumeDistribution(String type) {
        if (distributions == null || distributions.size() == 0) {
            return;
        }
        // Same matching rule as the population tab: no break, last matching bean wins, no match
        // leaves the charts unchanged.
        for (BDBaseBean.AroundDistributionBean bean : distributions) {
            if (type.equals(bean.getType())) {
                carPie.setData(ChartDataFactory.buildCarChart(bean.getConsumerCar(), ""));
                consumeLevelPie.setData(ChartDataFactory.buildSpendChart(bean.getConsumerSpend(), ""));
                jobPie.setData(ChartDataFactory.buildTradingReportChart(bean.getJob(), ""));
                educationPie.setData(ChartDataFactory.buildTradingReportChart(bean.getEducation(), ""));
            }
        }
    }

    @Override
    public void onTabSelected(BigDataTabView tabView, int index) {
        // Compares by reference to tell the two tab views apart; index 1 on the spending tab
        // becomes "2" and rebinds those four charts only, and events from any other tab view are
        // ignored.
        if (tabView == customerTabView) { //编辑人口组成 Tab切换
            customerTabIndex = "" + (index + 1);
            bindCustomerDistribution(customerTabIndex);
        } else if (tabView == consumeTabView) { //编辑消费能力  tab切换
            consumeTabIndex = "" + (index + 1);
            bindConsumeDistribution(consumeTabIndex);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The clicked view becomes the join point argument.
            JoinPoint point = Factory.makeJP(onClickPart, this, this, v);
            try {
                Bundle bundle;
                switch (v.getId()) {
                    case R.id.surroundings_map_tv:
                        BigDataReporter.clickBigDataMapMode(cityName);
                        bundle = new Bundle();
                        // Opens the map with a fixed 3000 radius and the current cityName, which
                        // is null until a load or a city callback sets it.
                        bundle.putInt("radius", 3000);
                        bundle.putString("city_name", cityName);
                        UIHelper.openAroundMap(getActivity(), bundle);
                        break;
                }
            } finally {
                // In finally, so every click is reported even if opening the map throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCityChanged(String cityName, String cityId) {
        if (!this.cityId.equals(cityId)) {
            ReportTradingZoneFragment.this.cityName = cityName;
            this.cityId = cityId;
            loadAroundData();
            cityChanged = true;
        }
    }

    @Override
    public void onCityReload(String cityName, String cityId) {
        ReportTradingZoneFragment.this.cityName = cityName;
        this.cityId = cityId;
        forceRefresh = true;
        loadAroundData();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Set in onCreateViewBody; bindViews and bindListeners read it, so both depend on view
     * creation having run.
     */
    private View rootView;
    /**
     * Created during view creation and shared by all four percentage fields.
     */
    private DecimalFormat percentFormat;

}
