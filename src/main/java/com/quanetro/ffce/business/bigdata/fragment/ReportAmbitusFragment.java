/*
 * Shows a city's surroundings report: the first time the page becomes visible it fetches the
 * around data, then fills in house and shop price comparisons, a category grid and pie and bar
 * charts of the customer groups. onCreateView must run first, because it inflates and looks up
 * every view and creates the number format that the bind methods use; onActivityCreated then
 * attaches the click listeners. The last response's distributions and the two selected tab types
 * are kept in fields, so a tab switch only redraws charts, while a city callback fetches again.
 * The host activity, cast in onAttach, supplies the loading dialog, the request context and the
 * profile display.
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

import java.text.DecimalFormat;
import java.util.List;

/**
 * 周边氛围页面
 */
public class ReportAmbitusFragment extends Fragment implements View.OnClickListener, CityChangeListener, BigDataTabView.OnTabSelectedListener {

    /**
     * Inflated in onCreateView; all findViewById calls in bindViews and bindClickListeners search
     * inside it, so they can only run after inflation.
     */
    private View rootView;
    /**
     * "1" is used only until loadArguments replaces it with the city_id argument; onCityChanged
     * compares against it to skip a fetch for the same city.
     */
    private String cityId = "1";
    private TextView housePriceTv, houseTv, housePerTv, houseRentalTv, houseRentalPriceTv, houseRentalPerTv;
    private TextView shopRentalPriceTv, shopRentalPerTv, shopRentalTv, shopAreaTv, shopAreaPerTv, aroundAreaTv;
    private MyGridView aroundGrid;
    private AroundCategoryAdapter aroundAdapter;
    /**
     * dataLoaded turns true only once a response with a non-null entity arrives, which stops
     * setUserVisibleHint from scheduling more loads; the other two flags are set by the city
     * callbacks.
     */
    private boolean dataLoaded, forceReload, cityChanged;
    /**
     * Filled from the profile after each load or from a city callback; the map click reports it
     * and passes it to the map screen.
     */
    private String cityName;
    private MyNestedScrollView nestedScrollView;
    private BigDataReportDetailActivity activity;

    private BigDataTabView customerTab;
    private BigDataTabView consumeTab;
    /**
     * Each type is the selected tab position plus one, so "1" or "2", and it picks which
     * distribution entry the charts draw.
     */
    private String customerType = "1", consumeType = "1";
    private ChartPieView sexPie, maritalPie, carPie, spendLevelPie;
    private ChartBrView ageBar;
    /**
     * Kept from the last response so a tab switch can redraw the charts without a new request.
     */
    private List<BDBaseBean.AroundDistributionBean> distributions;
    private BDBaseBean.ProfileBean profile;
    /**
     * Pattern "#0.00" gives two decimals and at least one integer digit, e.g. 0.5 becomes "0.50".
     */
    private DecimalFormat percentFormat;

    /**
     * 覆写Fragment的onAttach方法，给当前界面赋值当前的activity（要求必须是BigDataReportDetailActivity）
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        activity = (BigDataReportDetailActivity) context;
    }

    // Entry point of the around-advice closure ReportAmbitusViewClosure: builds the view as
    // onCreateView does.
    static View createView(ReportAmbitusFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_surrounding_exponent, container, false);
        bindViews();
        loadArguments();
        // Created here, before any request can finish, because bindAroundProfile runs only from
        // the response callback and needs it.
        percentFormat = new DecimalFormat("#0.00");
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindClickListeners();
    }

    private void loadArguments() {
        // Bundle.getString gives null when the key is absent, which would replace the "1" default.
        cityId = getArguments().getString("city_id");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 当前Fragment是否可见
        if (isVisibleToUser && !dataLoaded) {
            // The check runs on every visibility change until a load succeeds, so a failed load is
            // tried again the next time the page is shown; the new Handler posts to the calling
            // thread's looper, 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAroundData();
                }
            }, 200);
        }
    }

    private void bindViews() {
        nestedScrollView = (MyNestedScrollView) rootView.findViewById(R.id.nest_scrollview);
        housePriceTv = (TextView) rootView.findViewById(R.id.big_data_around_house_price_tv);
        houseTv = (TextView) rootView.findViewById(R.id.big_data_around_house_tv);
        housePerTv = (TextView) rootView.findViewById(R.id.big_data_around_house_per_tv);
        houseRentalPriceTv = (TextView) rootView.findViewById(R.id.big_data_around_house_rental_price_tv);
        houseRentalPerTv = (TextView) rootView.findViewById(R.id.big_data_around_house_rental_per_tv);
        houseRentalTv = (TextView) rootView.findViewById(R.id.big_data_around_house_rental_tv);
        shopRentalPriceTv = (TextView) rootView.findViewById(R.id.big_data_around_shop_rental_price_tv);
        shopRentalPerTv = (TextView) rootView.findViewById(R.id.big_data_around_shop_rental_per_tv);
        shopRentalTv = (TextView) rootView.findViewById(R.id.big_data_around_shop_rental_tv);
        shopAreaTv = (TextView) rootView.findViewById(R.id.big_data_around_shop_area_tv);
        shopAreaPerTv = (TextView) rootView.findViewById(R.id.big_data_around_shop_area_per_tv);
        aroundAreaTv = (TextView) rootView.findViewById(R.id.big_data_around_area_tv);
        aroundGrid = (MyGridView) rootView.findViewById(R.id.big_data_around_gv);
        // The adapter starts empty and is filled by setCategories after a successful load.
        aroundAdapter = new AroundCategoryAdapter(getContext());
        aroundGrid.setAdapter(aroundAdapter);

        sexPie = (ChartPieView) rootView.findViewById(R.id.plaza_appraise_customer_sex_pie);
        maritalPie = (ChartPieView) rootView.findViewById(R.id.plaza_appraise_customer_marital_pie);
        carPie = (ChartPieView) rootView.findViewById(R.id.plaza_appraise_comsume_car_pie);
        spendLevelPie = (ChartPieView) rootView.findViewById(R.id.plaza_appraise_comsume_level_pie);
        ageBar = (ChartBrView) rootView.findViewById(R.id.plaza_appraise_bar);

        customerTab = (BigDataTabView) rootView.findViewById(R.id.hadoop_ambitus_customer);
        // Tab position 0 is resident and 1 is floating population; onTabSelected turns these into
        // types "1" and "2".
        customerTab.setTabs("常住人口", "流动人口");
        consumeTab = (BigDataTabView) rootView.findViewById(R.id.hadoop_ambitus_consume);
        consumeTab.setTabs("常住人口", "流动人口");
    }

    private void bindAroundProfile(BDDetailAroundBean.AroundProfileBean aroundProfile) {
        // The int cast drops the fraction, e.g. 23456.78 shows as "23456元/平米".
        housePriceTv.setText((int) aroundProfile.getAverageHousePrice() + "元/平米");
        // A zero or positive ratio counts as above the city average and is shown in the first
        // color; the ratio is a fraction, e.g. 0.1234 shows "12.34" and -0.05 shows "低于市均价" with
        // "5.00", since the sign is dropped by Math.abs.
        if (aroundProfile.getHousePer() >= 0) {
            houseTv.setText("高于市均价");
            housePerTv.setTextColor(getResources().getColor(R.color.color_FB5558));
        } else {
            houseTv.setText("低于市均价");
            housePerTv.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
        }
        housePerTv.setText(percentFormat.format(Math.abs(100.0 * aroundProfile.getHousePer())) + "");

        houseRentalPriceTv.setText((int) aroundProfile.getAverageHouseRentalPrice() + "元/月/平米");
        if (aroundProfile.getHouseRentalPer() >= 0) {
            houseRentalTv.setText("高于市均价");
            houseRentalPerTv.setTextColor(getResources().getColor(R.color.color_FB5558));
        } else {
            houseRentalTv.setText("低于市均价");
            houseRentalPerTv.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
        }
        houseRentalPerTv.setText(percentFormat.format(Math.abs(100.0 * aroundProfile.getHouseRentalPer())) + "");

        shopRentalPriceTv.setText((int) aroundProfile.getAverageShopRentalPrice() + "元/月/平米");
        if (aroundProfile.getShopRentalPer() >= 0) {
            shopRentalTv.setText("高于市均价");
            shopRentalPerTv.setTextColor(getResources().getColor(R.color.color_FB5558));
        } else {
            shopRentalTv.setText("低于市均价");
            shopRentalPerTv.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
        }
        shopRentalPerTv.setText(percentFormat.format(Math.abs(100.0 * aroundProfile.getShopRentalPer())) + "");

        // Unlike the prices above, this value is concatenated as returned, without the int
        // truncation.
        shopAreaTv.setText(aroundProfile.getAverageShopArea() + "平米/人");
        if (aroundProfile.getShopAreaPer() >= 0) {
            aroundAreaTv.setText("高于平均值");
            shopAreaPerTv.setTextColor(getResources().getColor(R.color.color_FB5558));
        } else {
            aroundAreaTv.setText("低于平均值");
            shopAreaPerTv.setTextColor(getResources().getColor(R.color.color_seckill_toggle_background));
        }
        shopAreaPerTv.setText(percentFormat.format(Math.abs(100.0 * aroundProfile.getShopAreaPer())) + "");
    }

    private void bindClickListeners() {
        rootView.findViewById(R.id.surroundings_map_tv).setOnClickListener(this);
        rootView.findViewById(R.id.big_data_banner_tv).setOnClickListener(this);
        rootView.findViewById(R.id.city_report_detail_ll).setOnClickListener(this);
        rootView.findViewById(R.id.city_report_customer_ll).setOnClickListener(this);
        rootView.findViewById(R.id.city_report_portrayal_ll).setOnClickListener(this);
        // Both tabs report back through onTabSelected, which tells them apart by comparing the
        // view.
        customerTab.setTabOnClickListener(this);
        consumeTab.setTabOnClickListener(this);
    }

    private void loadAroundData() {
        // The dialog is shown before the request and hidden on both the success and the error
        // path.
        activity.showLoadingDialog("", false);
        BigDataApi.getInstance().fetchSubjectAround(activity, cityId, new OkHttpCallback(activity, BDDetailAroundBean.class) {
            @Override
            public void onSuccess(BaseBean baseBean) {
                bindAroundDetail((BDDetailAroundBean) baseBean);
            }

            public void bindAroundDetail(BDDetailAroundBean data) {
                // Hidden before the null check so that an empty response does not leave the dialog
                // showing.
                activity.hiddenLoadingDialog();
                if (data == null || data.getEntity() == null) {
                    return;
                }
                try {
                    // Set before any binding, so even if a step below throws, the page will not
                    // reload on becoming visible again.
                    dataLoaded = true;
                    BigDataCacheUtil.saveAroundAsync(activity, data);
                    // Hands the profile to the host activity together with this fragment.
                    activity.showProfile(ReportAmbitusFragment.this, data.getEntity().getProfile());
                    profile = data.getEntity().getProfile();
                    cityName = profile.getCityName();
                    bindAroundProfile(data.getEntity().getAroundProfile());
                    aroundAdapter.setCategories(data.getEntity().getAroundProfile().getCategories());
                    distributions = data.getEntity().getDistributions();
                    // Charts use the current tab types, so a tab chosen before the data arrived is
                    // honoured.
                    showCustomerCharts(customerType);
                    showConsumeCharts(consumeType);
                } catch (Exception e) {
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
                activity.hiddenLoadingDialog();
                Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showCustomerCharts(String type) {
        if (distributions == null || distributions.size() == 0) {
            return;
        }
        // The loop does not stop at a match, so if several entries share the type the last one is
        // drawn; with no match the charts keep their old data.
        for (BDBaseBean.AroundDistributionBean distribution : distributions) {
            if (type.equals(distribution.getType())) {
                // Sex and marital charts get a null title, while the age, car and spend charts get
                // fixed titles.
                sexPie.setData(ChartDataFactory.buildConsumerSexChart(distribution.getConsumerSex(), null));
                maritalPie.setData(ChartDataFactory.buildMarriageChart(distribution.getConsumerMarriage(), null));
                ageBar.setData(ChartDataFactory.buildConsumerAgeChart(distribution.getConsumerAge(), "客群年龄分布"));
            }
        }
    }

    private void showConsumeCharts(String type) {
        if (distributions == null || distributions.size() == 0) {
            return;
        }
        for (BDBaseBean.AroundDistributionBean distribution : distributions) {
            if (type.equals(distribution.getType())) {
                carPie.setData(ChartDataFactory.buildCarChart(distribution.getConsumerCar(), "有车一族"));
                spendLevelPie.setData(ChartDataFactory.buildSpendChart(distribution.getConsumerSpend(), "消费等级占比"));
            }
        }
    }

    @Override
    public void onTabSelected(BigDataTabView view, int position) {
        if (view == customerTab) {
            // Position 0 becomes "1" and position 1 becomes "2", matching the distribution type
            // strings.
            customerType = (position + 1) + "";
            showCustomerCharts(customerType);
        } else if (view == consumeTab) {
            consumeType = (position + 1) + "";
            showConsumeCharts(consumeType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.surroundings_map_tv:
                BigDataReporter.clickBigDataMapMode(cityName);
                Bundle bundle = new Bundle();
                // The map opens with a fixed 3000 radius and the current cityName, which is null
                // until a load or a city callback sets it.
                bundle.putInt("radius", 3000);
                bundle.putString("city_name", cityName);
                UIHelper.openAroundMap(getActivity(), bundle);
                break;
            case R.id.big_data_banner_tv:
                UIHelper.openBigDataPage(getActivity(), 0);
                break;
            case R.id.city_report_detail_ll:
            case R.id.city_report_customer_ll:
            case R.id.city_report_portrayal_ll:
                // All three report sections open the same page index 4, while the banner opens
                // index 0.
                UIHelper.openBigDataPage(getActivity(), 4);
                break;
        }
    }

    @Override
    public void onCityChanged(String cityName, String cityId) {
        // The fetch runs only when the id differs from the current one; the flag is set after the
        // request is started.
        if (!this.cityId.equals(cityId)) {
            this.cityName = cityName;
            this.cityId = cityId;
            loadAroundData();
            cityChanged = true;
        }
    }

    @Override
    public void onCityReload(String cityName, String cityId) {
        // Unlike onCityChanged, this always fetches again, even for the same city id.
        this.cityName = cityName;
        this.cityId = cityId;
        forceReload = true;
        loadAroundData();
    }
}
