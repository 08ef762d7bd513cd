package com.quanetro.ffce.business.project;

import android.app.Activity;
import android.view.View;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.InvestTestBase;
import com.quanetro.ffce.business.project.activity.PlazaNeighbouringAnalysisActivity;
import com.quanetro.ffce.business.project.activity.ProjectDetailActivity;
import com.quanetro.ffce.business.project.activity.ProjectHomeActivity;
import com.quanetro.ffce.business.project.fragment.MapFragment;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The project library (楼盘库) from Home, a project's detail and its neighbourhood analysis. */
public class ProjectJobsTest extends InvestTestBase {

    private ProjectHomeActivity projectLibrary() {
        signIn(1001);
        MainActivity main = openTab(0);
        tap(main, R.id.home_page_project_content);
        ProjectHomeActivity library = (ProjectHomeActivity) next(main).get();
        waitFor(() -> visibleTexts(library).containsAll(Arrays.asList("示例中心", "面积: 200㎡", "示例广场招商进展一览")));
        return library;
    }

    private ProjectDetailActivity projectDetail() {
        ProjectHomeActivity library = projectLibrary();
        tapText(library, "示例广场");
        ProjectDetailActivity detail = (ProjectDetailActivity) next(library).get();
        waitFor(() -> visibleTexts(detail).contains("城市综合体, 地上六层。"));
        return detail;
    }

    @Test
    public void libraryShowsHotProjectsRequirementsAndNews() {
        assertTrue(visibleTexts(projectLibrary()).containsAll(Arrays.asList("示例广场", "铺位招商", "查看意向")));
    }

    @Test
    public void requirementOfTheLibraryOpensItsDetail() {
        ProjectHomeActivity library = projectLibrary();
        tapText(library, "面积: 200㎡");
        Activity requirement = next(library).get();
        waitFor(() -> visibleTexts(requirement).contains("首层主入口旁铺位，适合餐饮。"));
    }

    @Test
    public void detailShowsSurveyRequirementsAndContacts() {
        ProjectDetailActivity detail = projectDetail();
        waitFor(() -> visibleTexts(detail).containsAll(Arrays.asList("上海上海市示例路 1 号", "已收到 1 条意向", "200.0平米", "招商经理 | 招商部")));
    }

    @Test
    public void neighbourhoodAnalysisShowsTheChartsAndTheMap() {
        ProjectDetailActivity detail = projectDetail();
        tap(detail, R.id.zhouBianTxt);
        PlazaNeighbouringAnalysisActivity analysis = (PlazaNeighbouringAnalysisActivity) next(detail).get();
        waitFor(() -> visibleTexts(analysis).containsAll(Arrays.asList("3200", "写字楼(12)")));
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.analysis_industry_sales_chart).getVisibility());
        assertTrue(analysis.getSupportFragmentManager().findFragmentById(R.id.mapFrame) instanceof MapFragment);
        assertEquals("4001", backend.requests().stream().filter(r -> r.getString("path").equals("/datas/transfer"))
                .findFirst().get().getJSONObject("params").getString("subjectId"));
    }
}
