/*
 * Shows a city economic report: six line charts and a map menu, filled from one network fetch for
 * the current city id. onCreateView hands inflation to the analytics aspect, which reaches
 * inflateCityView; that binds the views and then reads the city id from the arguments. The first
 * time the fragment becomes visible, a delayed loadCityData call starts the fetch.
 * handleCityDetail then turns the response into chart data through ChartDataFactory and
 * fillMapBean. Changing the city through CityChangeListener refetches with the new id.
 * loadCityData dereferences the host activity and the chart views, so it relies on onAttach and
 * initViews having already run.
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
import com.quanetro.ffce.business.bigdata.view.ChartTestView;
import com.quanetro.ffce.business.bigdata.view.MapDownOldMenu;
import com.quanetro.ffce.business.bigdata.view.MarkerViewHadoopFlow;
import com.quanetro.ffce.business.bigdata.view.MarkerViewMap;
import com.quanetro.ffce.business.bigdata.view.MarkerViewPDI;
import com.quanetro.ffce.business.bigdata.view.MarkerViewTrscg;
import com.quanetro.ffce.business.bigdata.view.MyNestedScrollView;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.ui.UIHelper;
import com.sensorsdata.analytics.android.runtime.FragmentAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ReportCityFragment extends Fragment implements
        View.OnClickListener, CityChangeListener {

    private View rootView;
    private ChartTestView chartGdp, chartExpend, chartPerCapita, chartRetail, chartRepast, chartRecreation;

    private MyNestedScrollView nestScrollView;
    private BDBaseBean.ProfileBean profile;
    /**
     * Set in onAttach and used to show and hide the loading dialog and to pass the profile up to
     * the host.
     */
    private BigDataReportDetailActivity activity;

    private MapDownOldMenu mapDown;

    /**
     * Starts as "1" but is replaced by the "city_id" argument when the view is created, and later
     * by city-change callbacks.
     */
    private String cityId = "1";
    private String cityName;

    private boolean pendingRefresh;
    /**
     * Turns true only once a response with a non-null entity arrives, so setUserVisibleHint keeps
     * scheduling loads until then.
     */
    private boolean dataLoaded;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is a BigDataReportDetailActivity,
        // which loadCityData depends on for its dialog and profile calls.
        activity = (BigDataReportDetailActivity) context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void readCityIdArgument() {
        Bundle args = getArguments();
        cityId = args.getString("city_id");
    }

    private void initViews() {
        nestScrollView = (MyNestedScrollView) rootView.findViewById(R.id.nest_scrollview);
        chartGdp = (ChartTestView) rootView.findViewById(R.id.chart_gdp);
        chartGdp.setShowCostomLegend(0);
        chartGdp.setUnit("亿元");

        chartExpend = (ChartTestView) rootView.findViewById(R.id.chart_expend);
        chartExpend.setShowCostomLegend(0);
        chartExpend.setUnit("亿元");

        chartPerCapita = (ChartTestView) rootView.findViewById(R.id.chart_per_capita);
        chartPerCapita.setShowCostomLegend(1);
        chartPerCapita.setUnit("万元");

        chartPerCapita.setXOffset(8);

        chartRepast = (ChartTestView) rootView.findViewById(R.id.chart_repast);
        chartRepast.setShowCostomLegend(3);
        chartRepast.setXOffset(8);


        chartRetail = (ChartTestView) rootView.findViewById(R.id.chart_retail);
        chartRetail.setShowCostomLegend(3);
        chartRetail.setRadioButtonDrawable(R.drawable.radiobutton_red_selector);
        chartRetail.setXOffset(8);


        chartRecreation = (ChartTestView) rootView.findViewById(R.id.chart_recreation);
        chartRecreation.setShowCostomLegend(3);
        chartRecreation.setXOffset(8);

        mapDown = (MapDownOldMenu) rootView.findViewById(R.id.map_down);

        rootView.findViewById(R.id.city_report_more_ll).setOnClickListener(this);
        rootView.findViewById(R.id.city_report_more_consume_ll).setOnClickListener(this);
        rootView.findViewById(R.id.big_data_banner_tv).setOnClickListener(this);
    }

    /**
     * Shows a non-cancelable loading dialog and fetches the detail for the current cityId. Every
     * path through the callback hides the dialog again: a missing entity, a chart error caught
     * below, a full success, and the onError path.
     */
    private void loadCityData() {
        activity.showLoadingDialog("", false);
        BigDataApi.getInstance().fetchCityData(getActivity(), cityId, new OkHttpCallback(getActivity(), BDDetailCityBean.class) {
            @Override
            public void onSuccess(BaseBean entityObj) {
                BDDetailCityBean bean = (BDDetailCityBean) entityObj;
                handleCityDetail(bean);
            }

            public void handleCityDetail(BDDetailCityBean bean) {
                // An empty response hides the dialog and leaves dataLoaded false, so the next
                // visibility change tries again.
                if (bean == null || bean.getEntity() == null) {
                    activity.hiddenLoadingDialog();
                    return;
                }
                BDDetailCityBean.EntityBean entity = bean.getEntity();
                try {
                    // Marked loaded before any chart is built, so an exception further down does
                    // not cause a reload when the fragment becomes visible again.
                    dataLoaded = true;
                    profile = entity.getProfile();
                    activity.showProfile(ReportCityFragment.this, profile);
                    ChartLineSetBean gdpBean = ChartDataFactory.buildGdpChart(entity.getGdp());
                    if (gdpBean != null) {
                        // The marker view gets the per value of the first entry only. A non-null
                        // chart bean with an empty entry list would throw here, and the catch
                        // below would swallow it.
                        chartGdp.setMarkerView(new MarkerViewHadoopFlow(ReportCityFragment.this.getContext(), R.layout.bigdata_flow_marker_view, gdpBean.getxFormatter(), gdpBean.getEntries().get(0).getPer()));
                        chartGdp.setXValueFormatter(new AlternatingLabelFormatter(gdpBean.getxFormatter()));
                        chartGdp.setTitleText("GDP趋势");
                    }
                    // setData is called even when the factory returned null, outside the guard
                    // that sets the marker and title.
                    chartGdp.setData(gdpBean);
                    ChartLineSetBean trscgBean = ChartDataFactory.buildTrscgChart(entity.getTrscg());
                    if (trscgBean != null) {
                        chartExpend.setMarkerView(new MarkerViewTrscg(ReportCityFragment.this.getContext(), R.layout.bigdata_flow_marker_view, trscgBean.getxFormatter(), trscgBean.getEntries().get(0).getPer()));
                        chartExpend.setXValueFormatter(new AlternatingLabelFormatter(trscgBean.getxFormatter()));
                        chartExpend.setTitleText("社会消费品零售总额趋势");
                    }
                    chartExpend.setData(trscgBean);

                    ChartLineSetBean pdiBean = ChartDataFactory.buildPdiChart(entity.getPdi());
                    if (pdiBean != null) {
                        chartPerCapita.setMarkerView(new MarkerViewPDI(ReportCityFragment.this.getContext(), R.layout.bigdata_flow_marker_view, pdiBean.getxFormatter(), pdiBean.getEntries()));
                        chartPerCapita.setXValueFormatter(new AlternatingLabelFormatter(pdiBean.getxFormatter()));
                        if (entity.getProfile() != null) {
                            chartPerCapita.setTitleText(entity.getProfile().getCityName() + "人均可支配收入及消费支出");
                        }
                    }
                    chartPerCapita.setData(pdiBean);

                    // fillMapBean fills mapBeanT in place and returns that same object, or null
                    // when it is null. So mapBean and mapBeanT refer to the same filled bean,
                    // which is what setBdMapBean receives below.
                    BDMapBean mapBeanT = ChartDataFactory.toMapBean(entity.getBusinessType());
                    BDMapBean mapBean = fillMapBean(entity.getBusinessData(), mapBeanT);

                    mapDown.setBusinessData(entity.getMapData());
                    mapDown.setData(mapBean);
                    // The three index charts share one filled map bean and differ only in the
                    // category name passed to buildMapChart.
                    ChartLineSetBean repastBean = ChartDataFactory.buildMapChart(mapBean, "餐饮");
                    if (repastBean != null) {
                        repastBean.setBdMapBean(mapBeanT);
                        chartRepast.setMarkerView(new MarkerViewMap(ReportCityFragment.this.getContext(), R.layout.bigdata_retail_marker_view, repastBean.getxFormatter()));
                        chartRepast.setXValueFormatter(new AlternatingLabelFormatter(repastBean.getxFormatter()));
                        chartRepast.setTitleText("餐饮指数");
                    }
                    chartRepast.setData(repastBean);

                    ChartLineSetBean retailBean = ChartDataFactory.buildMapChart(mapBean, "零售");
                    if (retailBean != null) {
                        retailBean.setBdMapBean(mapBeanT);
                        chartRetail.setMarkerView(new MarkerViewMap(ReportCityFragment.this.getContext(), R.layout.bigdata_retail_marker_view, retailBean.getxFormatter()));
                        chartRetail.setXValueFormatter(new AlternatingLabelFormatter(retailBean.getxFormatter()));
                        chartRetail.setTitleText("零售指数");
                    }
                    chartRetail.setData(retailBean);

                    ChartLineSetBean recreationBean = ChartDataFactory.buildMapChart(mapBean, "娱乐");
                    if (recreationBean != null) {
                        recreationBean.setBdMapBean(mapBeanT);
                        chartRecreation.setMarkerView(new MarkerViewMap(ReportCityFragment.this.getContext(), R.layout.bigdata_retail_marker_view, recreationBean.getxFormatter()));
                        chartRecreation.setXValueFormatter(new AlternatingLabelFormatter(recreationBean.getxFormatter()));
                        chartRecreation.setTitleText("娱乐指数");
                    }
                    chartRecreation.setData(recreationBean);
                } catch (Exception e) {
                }
                activity.hiddenLoadingDialog();
            }

            @Override
            protected void onError(int httpCode, String errorInfo) {
                // The base handler runs first, then the dialog is closed and a short "data request
                // failed" toast is shown.
                super.onError(httpCode, errorInfo);
                activity.hiddenLoadingDialog();
                Toast.makeText(activity, "数据请求失败", Toast.LENGTH_SHORT).show();
            }
        });

    }


    // Fills each level of the map bean with at most 10 values from the matching business data.
    private BDMapBean fillMapBean(List<BDDetailCityBean.BusinessDataBean> businessData, BDMapBean mapBean) {
        // No type tree means nothing to fill, and the caller passes the null on to the map and
        // chart builders.
        if (mapBean == null) return null;
        for (BDDetailCityBean.BusinessDataBean dataBean : businessData) {
            for (BDMapBean.Level1 level1 : mapBean.getLevel1()) {
                // A level-1 node takes only records whose level-2 and level-3 names are both the
                // empty string. Only this level also records the date, so x labels come from
                // level-1 rows.
                if (level1.getLines().size() < 10 && level1.getName().equals(dataBean.getBusinessTypeLv1()) && "".equals(dataBean.getBusinessTypeLv2()) && "".equals(dataBean.getBusinessTypeLv3())) {
                    level1.getLines().add((float) dataBean.getValue());
                    level1.getxFormatter().add(dataBean.getDate());
                }


                for (BDMapBean.Level2 level2 : level1.getLevel2s()) {
                    if (level2.getLines().size() < 10) {
                        // Level-2 matching uses the level-2 name with an empty level-3 and does
                        // not compare the level-1 name. A level-2 name repeated under two level-1
                        // nodes therefore gets the value in both.
                        if (level2.getName().equals(dataBean.getBusinessTypeLv2()) && "".equals(dataBean.getBusinessTypeLv3())) {
                            level2.getLines().add((float) dataBean.getValue());
                        }
                    }
                    for (BDMapBean.Level3 level3 : level2.getLevel3s()) {
                        if (level3.getLines().size() < 10) {
                            // Level-3 nodes match on their own name alone, so records with a
                            // level-3 name fill every level-3 node of that name in the tree.
                            if (level3.getName().equals(dataBean.getBusinessTypeLv3())) {
                                level3.getLines().add((float) dataBean.getValue());
                            }
                        }
                    }
                }
            }
        }
        return mapBean;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        try {
            // The join point is built before the body so the analytics aspect in the finally block
            // gets it even if the body throws.
            JoinPoint joinPoint = Factory.makeJP(setUserVisibleHintJoinPoint, this, this, Conversions.booleanObject(isVisibleToUser));
            try {
                super.setUserVisibleHint(isVisibleToUser);
                if (isVisibleToUser && !dataLoaded) {
                    // The load runs 200 ms later through a Handler on the calling thread's looper.
                    // Becoming visible again before a response sets dataLoaded posts another load.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadCityData();
                        }
                    }, 200L);
                }
            } finally {
                FragmentAspectj.aspectOf().setUserVisibleHintMethod(joinPoint);
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, propagates unchanged instead of being wrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
            try {
                // Refreshes cityName from the loaded profile before handling the click; before any
                // load, profile is null and the old name stays.
                if (profile != null) {
                    cityName = profile.getCityName();
                }
                switch (v.getId()) {
                    case R.id.city_report_more_ll:
                        // Each of the three clickable areas opens the same guide screen with a
                        // different index: 1, 2 or 0.
                        UIHelper.openGuide(getActivity(), 1);
                        break;
                    case R.id.city_report_more_consume_ll:
                        UIHelper.openGuide(getActivity(), 2);
                        break;
                    case R.id.big_data_banner_tv:
                        UIHelper.openGuide(getActivity(), 0);
                        break;
                }
            } finally {
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCityChanged(String cityName, String cityId) {
        // Only a different id triggers a refetch, so selecting the current city again does
        // nothing. onCityReload below is the path that always refetches.
        if (!this.cityId.equals(cityId)) {
            this.cityName = cityName;
            this.cityId = cityId;
            loadCityData();
            pendingRefresh = true;
        }
    }

    @Override
    public void onCityReload(String cityName, String cityId) {
        this.cityName = cityName;
        this.cityId = cityId;
        loadCityData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the map menu shut down its scheduler when the fragment is destroyed. mapDown is
        // bound in initViews, so this expects onCreateView to have run.
        mapDown.releaseScheduler();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the map menu's periodic refresh whenever the fragment leaves the foreground.
        mapDown.stopRefresh();
    }

    /**
     * Static join-point descriptions, created once when the class is initialized and shared by
     * every instance in the three wrapped methods.
     */
    private static JoinPoint.StaticPart onCreateViewJoinPoint;
    private static JoinPoint.StaticPart setUserVisibleHintJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        initJoinPoints();
    }

    /**
     * Describes onCreateView, setUserVisibleHint and onClick, by name, declaring type, parameter
     * types and names, and return type, for the analytics aspects.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ReportCityFragment.java", ReportCityFragment.class);
        onCreateViewJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCreateView", "com.quanetro.ffce.business.bigdata.fragment.ReportCityFragment", "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle", "inflater:container:savedInstanceState", "", "android.view.View"), 89);
        setUserVisibleHintJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUserVisibleHint", "com.quanetro.ffce.business.bigdata.fragment.ReportCityFragment", "boolean", "isVisibleToUser", "", "void"), 290);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.bigdata.fragment.ReportCityFragment", "android.view.View", "v", "", "void"), 303);
    }

    /**
     * Does the real view creation for onCreateView. initViews runs before readCityIdArgument, and
     * the layout is inflated without attaching, because the fragment manager adds the returned
     * view to the container.
     */
    static final View inflateCityView(ReportCityFragment reportCityFragment, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, JoinPoint joinPoint) {
        reportCityFragment.rootView = layoutInflater.inflate(R.layout.fragment_big_data_city_analyze, viewGroup, false);
        reportCityFragment.initViews();
        reportCityFragment.readCityIdArgument();
        return reportCityFragment.rootView;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        try {
            // The join point carries the three lifecycle arguments so the aspect can report the
            // call.
            JoinPoint joinPoint = Factory.makeJP(onCreateViewJoinPoint, this, this, new Object[]{layoutInflater, viewGroup, bundle});
            FragmentAspectj aspectOf = FragmentAspectj.aspectOf();
            // The state array holds the same five values, in the same order, as the parameters of
            // inflateCityView.
            Object[] state = {this, layoutInflater, viewGroup, bundle, joinPoint};
            return (View) aspectOf.fragmentOnCreateViewMethod(new ReportCityViewClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
