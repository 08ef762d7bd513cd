/*
 * Shows a city overview as a page of charts that are filled from one network response. onAttach
 * keeps the host activity, and onCreateView inflates the layout, binds and presets every chart,
 * then reads the city id from the arguments. Data is fetched when the fragment first becomes
 * visible to the user, 200 ms after the hint, or again when the city changes or a reload is asked
 * for. loadCityData shows a loading dialog, requests the city bean, hands the profile to the
 * activity and fills each chart, then hides the dialog. fillMapData merges the flat business rows
 * into the three-level map tree before the index charts are built from it.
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
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.api.BigDataApi;
import com.quanetro.ffce.bean.BaseBean;
import com.quanetro.ffce.business.bigdata.activity.BigDataReportDetailActivity;
import com.quanetro.ffce.business.bigdata.bean.BDBaseBean;
import com.quanetro.ffce.business.bigdata.bean.BDDetailCityBean;
import com.quanetro.ffce.business.bigdata.bean.BDMapBean;
import com.quanetro.ffce.business.bigdata.bean.ChartLineSetBean;
import com.quanetro.ffce.business.bigdata.cache.ChartDataFactory;
import com.quanetro.ffce.business.bigdata.view.AlternatingLabelFormatter;
import com.quanetro.ffce.business.bigdata.view.ChartBrView;
import com.quanetro.ffce.business.bigdata.view.ChartPieView;
import com.quanetro.ffce.business.bigdata.view.ChartTestView;
import com.quanetro.ffce.business.bigdata.view.CustomerCombinedChartView;
import com.quanetro.ffce.business.bigdata.view.MapDownOldMenu;
import com.quanetro.ffce.business.bigdata.view.MarkerViewHadoopFlow;
import com.quanetro.ffce.business.bigdata.view.MarkerViewMap;
import com.quanetro.ffce.business.bigdata.view.MarkerViewPDI;
import com.quanetro.ffce.business.bigdata.view.MarkerViewTrscg;
import com.quanetro.ffce.business.bigdata.view.MyNestedScrollView;
import com.quanetro.ffce.business.bigdata.view.ReportCombinedChart;
import com.quanetro.ffce.net.OkHttpCallback;

import java.util.List;

/**
 * 城市 总览
 */

public class ReportCityFragment2 extends Fragment implements View.OnClickListener, CityChangeListener {
    private View rootView;
    /**
     * Holds the default only until loadCityArgs replaces it in onCreateView; fetches send it and
     * onCityChanged compares against it.
     */
    private String cityId = "1";

    private ChartTestView gdpChart;
    private ChartTestView expendChart;
    private ChartPieView industryChart;
    private CustomerCombinedChartView houseChart;
    private CustomerCombinedChartView gdpCombinedChart;
    private CustomerCombinedChartView salaryChart;
    private ChartTestView perCapitaChart;
    private ChartPieView sexChart;
    private ChartPieView populationChart;
    private ChartBrView ageChart;
    private ChartTestView repastChart;
    private ChartTestView retailChart;
    private ChartTestView recreationChart;
    private MyNestedScrollView scrollView;

    private MapDownOldMenu mapMenu;

    private String cityName;
    /**
     * Becomes true only when a response with a non-null entity arrives, so empty or failed
     * responses let a later visibility hint fetch again.
     */
    private boolean dataLoaded;

    /**
     * Set in onAttach and used for the loading dialog, showing the profile and toasts; it is the
     * host activity itself, cast once.
     */
    private BigDataReportDetailActivity activity;

    /**
     * Profile from the latest response that had an entity; onClick reads the city name from it,
     * and it stays null until then.
     */
    private BDBaseBean.ProfileBean profile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BigDataReportDetailActivity, or this cast throws ClassCastException
        // during attach.
        activity = (BigDataReportDetailActivity) context;
    }

    // Entry point of the around-advice closure ReportCityFragment2ViewClosure: builds the view as
    // onCreateView does.
    static View inflateCityView(ReportCityFragment2 fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, since the fragment manager adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.fragment_big_data_city_macroscopic, container, false);
        // Must run before loadCityArgs returns the view, because the chart fields read later by
        // loadCityData and onDestroy are assigned only here.
        bindViews();
        loadCityArgs();
        return rootView;
    }

    private void loadCityArgs() {
        // Needs an arguments bundle on the fragment; a missing "city_id" key yields null, and
        // onCityChanged calls equals on this field.
        cityId = getArguments().getString("city_id");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Applies settings that do not depend on data (legend modes, units, x offsets, the retail
     * selector drawable) once, so loadCityData only supplies markers, formatters, titles and data.
     */
    private void bindViews() {
        scrollView = (MyNestedScrollView) rootView.findViewById(R.id.nest_scrollview);
        gdpChart = (ChartTestView) rootView.findViewById(R.id.chart_gdp);
        gdpChart.setShowCostomLegend(0);
        gdpChart.setUnit("亿元");

        expendChart = (ChartTestView) rootView.findViewById(R.id.chart_expend);
        expendChart.setShowCostomLegend(0);
        expendChart.setUnit("亿元");

        industryChart = (ChartPieView) rootView.findViewById(R.id.report_macroscopic_industry);
        industryChart.setTitleText("三产占比");
        sexChart = (ChartPieView) rootView.findViewById(R.id.report_macroscopic_sex);
        populationChart = (ChartPieView) rootView.findViewById(R.id.report_macroscopic_population);
        ageChart = (ChartBrView) rootView.findViewById(R.id.report_macroscopic_age);
        houseChart = (CustomerCombinedChartView) rootView.findViewById(R.id.report_macroscopic_house);
        gdpCombinedChart = (CustomerCombinedChartView) rootView.findViewById(R.id.report_macroscopic_gdp);
        salaryChart = (CustomerCombinedChartView) rootView.findViewById(R.id.report_macroscopic_salary);

        perCapitaChart = (ChartTestView) rootView.findViewById(R.id.chart_per_capita);
        perCapitaChart.setShowCostomLegend(1);
        perCapitaChart.setUnit("万元");
        perCapitaChart.setXOffset(8);

        repastChart = (ChartTestView) rootView.findViewById(R.id.chart_repast);
        repastChart.setShowCostomLegend(3);
        repastChart.setXOffset(8);

        retailChart = (ChartTestView) rootView.findViewById(R.id.chart_retail);
        retailChart.setShowCostomLegend(3);
        retailChart.setRadioButtonDrawable(R.drawable.radiobutton_red_selector);
        retailChart.setXOffset(8);

        recreationChart = (ChartTestView) rootView.findViewById(R.id.chart_recreation);
        recreationChart.setShowCostomLegend(3);
        recreationChart.setXOffset(8);

        // The map menu is needed by onPause and onDestroy as well as by the data fill.
        mapMenu = (MapDownOldMenu) rootView.findViewById(R.id.map_down);
    }

    private void loadCityData() {
        // Every path that ends the request hides this dialog: handleSuccess at its end and
        // onError.
        activity.showLoadingDialog("", false);
        BigDataApi.getInstance().fetchCityData(getActivity(), cityId,
                new OkHttpCallback(getActivity(), BDDetailCityBean.class) {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        handleSuccess((BDDetailCityBean) baseBean);
                    }

                    public void handleSuccess(BDDetailCityBean cityBean) {
                        if (cityBean != null && cityBean.getEntity() != null) {
                            try {
                                // Set before any chart is filled, so an exception part way through
                                // still counts as loaded: later charts keep their previous data
                                // and the visibility hint will not fetch again.
                                dataLoaded = true;

                                profile = cityBean.getEntity().getProfile();
                                // The activity receives this fragment along with the profile,
                                // which may be null if the entity carries none.
                                activity.showProfile(ReportCityFragment2.this, profile);
                                //GDP走势
                                ChartLineSetBean chartGdp = ChartDataFactory.buildGdpChart(cityBean.getEntity().getGdp());
                                // Marker, formatter and title are set only for a non-null chart
                                // bean, yet setData below runs either way, so a null bean reaches
                                // the chart.
                                if (chartGdp != null) {
                                    gdpChart.setMarkerView(new MarkerViewHadoopFlow(ReportCityFragment2.this.getContext(), R.layout.bigdata_flow_marker_view,
                                            chartGdp.getxFormatter(), chartGdp.getEntries().get(0).getPer()));
                                    gdpChart.setXValueFormatter(new AlternatingLabelFormatter(chartGdp.getxFormatter()));
                                    gdpChart.setTitleText("GDP趋势");
                                }
                                gdpChart.setData(chartGdp);

                                //社会消费品零售总额走势
                                ChartLineSetBean chartTrscg = ChartDataFactory.buildTrscgChart(cityBean.getEntity().getTrscg());
                                if (chartTrscg != null) {
                                    expendChart.setMarkerView(new MarkerViewTrscg(ReportCityFragment2.this.getContext(), R.layout.bigdata_flow_marker_view,
                                            chartTrscg.getxFormatter(), chartTrscg.getEntries().get(0).getPer()));
                                    expendChart.setXValueFormatter(new AlternatingLabelFormatter(chartTrscg.getxFormatter()));
                                    expendChart.setTitleText("社会消费品零售总额趋势");
                                }
                                expendChart.setData(chartTrscg);

                                //三产行业全体统计
                                industryChart.setData(ChartDataFactory.buildIndustryChart(cityBean.getEntity().getIndustry(), null));

                                // The three combined charts take raw entity lists with a mode that
                                // selects how each is drawn, without going through
                                // ChartDataFactory.
                                houseChart.setCombinedData(cityBean.getEntity().getTownHousePrice(), ReportCombinedChart.ReportCombined.house_price);
                                gdpCombinedChart.setCombinedData(cityBean.getEntity().getTownGdp(), ReportCombinedChart.ReportCombined.population_gdp);
                                salaryChart.setCombinedData(cityBean.getEntity().getPay(), ReportCombinedChart.ReportCombined.salary);

                                //性别
                                sexChart.setData(ChartDataFactory.buildSexChart(cityBean.getEntity().getSex(), null));

                                //常住人口
                                populationChart.setData(ChartDataFactory.buildPopulationChart(cityBean.getEntity().getPopulation(), null));

                                //年龄
                                ageChart.setData(ChartDataFactory.buildAgeChart(cityBean.getEntity().getAge(), "城市常住人口年龄分布"));

                                //人均可支配
                                ChartLineSetBean chartPdi = ChartDataFactory.buildPdiChart(cityBean.getEntity().getPdi());
                                if (chartPdi != null) {
                                    // Unlike the GDP and retail-sales markers, the PDI marker
                                    // receives the whole entry list rather than the first entry's
                                    // per value.
                                    perCapitaChart.setMarkerView(new MarkerViewPDI(ReportCityFragment2.this.getContext(), R.layout.bigdata_flow_marker_view,
                                            chartPdi.getxFormatter(), chartPdi.getEntries()));
                                    perCapitaChart.setXValueFormatter(new AlternatingLabelFormatter(chartPdi.getxFormatter()));
                                    // With no profile the title is left unchanged, so a previous
                                    // city's title can remain.
                                    if (cityBean.getEntity().getProfile() != null) {
                                        perCapitaChart.setTitleText(cityBean.getEntity().getProfile().getCityName() + "人均可支配收入及消费支出");
                                    }
                                }
                                perCapitaChart.setData(chartPdi);

                                // Order matters: the tree is built from the business types, filled
                                // with the rows, and only then passed to the map menu and the
                                // index charts, which read the filled lines.
                                BDMapBean bdMapBean = ChartDataFactory.toMapBean(cityBean.getEntity().getBusinessType());
                                bdMapBean = fillMapData(cityBean.getEntity().getBusinessData(), bdMapBean);
                                // The menu gets both the raw map data and the filled tree.
                                mapMenu.setBusinessData(cityBean.getEntity().getMapData());
                                mapMenu.setData(bdMapBean);

                                //餐饮指数
                                ChartLineSetBean chartRepast = ChartDataFactory.buildMapChart(bdMapBean, "餐饮");
                                if (chartRepast != null) {
                                    chartRepast.setBdMapBean(bdMapBean);
                                    repastChart.setMarkerView(new MarkerViewMap(ReportCityFragment2.this.getContext(), R.layout.bigdata_retail_marker_view,
                                            chartRepast.getxFormatter()));
                                    repastChart.setXValueFormatter(new AlternatingLabelFormatter(chartRepast.getxFormatter()));
                                    repastChart.setTitleText("餐饮指数");
                                }
                                repastChart.setData(chartRepast);

                                //零售指数
                                ChartLineSetBean chartRetail = ChartDataFactory.buildMapChart(bdMapBean, "零售");
                                if (chartRetail != null) {
                                    chartRetail.setBdMapBean(bdMapBean);
                                    retailChart.setMarkerView(new MarkerViewMap(ReportCityFragment2.this.getContext(), R.layout.bigdata_retail_marker_view,
                                            chartRetail.getxFormatter()));
                                    retailChart.setXValueFormatter(new AlternatingLabelFormatter(chartRetail.getxFormatter()));
                                    retailChart.setTitleText("零售指数");
                                }
                                retailChart.setData(chartRetail);

                                //休闲娱乐
                                ChartLineSetBean chartLeisure = ChartDataFactory.buildMapChart(bdMapBean, "娱乐");
                                if (chartLeisure != null) {
                                    chartLeisure.setBdMapBean(bdMapBean);
                                    recreationChart.setMarkerView(new MarkerViewMap(ReportCityFragment2.this.getContext(), R.layout.bigdata_retail_marker_view,
                                            chartLeisure.getxFormatter()));
                                    recreationChart.setXValueFormatter(new AlternatingLabelFormatter(chartLeisure.getxFormatter()));
                                    recreationChart.setTitleText("娱乐指数");
                                }
                                recreationChart.setData(chartLeisure);
                            } catch (Exception e) {
                                //do nothing
                            }
                        }
                        // This sits after the try and the null check, so an exception thrown
                        // while filling the charts, or a missing body, still hides the dialog.
                        activity.hiddenLoadingDialog();
                    }

                    // dataLoaded stays false here, so the next visibility hint fetches again.
                    @Override
                    protected void onError(int errorCode, String msg) {
                        super.onError(errorCode, msg);
                        activity.hiddenLoadingDialog();
                        Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Mutates the given tree in place and returns it; a null tree comes back as null with no rows
     * read. Each row is matched against every node of every level 1 entry. A row whose level-2 and
     * level-3 types are empty strings adds its value and date to the level 1 node of the same
     * name. A row with an empty level-3 type adds its value to any level 2 node named like its
     * level-2 type. Any other row adds to level 3 nodes named like its level-3 type. A null row
     * list throws on iteration.
     */
    private BDMapBean fillMapData(List<BDDetailCityBean.BusinessDataBean> businessDataBeen, BDMapBean bdMapBean) {
        if (bdMapBean == null) {
            bdMapBean = null;
        } else {
            for (BDDetailCityBean.BusinessDataBean item : businessDataBeen) {

                for (BDMapBean.Level1 l1 : bdMapBean.getLevel1()) {
                    // Each node keeps at most 10 values, and the cap is checked before matching:
                    // with 12 matching rows only the first 10 in list order are kept, and later
                    // ones are dropped silently.
                    if (l1.getLines().size() < 10) {
                        if (l1.getName().equals(item.getBusinessTypeLv1())
                                && "".equals(item.getBusinessTypeLv2())
                                && "".equals(item.getBusinessTypeLv3())) {
                            l1.getLines().add((float) item.getValue());
                            // Only level 1 nodes record dates; level 2 and level 3 nodes get
                            // values alone.
                            l1.getxFormatter().add(item.getDate());
                        }
                    }

                    // The level 2 match does not check the parent's name, so same-named level 2
                    // nodes under different level 1 entries all receive the row.
                    for (BDMapBean.Level2 l2 : l1.getLevel2s()) {
                        if (l2.getLines().size() < 10) {
                            if (l2.getName().equals(item.getBusinessTypeLv2())
                                    && "".equals(item.getBusinessTypeLv3())) {
                                l2.getLines().add((float) item.getValue());
                            }
                        }

                        for (BDMapBean.Level3 l3 : l2.getLevel3s()) {
                            if (l3.getLines().size() < 10) {
                                if (l3.getName().equals(item.getBusinessTypeLv3())) {
                                    l3.getLines().add((float) item.getValue());
                                }
                            }
                        }
                    }
                }


            }
        }

        return bdMapBean;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each hint that arrives while nothing is loaded posts its own delayed fetch, so several
        // hints before a response arrives start several requests.
        if (isVisibleToUser && !dataLoaded) {
            // The Handler binds to the calling thread's looper, so the fetch runs on that thread
            // 200 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadCityData();
                }
            }, 200);
        }
    }

    @Override
    public void onClick(View v) {
        // Copies the city name from the last loaded profile; the switch below handles no view id.
        if (profile != null) {
            cityName = profile.getCityName();
        }

        switch (v.getId()) {
            default:
        }
    }

    @Override
    public void onCityChanged(String cityName, String cityId) {
        // A change to the same id is ignored. The flag below is set right after the request
        // starts, before any response.
        if (!this.cityId.equals(cityId)) {
            this.cityName = cityName;
            this.cityId = cityId;
            loadCityData();
            cityChanged = true;
        }
    }

    @Override
    public void onCityReload(String cityName, String cityId) {
        // Unlike onCityChanged, this fetches even when the id is unchanged.
        this.cityName = cityName;
        this.cityId = cityId;
        loadCityData();
    }

    private boolean cityChanged;//是否已经切换了城市

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on bindViews having assigned mapMenu, that is on onCreateView having run.
        mapMenu.releaseScheduler();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map menu stops refreshing each time the fragment pauses.
        mapMenu.stopRefresh();
    }

}
