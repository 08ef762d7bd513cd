/*
 * Shows a project group's report as a page of charts: consumer flow and trend lines, demographic
 * pies, and bar charts for business mix, project preference, travel and monthly spending. Nothing
 * is drawn until loadDetail fetches the subject data for a city, which happens the first time the
 * page becomes visible or whenever the city is reloaded. On success the response is copied into
 * fields, the bottom category dialog is prepared, and refreshCharts pushes every dataset to its
 * view. Each multi-category list is split by category code: items with code "1" feed the age
 * views, code "2" feeds the income views, and the code "0" item feeds the overview chart. Tab
 * listeners and the dialog later redraw single charts from those shared fields without fetching
 * again.
 */
package com.quanetro.ffce.business.bigdata.fragment;

import android.content.Context;
import android.os.Bundle;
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
import com.quanetro.ffce.business.bigdata.bean.BDBaseBean;
import com.quanetro.ffce.business.bigdata.bean.BDDetailSubjectBean;
import com.quanetro.ffce.business.bigdata.bean.ChartBean;
import com.quanetro.ffce.business.bigdata.bean.ChartLineSetBean;
import com.quanetro.ffce.business.bigdata.cache.ChartDataFactory;
import com.quanetro.ffce.business.bigdata.view.AlternatingLabelFormatter;
import com.quanetro.ffce.business.bigdata.view.BigDataTabView;
import com.quanetro.ffce.business.bigdata.view.BottomDialog;
import com.quanetro.ffce.business.bigdata.view.ChartBrView;
import com.quanetro.ffce.business.bigdata.view.ChartPieView;
import com.quanetro.ffce.business.bigdata.view.ChartTestView;
import com.quanetro.ffce.business.bigdata.view.HorizontalBarChartView;
import com.quanetro.ffce.business.bigdata.view.LabelListFormatter;
import com.quanetro.ffce.business.bigdata.view.MarkerViewConsumerRadiation;
import com.quanetro.ffce.business.bigdata.view.MarkerViewConsumerTrend;
import com.quanetro.ffce.business.bigdata.view.ProjectGroupAgeHorizontalBar;
import com.quanetro.ffce.business.bigdata.view.ProjectGroupCaterBarAgeChartView;
import com.quanetro.ffce.business.bigdata.view.ProjectGroupCaterBarChartView;
import com.quanetro.ffce.business.bigdata.view.ProjectGroupCaterBarEarningChartView;
import com.quanetro.ffce.business.bigdata.view.ProjectGroupCommentMarkView;
import com.quanetro.ffce.business.bigdata.view.ProjectTypeMarkerView;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.view.MyGridView;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CityChangeListener so the host can ask for a reload for another city; the view
 * references looked up once in initViews are reused by every later redraw, tab switch and dialog
 * choice.
 */
public class ProjectGroupFragment extends Fragment implements CityChangeListener {
    /**
     * Host captured in onAttach and used as the Context for marker views, as the owner of the
     * loading dialog and the request, and as the source of the current city id.
     */
    private BigDataReportDetailActivity activity;
    private View rootView;
    private TextView relituTextOne;
    private TextView relituTextTwo;
    private TextView typeCheckText;
    private ChartPieView passengerPie;
    private ChartTestView flowChart;
    private ChartTestView flowHolidayChart;
    private ChartPieView customerSexPie;
    private BigDataTabView customerTabView;
    private BigDataTabView consumeTabView;
    private BigDataTabView preferenceTabView;
    private BigDataTabView chuxingTabView;
    private BigDataTabView zhichuTabView;
    private ChartPieView maritalPie;
    private ChartBrView ageBar;
    private ChartPieView carPie;
    private ChartPieView spendLevelPie;
    private ChartPieView jobPie;
    private ChartPieView educationPie;
    private ProjectGroupCaterBarChartView preferenceBarChart;
    private ProjectGroupCaterBarChartView chuxingBarChart;
    private ProjectGroupCaterBarChartView zhichuBarChart;
    private ProjectGroupCaterBarChartView caterBarChart;
    private ProjectGroupCaterBarAgeChartView caterBarAgeChart;
    private ProjectGroupCaterBarEarningChartView caterBarEarningChart;
    private MyGridView caterBarBottomGrid;
    private MyGridView chuxingBottomGrid;
    private MyGridView zhichuBottomGrid;
    private MyGridView subjectPreferBottomGrid;
    private MyGridView caterBarEarningBottomGrid;
    private HorizontalBarChartView subjectEarningBar;
    private ProjectGroupAgeHorizontalBar mHorizontalBar;
    private ProjectGroupAgeHorizontalBar chuxingAgeBar;
    private HorizontalBarChartView chuxingEarningBar;
    private ProjectGroupAgeHorizontalBar zhichuAgeBar;
    private HorizontalBarChartView zhichuEarningBar;

    /**
     * 空间范围内不同消费者出现频次间隔分布
     */
    private List<BDDetailSubjectBean.ConsumerRadiationsBean> consumerRadiations;

    /**
     * 人流量趋势图
     */
    private List<BDDetailSubjectBean.SubjectConsumerTrend> consumerTrends;
    /**
     * 工作日/系数日人群的时间分布
     */
    private List<BDDetailSubjectBean.SubjectConsumerDistribution> consumerDistributions;
    /**
     * 商圈消费者基本分布
     */
    private BDBaseBean.AroundDistributionBean aroundDistribution;
    /**
     * 商业项目大类分布
     */
    private List<BDDetailSubjectBean.MultiPieData> businessData;
    /**
     * 分类二级
     */
    private BDDetailSubjectBean.BusinessType businessType;
    /**
     * 二级弹挂弹框
     */
    private BottomDialog bottomDialog;
    /**
     * 消费常驻地
     */
    private List<BDBaseBean.AroundDistributionBean> distributions;

    /**
     * 项目群_项目偏好
     */
    private List<BDDetailSubjectBean.MultiPieData> subjectPreferData;

    /**
     * 项目群_出行
     */
    private List<BDDetailSubjectBean.MultiPieData> travelData;

    /**
     * 项目群_支出
     */
    private List<BDDetailSubjectBean.MultiPieData> pdiData;

    /**
     * 是否请求过数据
     */
    private boolean dataLoaded = false;

    /**
     * Filled by the split methods: each ...One list holds the items with category "1" (drawn by
     * the age views) and each ...Two list holds those with category "2" (drawn by the income
     * views); they are cleared before each split so a second load does not stack on the first.
     */
    private List<BDDetailSubjectBean.MultiPieData> businessCategoryOne = new ArrayList<>();
    private List<BDDetailSubjectBean.MultiPieData> businessCategoryTwo = new ArrayList<>();

    private List<BDDetailSubjectBean.MultiPieData> preferCategoryTwo = new ArrayList<>();
    private List<BDDetailSubjectBean.MultiPieData> preferCategoryOne = new ArrayList<>();

    private List<BDDetailSubjectBean.MultiPieData> travelCategoryOne = new ArrayList<>();
    private List<BDDetailSubjectBean.MultiPieData> travelCategoryTwo = new ArrayList<>();

    private List<BDDetailSubjectBean.MultiPieData> pdiCategoryOne = new ArrayList<>();
    private List<BDDetailSubjectBean.MultiPieData> pdiCategoryTwo = new ArrayList<>();

    /**
     * Match keys and x order for buildAgeChart and buildEarningChart; each must equal the getType
     * string of a business item, trimmed in the income case.
     */
    private List<String> ageLabels = new ArrayList<>();
    private List<String> earningLabels = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment must be hosted by BigDataReportDetailActivity, since any other host makes
        // this cast throw.
        this.activity = (BigDataReportDetailActivity) context;
    }

    // Entry point of the around-advice closure ProjectGroupViewClosure: builds the view as
    // onCreateView does.
    static View inflateFragmentView(ProjectGroupFragment fragment, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, org.aspectj.lang.JoinPoint joinPoint) {
        return fragment.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_project_group, container, false);
        initLabels();
        // Must run before any data arrives, because refreshCharts, the tab listeners and the
        // dialog listener all write to the view fields assigned here.
        initViews();
        initExtraViews();
        return rootView;
    }

    private void initLabels() {
        // The order of these age brackets fixes the bar order in buildAgeChart: the first bracket
        // that finds a value becomes x = 1.
        ageLabels.add("18-25岁");
        ageLabels.add("26-30岁");
        ageLabels.add("31-35岁");
        ageLabels.add("36-40岁");
        ageLabels.add("41-45岁");
        ageLabels.add("46-50岁");
        ageLabels.add("51-55岁");

        // These labels carry trailing spaces; buildEarningChart trims both the label and the item
        // type before comparing, so "2000元以下  " still matches a type of "2000元以下".
        earningLabels.add("2000元以下  ");
        earningLabels.add("2000-4000元 ");
        earningLabels.add("4000-6000元 ");
        earningLabels.add("6000-8000元 ");
        earningLabels.add("8000-10000元 ");
        earningLabels.add("10000-15000元");
        earningLabels.add("15000-20000元");
        earningLabels.add("20000元以上 ");
    }

    private void initExtraViews() {

    }

    private void initViews() {
        relituTextOne = (TextView) rootView.findViewById(R.id.relituTxtOne);
        relituTextTwo = (TextView) rootView.findViewById(R.id.relituTxtTwo);
        // Alpha runs from 0 to 255, so 100 leaves the two label backgrounds about 39 percent
        // opaque.
        relituTextOne.getBackground().setAlpha(100);
        relituTextTwo.getBackground().setAlpha(100);
        subjectEarningBar = (HorizontalBarChartView) rootView.findViewById(R.id.subjectEarningBarChart);
        chuxingEarningBar = (HorizontalBarChartView) rootView.findViewById(R.id.chuxingEarningBarChart);
        zhichuEarningBar = (HorizontalBarChartView) rootView.findViewById(R.id.zhiChuEarningBarChart);
        mHorizontalBar = (ProjectGroupAgeHorizontalBar) rootView.findViewById(R.id.mHorizontalBarChart);
        chuxingAgeBar = (ProjectGroupAgeHorizontalBar) rootView.findViewById(R.id.chuxingAgeBarChart);
        zhichuAgeBar = (ProjectGroupAgeHorizontalBar) rootView.findViewById(R.id.zhiChuAgeBarChart);
        passengerPie = (ChartPieView) rootView.findViewById(R.id.plaza_appraise_passenger);
        flowChart = (ChartTestView) rootView.findViewById(R.id.chart_flow);
        flowChart.setXOffset(10);
        flowChart.setShowCostomLegend(0);
        flowHolidayChart = (ChartTestView) rootView.findViewById(R.id.chart_flow_holiday);
        flowHolidayChart.setXOffset(6);
        flowHolidayChart.setShowCostomLegend(1);
        customerSexPie = (ChartPieView) rootView.findViewById(R.id.plaza_appraise_customer_sex_pie);
        customerTabView = (BigDataTabView) rootView.findViewById(R.id.plaza_appraise_customer_title);
        // Tab 0 shows the project's own data and tab 1 the surrounding area's data; the listener
        // maps them to the codes "1" and "2" that loadCustomerData expects.
        customerTabView.setTabs("项目数据", "周边数据");
        customerTabView.setTabOnClickListener(new BigDataTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(BigDataTabView tabView, int position) {
                if (position == 0) {
                    loadCustomerData("1");
                } else if (position == 1) {
                    loadCustomerData("2");
                }
            }
        });

        consumeTabView = (BigDataTabView) rootView.findViewById(R.id.plaza_appraise_title_consume);
        consumeTabView.setTabs("项目数据", "周边数据");
        // Same two-tab scheme as the customer section, but it redraws the car, spending, job and
        // education pies through loadCarData.
        consumeTabView.setTabOnClickListener(new BigDataTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(BigDataTabView tabView, int position) {
                if (position == 0) {
                    loadCarData("1");
                } else if (position == 1) {
                    loadCarData("2");
                }
            }
        });

        preferenceTabView = (BigDataTabView) rootView.findViewById(R.id.preferenceTabView);
        preferenceTabView.setTabs("总览", "年龄", "收入");
        preferenceTabView.setTabOnClickListener(new BigDataTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(BigDataTabView tabView, int position) {
                // Each of the three tabs shows exactly one of the overview bar chart, the age bar
                // and the income bar, and hides the other two.
                if (position == 0) {
                    preferenceBarChart.setVisibility(View.VISIBLE);
                    mHorizontalBar.setVisibility(View.GONE);
                    subjectEarningBar.setVisibility(View.GONE);
                } else if (position == 1) {
                    // The marker is rebuilt on every selection, so it holds the preferCategoryOne
                    // list that is current at that moment, the same list handed to setData just
                    // below.
                    setBusinessMarkView();
                    preferenceBarChart.setVisibility(View.GONE);
                    mHorizontalBar.setVisibility(View.VISIBLE);
                    subjectEarningBar.setVisibility(View.GONE);
                    mHorizontalBar.setData(preferCategoryOne);
                } else if (position == 2) {
                    // The income tab uses the shared setBarMarkView with the category "2"
                    // preference list, and then feeds that same list to the income bar.
                    setBarMarkView(preferCategoryTwo, "商业项目偏好", subjectEarningBar);
                    preferenceBarChart.setVisibility(View.GONE);
                    mHorizontalBar.setVisibility(View.GONE);
                    subjectEarningBar.setVisibility(View.VISIBLE);
                    subjectEarningBar.setData(preferCategoryTwo);
                }
            }
        });

        // Travel section with the same overview, age and income switch, backed by the travel
        // category lists that splitTravel fills.
        chuxingTabView = (BigDataTabView) rootView.findViewById(R.id.chuXingTabView);
        chuxingTabView.setTabs("总览", "年龄", "收入");
        chuxingTabView.setTabOnClickListener(new BigDataTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(BigDataTabView tabView, int position) {
                if (position == 0) {
                    chuxingBarChart.setVisibility(View.VISIBLE);
                    chuxingAgeBar.setVisibility(View.GONE);
                    chuxingEarningBar.setVisibility(View.GONE);
                } else if (position == 1) {
                    setTravelMarkView();
                    chuxingBarChart.setVisibility(View.GONE);
                    chuxingAgeBar.setVisibility(View.VISIBLE);
                    chuxingEarningBar.setVisibility(View.GONE);
                    chuxingAgeBar.setData(travelCategoryOne);
                } else if (position == 2) {
                    setBarMarkView(travelCategoryTwo, "出行方式", chuxingEarningBar);
                    chuxingBarChart.setVisibility(View.GONE);
                    chuxingAgeBar.setVisibility(View.GONE);
                    chuxingEarningBar.setVisibility(View.VISIBLE);
                    chuxingEarningBar.setData(travelCategoryTwo);
                }
            }
        });

        // Monthly spending section with the same three-way switch, backed by the pdi category
        // lists that splitPdi fills.
        zhichuTabView = (BigDataTabView) rootView.findViewById(R.id.zhiChuTabView);
        zhichuTabView.setTabs("总览", "年龄", "收入");
        zhichuTabView.setTabOnClickListener(new BigDataTabView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(BigDataTabView tabView, int position) {
                if (position == 0) {
                    zhichuBarChart.setVisibility(View.VISIBLE);
                    zhichuAgeBar.setVisibility(View.GONE);
                    zhichuEarningBar.setVisibility(View.GONE);
                } else if (position == 1) {
                    setMonthlyMarkView();
                    zhichuBarChart.setVisibility(View.GONE);
                    zhichuAgeBar.setVisibility(View.VISIBLE);
                    zhichuEarningBar.setVisibility(View.GONE);
                    zhichuAgeBar.setData(pdiCategoryOne);
                } else if (position == 2) {
                    setBarMarkView(pdiCategoryTwo, "月消费支出", zhichuEarningBar);
                    zhichuBarChart.setVisibility(View.GONE);
                    zhichuAgeBar.setVisibility(View.GONE);
                    zhichuEarningBar.setVisibility(View.VISIBLE);
                    zhichuEarningBar.setData(pdiCategoryTwo);
                }
            }
        });

        maritalPie = (ChartPieView) rootView.findViewById(R.id.plaza_appraise_customer_marital_pie);
        ageBar = (ChartBrView) rootView.findViewById(R.id.plaza_appraise_bar);
        carPie = (ChartPieView) rootView.findViewById(R.id.plaza_appraise_comsume_car_pie);
        spendLevelPie = (ChartPieView) rootView.findViewById(R.id.plaza_appraise_comsume_level_pie);
        jobPie = (ChartPieView) rootView.findViewById(R.id.jobChartPieView);
        educationPie = (ChartPieView) rootView.findViewById(R.id.educationChartPieView);
        preferenceBarChart = (ProjectGroupCaterBarChartView) rootView.findViewById(R.id.preferenceBarChartView);
        chuxingBarChart = (ProjectGroupCaterBarChartView) rootView.findViewById(R.id.chuXingBarChartView);
        zhichuBarChart = (ProjectGroupCaterBarChartView) rootView.findViewById(R.id.zhiChuBarChartView);
        caterBarChart = (ProjectGroupCaterBarChartView) rootView.findViewById(R.id.caterBarChartView);
        caterBarAgeChart = (ProjectGroupCaterBarAgeChartView) rootView.findViewById(R.id.caterBarAgeChartView);
        caterBarEarningChart = (ProjectGroupCaterBarEarningChartView) rootView.findViewById(R.id.caterBarEarningChartView);
        caterBarBottomGrid = (MyGridView) rootView.findViewById(R.id.caterBarBottomGridView);
        chuxingBottomGrid = (MyGridView) rootView.findViewById(R.id.chuXingBottomGridView);
        zhichuBottomGrid = (MyGridView) rootView.findViewById(R.id.zhiChuBottomGridView);
        subjectPreferBottomGrid = (MyGridView) rootView.findViewById(R.id.subjectPreferBottomGridView);
        caterBarEarningBottomGrid = (MyGridView) rootView.findViewById(R.id.caterBarEarningBottomGridView);
        typeCheckText = (TextView) rootView.findViewById(R.id.typeCheckTxt);
        // Tapping the current category name opens the bottom dialog; its onSure listener, set in
        // setupBottomDialog, redraws the age and income business charts for the chosen category.
        typeCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog();
            }
        });

    }

    private void setTravelMarkView() {
        // Marker labels run from the oldest bracket to the youngest, the reverse of ageLabels; the
        // marker pairs them with travelCategoryOne and the travel title.
        List<String> labels = new ArrayList<>();
        labels.add("51-55岁");
        labels.add("46-50岁");
        labels.add("41-45岁");
        labels.add("36-40岁");
        labels.add("31-35岁");
        labels.add("26-30岁");
        labels.add("18-25岁");

        ProjectTypeMarkerView markerView = new ProjectTypeMarkerView(activity,
                R.layout.project_type_markerview_layout,
                labels,
                travelCategoryOne,
                "出行方式"
        );
        chuxingAgeBar.setMarkView(markerView);
    }

    private void setMonthlyMarkView() {
        // Same oldest-first age labels as setTravelMarkView, paired here with the monthly spending
        // category "1" list.
        List<String> labels = new ArrayList<>();
        labels.add("51-55岁");
        labels.add("46-50岁");
        labels.add("41-45岁");
        labels.add("36-40岁");
        labels.add("31-35岁");
        labels.add("26-30岁");
        labels.add("18-25岁");

        ProjectTypeMarkerView markerView = new ProjectTypeMarkerView(activity,
                R.layout.project_type_markerview_layout,
                labels,
                pdiCategoryOne,
                "月消费支出"
        );
        zhichuAgeBar.setMarkView(markerView);
    }


    private void setBusinessMarkView() {
        // Same oldest-first age labels, paired with preferCategoryOne and the preference title for
        // the age tab of the preference section.
        List<String> labels = new ArrayList<>();
        labels.add("51-55岁");
        labels.add("46-50岁");
        labels.add("41-45岁");
        labels.add("36-40岁");
        labels.add("31-35岁");
        labels.add("26-30岁");
        labels.add("18-25岁");

        ProjectTypeMarkerView markerView = new ProjectTypeMarkerView(activity,
                R.layout.project_type_markerview_layout,
                labels,
                preferCategoryOne,
                "商业项目偏好"
        );
        mHorizontalBar.setMarkView(markerView);
    }

    /**
     * Shared by the three income tabs; these labels are used only inside the marker and are
     * separate from earningLabels, which buildEarningChart uses for matching.
     */
    private void setBarMarkView(List<BDDetailSubjectBean.MultiPieData> pieDatas, String title, HorizontalBarChartView barChartView) {
        List<String> labels = new ArrayList<>();
        labels.add("2000元以下");
        labels.add("2000-3999元");
        labels.add("4000-5999元");
        labels.add("6000-7999元");
        labels.add("8000-9999元");
        labels.add("10000-14999元");
        labels.add("15000-19999元");
        labels.add("20000元以上");

        ProjectTypeMarkerView markerView = new ProjectTypeMarkerView(activity,
                R.layout.project_type_markerview_layout,
                labels,
                pieDatas,
                title
        );
        barChartView.setMarkView(markerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void refreshCharts() {
        //customer consume
        passengerPie.setData(ChartDataFactory.buildRadiationChart(consumerRadiations, null));

        ChartLineSetBean trendChartBean = ChartDataFactory.buildTrendChart(consumerTrends);
        // When the builder yields no chart, no marker or formatter is set, but setData still
        // receives the null bean. The trend marker takes its per value from the first entry set
        // only.
        if (trendChartBean != null) {
            flowChart.setMarkerView(new MarkerViewConsumerTrend(getContext(), R.layout.bigdata_flow_marker_view, trendChartBean.getxFormatter(), trendChartBean.getEntries().get(0).getPer()));
            flowChart.setXValueFormatter(new AlternatingLabelFormatter(trendChartBean.getxFormatter()));
        }
        // setData runs whether or not the builder produced a chart.
        flowChart.setData(trendChartBean);

        ChartLineSetBean flowHolidayChartBean = ChartDataFactory.buildDistributionChart(consumerDistributions);
        // Unlike the trend marker, this marker receives all entry sets together with the x labels.
        if (flowHolidayChartBean != null) {
            flowHolidayChart.setMarkerView(new MarkerViewConsumerRadiation(getContext(), R.layout.bigdata_flow_marker_view, flowHolidayChartBean.getxFormatter(), flowHolidayChartBean.getEntries()));
            flowHolidayChart.setXValueFormatter(new LabelListFormatter(flowHolidayChartBean.getxFormatter()));
        }
        flowHolidayChart.setData(flowHolidayChartBean);
        // Each refresh starts both demographic sections on the project data (code "1"), whichever
        // tab was selected before.
        loadCustomerData("1");
        loadCarData("1");
        //bar chart
        bindCaterCharts();
        //项目群_出行
        bindTravel();
        //项目群_支出
        bindPdi();
        //项目群_项目偏好
        bindSubjectPrefer();
    }

    /**
     * 消费者画像
     */
    private void loadCustomerData(String tabIndex) {
        // Code "1" reads the project's own aroundDistribution; code "2" reads only the first
        // element of distributions. Any other code, or missing data, leaves the three charts as
        // they were.
        if ("1".equals(tabIndex) && aroundDistribution != null) {
            customerSexPie.setData(ChartDataFactory.buildConsumerSexChart(aroundDistribution.getConsumerSex(), null));
            maritalPie.setData(ChartDataFactory.buildMarriageChart(aroundDistribution.getConsumerMarriage(), null));
            ageBar.setData(ChartDataFactory.buildConsumerAgeChart(aroundDistribution.getConsumerAge(), null));
        } else if ("2".equals(tabIndex)) {
            // With a null or empty distributions list the surrounding tab changes nothing, so the
            // charts keep showing the earlier data.
            if (distributions != null && distributions.size() != 0) {
                customerSexPie.setData(ChartDataFactory.buildConsumerSexChart(distributions.get(0).getConsumerSex(), null));
                maritalPie.setData(ChartDataFactory.buildMarriageChart(distributions.get(0).getConsumerMarriage(), null));
                ageBar.setData(ChartDataFactory.buildConsumerAgeChart(distributions.get(0).getConsumerAge(), null));
            }
        }
    }

    /**
     * 消费特征
     */
    private void loadCarData(String tabIndex) {
        // Same code scheme as loadCustomerData, applied to the four consumption pies.
        if ("1".equals(tabIndex) && aroundDistribution != null) {
            carPie.setData(ChartDataFactory.buildCarChart(aroundDistribution.getConsumerCar(), null));
            spendLevelPie.setData(ChartDataFactory.buildSpendChart(aroundDistribution.getConsumerSpend(), null));
            jobPie.setData(ChartDataFactory.buildTradingReportChart(aroundDistribution.getJob(), null));
            educationPie.setData(ChartDataFactory.buildTradingLegendChart(aroundDistribution.getEducation(), null));
        } else if ("2".equals(tabIndex)) {
            if (distributions != null && distributions.size() != 0) {
                carPie.setData(ChartDataFactory.buildCarChart(distributions.get(0).getConsumerCar(), null));
                spendLevelPie.setData(ChartDataFactory.buildSpendChart(distributions.get(0).getConsumerSpend(), null));
                jobPie.setData(ChartDataFactory.buildTradingReportChart(distributions.get(0).getJob(), null));
                educationPie.setData(ChartDataFactory.buildTradingLegendChart(distributions.get(0).getEducation(), null));
            }
        }
    }

    /**
     * 项目群_消费画像
     */
    private void bindCaterCharts() {
        // Draws the age bar again from aroundDistribution, giving the same result as
        // loadCustomerData("1") just before in refreshCharts.
        ageBar.setData(ChartDataFactory.buildConsumerAgeChart(aroundDistribution.getConsumerAge(), null));
        // The split must come first: the default charts below and every later dialog choice read
        // businessCategoryOne and businessCategoryTwo.
        splitBusinessData();
        BDDetailSubjectBean.MultiPieData bottomData = null;
        // The loop does not stop at the first match, so the last item with category "0" wins. With
        // no such item, null goes to buildMultiPieChart and setChartData.
        for (int i = 0; i < businessData.size(); i++) {
            if (businessData.get(i).getCategory().equals("0")) {
                bottomData = businessData.get(i);
            }
        }
        ProjectGroupCommentMarkView markerView = new ProjectGroupCommentMarkView(activity);
        caterBarChart.setMarkView(markerView);
        caterBarChart.setChartData(ChartDataFactory.buildMultiPieChart(bottomData, null), caterBarBottomGrid, bottomData);

        // A fixed category name is shown by default until the dialog picks another; the label text
        // and both charts use the same name.
        caterBarAgeChart.setData(buildAgeChart("火锅烫捞"));
        typeCheckText.setText("火锅烫捞");
        caterBarEarningChart.setChartData(buildEarningChart("火锅烫捞"), caterBarEarningBottomGrid);
    }

    /**
     * 项目群_项目偏好
     */
    private void bindSubjectPrefer() {
        // The preference section follows the same steps as bindCaterCharts: split, take the last
        // category "0" item as the overview, and attach a fresh comment marker.
        splitSubjectPrefer();
        BDDetailSubjectBean.MultiPieData bottomData = null;
        for (int i = 0; i < subjectPreferData.size(); i++) {
            if (subjectPreferData.get(i).getCategory().equals("0")) {
                bottomData = subjectPreferData.get(i);
            }
        }
        ProjectGroupCommentMarkView markerView = new ProjectGroupCommentMarkView(activity);
        preferenceBarChart.setMarkView(markerView);
        preferenceBarChart.setChartData(ChartDataFactory.buildMultiPieChart(bottomData, null), subjectPreferBottomGrid, bottomData);
    }

    /**
     * 项目群_出行
     */
    private void bindTravel() {
        // Travel overview; splitTravel also refills the lists that the travel age and income tabs
        // read later.
        splitTravel();
        BDDetailSubjectBean.MultiPieData bottomData = null;
        for (int i = 0; i < travelData.size(); i++) {
            if (travelData.get(i).getCategory().equals("0")) {
                bottomData = travelData.get(i);
            }
        }
        ProjectGroupCommentMarkView markerView = new ProjectGroupCommentMarkView(activity);
        chuxingBarChart.setMarkView(markerView);
        chuxingBarChart.setChartData(ChartDataFactory.buildMultiPieChart(bottomData, null), chuxingBottomGrid, bottomData);
    }

    /**
     * 项目群_支出
     */
    private void bindPdi() {
        // Spending overview; splitPdi also refills the lists that the spending age and income tabs
        // read later.
        splitPdi();
        BDDetailSubjectBean.MultiPieData bottomData = null;
        for (int i = 0; i < pdiData.size(); i++) {
            if (pdiData.get(i).getCategory().equals("0")) {
                bottomData = pdiData.get(i);
            }
        }
        ProjectGroupCommentMarkView markerView = new ProjectGroupCommentMarkView(activity);
        zhichuBarChart.setMarkView(markerView);
        zhichuBarChart.setChartData(ChartDataFactory.buildMultiPieChart(bottomData, null), zhichuBottomGrid, bottomData);
    }


    /**
     * Items are sorted only by category code: "1" and "2" go to their lists, and "0" or any other
     * code is left out, because the overview item is looked up separately.
     */
    private void splitBusinessData() {
        businessCategoryOne.clear();
        businessCategoryTwo.clear();
        for (BDDetailSubjectBean.MultiPieData pieData : businessData) {
            if (pieData.getCategory().equals("1")) {
                businessCategoryOne.add(pieData);
            } else if (pieData.getCategory().equals("2")) {
                businessCategoryTwo.add(pieData);
            }
        }
    }

    private void splitSubjectPrefer() {
        preferCategoryOne.clear();
        preferCategoryTwo.clear();
        for (BDDetailSubjectBean.MultiPieData pieData : subjectPreferData) {
            if (pieData.getCategory().equals("1")) {
                preferCategoryOne.add(pieData);
            } else if (pieData.getCategory().equals("2")) {
                preferCategoryTwo.add(pieData);
            }
        }
    }

    private void splitTravel() {
        travelCategoryOne.clear();
        travelCategoryTwo.clear();
        for (BDDetailSubjectBean.MultiPieData pieData : travelData) {
            if (pieData.getCategory().equals("1")) {
                travelCategoryOne.add(pieData);
            } else if (pieData.getCategory().equals("2")) {
                travelCategoryTwo.add(pieData);
            }
        }
    }

    private void splitPdi() {
        pdiCategoryOne.clear();
        pdiCategoryTwo.clear();
        for (BDDetailSubjectBean.MultiPieData pieData : pdiData) {
            if (pieData.getCategory().equals("1")) {
                pdiCategoryOne.add(pieData);
            } else if (pieData.getCategory().equals("2")) {
                pdiCategoryTwo.add(pieData);
            }
        }
    }


    /**
     * For each age label in order, every matching category "1" item adds the value of each data
     * entry named type. Values become bars at x = 1, 2, … scaled by 100: values 0.12 and 0.3 found
     * for "18-25岁" and "26-30岁" give entries (1, 12) and (2, 30).
     */
    private ChartBean buildAgeChart(String type) {
        List<Double> original = new ArrayList<>();
        for (int i = 0; i < ageLabels.size(); i++) {
            for (int j = 0; j < businessCategoryOne.size(); j++) {
                if (ageLabels.get(i).equals(businessCategoryOne.get(j).getType())) {
                    for (int k = 0; k < businessCategoryOne.get(j).getData().size(); k++) {
                        if (businessCategoryOne.get(j).getData().get(k).getName().equals(type)) {
                            original.add(businessCategoryOne.get(j).getData().get(k).getValue());
                        }
                    }
                }
            }
        }
        ChartBean chartBean = new ChartBean();
        List<BarEntry> barEntries = new ArrayList<>();
        // x comes from the position in original, not from the label index, so a bracket with no
        // matching value adds no bar and the brackets after it move up one place.
        for (int i = 0; i < original.size(); i++) {
            barEntries.add(new BarEntry(i + 1, (float) (original.get(i) * 100)));
        }
        chartBean.setEntries(barEntries);
        return chartBean;
    }

    /**
     * Works like buildAgeChart but over the category "2" items and earningLabels, with trimming on
     * both sides of each comparison. A value 0.05 for the first bracket becomes the entry (1, 5).
     */
    private ChartBean buildEarningChart(String type) {
        List<Double> original = new ArrayList<>();
        for (int i = 0; i < earningLabels.size(); i++) {
            for (int j = 0; j < businessCategoryTwo.size(); j++) {
                if (earningLabels.get(i).trim().equals(businessCategoryTwo.get(j).getType().trim())) {
                    for (int k = 0; k < businessCategoryTwo.get(j).getData().size(); k++) {
                        if (businessCategoryTwo.get(j).getData().get(k).getName().trim().equals(type.trim())) {
                            original.add(businessCategoryTwo.get(j).getData().get(k).getValue());
                        }
                    }
                }
            }
        }

        ChartBean chartBean = new ChartBean();
        List<BarEntry> barEntries = new ArrayList<>();
        for (int i = 0; i < original.size(); i++) {
            barEntries.add(new BarEntry(i + 1, (float) (original.get(i) * 100)));
        }
        chartBean.setEntries(barEntries);
        return chartBean;
    }

    /**
     * Shows the loading dialog, then asks for the subject data of cityId; the response is parsed
     * into BDDetailSubjectBean and comes back through onSuccess or onError.
     */
    private void loadDetail(String cityId) {
        activity.showLoadingDialog("", false);
        BigDataApi.getInstance().fetchSubjectData(activity, cityId, new OkHttpCallback(activity, BDDetailSubjectBean.class) {
            @Override
            public void onSuccess(BaseBean result) {
                BDDetailSubjectBean subjectBean = (BDDetailSubjectBean) result;
                handleDetail(subjectBean);
            }

            public void handleDetail(BDDetailSubjectBean subjectBean) {
                // The dialog is hidden and dataLoaded is set before any checks, so even an empty
                // response counts as loaded and the next visibility change will not fetch again.
                activity.hiddenLoadingDialog();
                dataLoaded = true;
                if (subjectBean == null || subjectBean.getEntity() == null) {
                    return;
                }
                // Every dataset is copied into fields before drawing, because the tab listeners
                // and the dialog read these fields long after the callback returns.
                consumerRadiations = subjectBean.getEntity().getConsumerRadiations();
                consumerTrends = subjectBean.getEntity().getConsumerTrends();
                consumerDistributions = subjectBean.getEntity().getConsumerDistributions();
                aroundDistribution = subjectBean.getEntity().getAroundDistribution();
                businessData = subjectBean.getEntity().getBusinessData();
                businessType = subjectBean.getEntity().getBusinessType();
                subjectPreferData = subjectBean.getEntity().getSubjectPrefer();
                travelData = subjectBean.getEntity().getTravel();
                pdiData = subjectBean.getEntity().getPdi();
                distributions = subjectBean.getEntity().getDistributions();
                // These three are needed by the dialog, the business charts and the surrounding
                // tabs; if any is missing the fields keep the new values but nothing is redrawn.
                if (businessData == null || businessType == null || distributions == null) {
                    return;
                }
                // The dialog is set up before the charts are drawn, so its listener exists by the
                // time the category label can be tapped.
                setupBottomDialog();
                refreshCharts();
            }

            @Override
            protected void onError(int errCode, String errorMsg) {
                // dataLoaded stays false on failure, so the next time the page becomes visible the
                // request is sent again.
                super.onError(errCode, errorMsg);
                activity.hiddenLoadingDialog();
                Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupBottomDialog() {
        // The dialog is created once, with the second-level types from the first time this runs;
        // later loads only replace its listener.
        if (bottomDialog == null) {
            bottomDialog = BottomDialog.newInstance(businessType.getBusinessTypeLv2());
        }
        // A new listener is attached on every successful load so that each choice rebuilds the
        // charts from the business lists split most recently.
        bottomDialog.setOnSureListener(new BottomDialog.OnSureListener() {
            @Override
            public void onSure(String currentCate) {
                typeCheckText.setText(currentCate);
                caterBarAgeChart.setData(buildAgeChart(currentCate));
                caterBarEarningChart.setChartData(buildEarningChart(currentCate), caterBarEarningBottomGrid);
            }
        });
    }

    public void showBottomDialog() {
        // Before any data has been loaded there are no types to list, so a tap does nothing.
        if (bottomDialog == null) {
            if (businessType == null) {
                return;
            }
            bottomDialog = BottomDialog.newInstance(businessType.getBusinessTypeLv2());
        }
        // Skips show when the dialog is already attached, so repeated taps do not add it twice
        // under the same tag.
        if (!bottomDialog.isAdded()) {
            bottomDialog.show(activity.getFragmentManager(), "selectImage");
        }
    }

    @Override
    public void onCityChanged(String cityName, String cityId) {

    }

    @Override
    public void onCityReload(String preCityName, String cityId) {
        // A city reload always clears the flag and fetches the data for the new cityId at once,
        // whether or not the page is visible.
        dataLoaded = false;
        if (!dataLoaded) {
            loadDetail(cityId);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The page loads its data the first time it becomes visible, using the host's current city
        // id; after a successful load, later visibility changes draw nothing new.
        if (isVisibleToUser && !dataLoaded) {
            loadDetail(activity.cityId);
        }
    }
}
