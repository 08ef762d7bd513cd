package com.quanetro.ffce.business.bigdata;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.ToolboxTestBase;
import com.quanetro.ffce.business.bigdata.activity.ApplyForCustomizationReportActivity;
import com.quanetro.ffce.business.bigdata.activity.AroundMapActivity;
import com.quanetro.ffce.business.bigdata.activity.BigDataHomeActivity;
import com.quanetro.ffce.business.bigdata.activity.BigDataReportDetailActivity;
import com.quanetro.ffce.business.bigdata.activity.CityCheckActivity;
import com.quanetro.ffce.business.bigdata.fragment.CompetitionProjectFragment;
import com.quanetro.ffce.business.bigdata.fragment.ProjectGroupFragment;
import com.quanetro.ffce.business.bigdata.fragment.ReportCityFragment2;
import com.quanetro.ffce.business.bigdata.view.ChartBaseView;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.ui.UIHelper;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 定制报告: the report cities, a city's report with its four tabs, the trading-zone map, a customised report. */
public class BigDataJobsTest extends ToolboxTestBase {

    /** The report of the city row clicked on the report home, as the home toolbox opens it. */
    private BigDataReportDetailActivity openReport(int cityRow) {
        login(1001);
        Activity host = host();
        UIHelper.openBigDataHome(host);
        BigDataHomeActivity home = (BigDataHomeActivity) next(host).get();
        BigDataReportDetailActivity report = click(home, cityRow);
        pass(300);
        return report;
    }

    private boolean sent(String path) {
        return backend.requests().stream().anyMatch(r -> r.getString("path").equals(path));
    }

    /** Shows the report's tab and waits for its request. */
    private void showTab(BigDataReportDetailActivity report, int tab, String path) {
        ((ViewPager) report.findViewById(R.id.plaza_hadoop_vp)).setCurrentItem(tab);
        pass(300);
        waitFor(() -> sent(path));
        pass(100);
    }

    private <T extends Fragment> T page(BigDataReportDetailActivity report, Class<T> cls) {
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    /** The data the screen handed to one of its chart views (a field of the page). */
    private static Object charted(Object page, String chartField) {
        try {
            Field f = page.getClass().getDeclaredField(chartField);
            f.setAccessible(true);
            return ((ChartBaseView<?>) f.get(page)).data;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The line data a line-chart view of the page drew through the chart library. */
    private static com.github.mikephil.charting.data.k lines(Object page, String chartField) {
        try {
            Field f = page.getClass().getDeclaredField(chartField);
            f.setAccessible(true);
            return ((LineChart) ((ChartBaseView<?>) f.get(page)).getChartView().getChildAt(0)).getData();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<Float> ys(LineDataSet set) {
        List<Float> ys = new ArrayList<>();
        for (Entry e : set.B()) ys.add(e.getY());
        return ys;
    }

    @Test
    public void reportsNeedALogin() {
        Activity host = host();
        pass(600);
        UIHelper.openBigDataHome(host);
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void browseTheCitiesAndReadACityReport() {
        BigDataReportDetailActivity report = openReport(R.id.report_sh_rl);
        waitFor(() -> sent("/bigdata/cities/2"));
        waitFor(() -> visibleTexts(report).contains("上海市黄浦区淮海中路282号"));
        List<String> texts = visibleTexts(report);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("黄浦区", "2002-09-01", "25万平米",
                "三产占比", "16.58 %", "第一产业", "上海市人均可支配收入及消费支出")));
        assertNotNull(lines(page(report, ReportCityFragment2.class), "gdpChart"));
    }

    @Test
    public void theTradingZoneProjectGroupAndCompetitorTabs() {
        BigDataReportDetailActivity report = openReport(R.id.report_bj_rl);
        showTab(report, 1, "/bigdata/subjects/1/around");
        waitFor(() -> visibleTexts(report).contains("购物中心"));
        showTab(report, 2, "/bigdata/subjects/1");
        waitFor(() -> charted(page(report, ProjectGroupFragment.class), "passengerPie") != null);
        showTab(report, 3, "/bigdata/subjects/1/partner");
        waitFor(() -> charted(page(report, CompetitionProjectFragment.class), "subjectPieOne") != null);
    }

    @Test
    public void theTradingZoneMapGroupsThePlacesAround() {
        shadowOf(application()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BigDataReportDetailActivity report = openReport(R.id.report_sh_rl);
        showTab(report, 1, "/bigdata/subjects/2/around");
        pass(500);
        AroundMapActivity map = click(report, R.id.surroundings_map_tv);
        RecyclerView groups = map.findViewById(R.id.horizontal_lv);
        waitFor(() -> groups.getAdapter().getItemCount() > 0);
        System.out.println(visibleTexts(map));
    }

    @Test
    public void requestACustomisedReport() throws Exception {
        loadBaseData();
        BigDataReportDetailActivity report = openReport(R.id.report_bj_rl);
        ApplyForCustomizationReportActivity apply = click(report, R.id.bottom_report_customization);
        CityCheckActivity cities = click(apply, R.id.cityCheckLayout);
        ListView provinces = cities.findViewById(R.id.drop_menu_province_list);
        waitFor(() -> provinces.getAdapter().getCount() > 0);
        shadowOf(provinces).performItemClick(1);
        ListView cityList = cities.findViewById(R.id.drop_menu_city_list);
        shadowOf(cityList).performItemClick(1);
        assertTrue(cities.isFinishing());
        assertEquals("北京市-北京市", ((TextView) apply.findViewById(R.id.cityNameTxt)).getText().toString());

        ((EditText) apply.findViewById(R.id.projectNameEdit)).setText("北京朝阳大悦城");
        apply.findViewById(R.id.submitTxt).performClick();
        waitFor(() -> backend.store().list("bigdataEntrusts").size() == 1);
        JSONObject sent = backend.store().list("bigdataEntrusts").get(0);
        assertEquals("北京朝阳大悦城", sent.getString("name"));
        assertEquals("北京市-北京市", sent.getString("address"));
        assertEquals("3", sent.getString("source"));
        pass(3000);
        assertTrue(apply.isFinishing());
    }
}
