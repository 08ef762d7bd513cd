/*
 * Robolectric tests for the project library opened from Home, a project's detail page, and that
 * project's neighbourhood analysis, built on InvestTestBase. projectLibrary signs in user 1001,
 * taps the library tile on tab 0, and waits for texts from several sections. projectDetail
 * continues from that point by tapping the project's name, so the tests that use it share one
 * navigation path. Further cases edit the backend store before navigating, such as a contact's
 * authLevel, a requirement's intentionSuccess or a removed userDetail. The tests then check
 * visible texts, view positions, adapter rows, or the Baidu map's overlays and markers.
 */
package com.quanetro.ffce.business.project;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.investment.InvestTestBase;
import com.quanetro.ffce.business.project.activity.PlazaNeighbouringAnalysisActivity;
import com.quanetro.ffce.business.project.activity.ProjectDetailActivity;
import com.quanetro.ffce.business.project.activity.ProjectHomeActivity;
import com.quanetro.ffce.business.project.fragment.MapFragment;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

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
        // The three awaited texts come from different parts of the library, so the wait covers
        // every section having loaded, not just the first.
        waitFor(() -> visibleTexts(library).containsAll(Arrays.asList("示例中心", "面积: 200㎡", "示例广场招商进展一览")));
        return library;
    }

    private ProjectDetailActivity projectDetail() {
        ProjectHomeActivity library = projectLibrary();
        tapText(library, "示例广场");
        ProjectDetailActivity detail = (ProjectDetailActivity) next(library).get();
        // The project's survey text shows that the detail data has arrived before any test reads
        // it.
        waitFor(() -> visibleTexts(detail).contains("城市综合体, 地上六层。"));
        return detail;
    }

    @Test
    public void libraryShowsHotProjectsRequirementsAndNews() {
        assertTrue(visibleTexts(projectLibrary()).containsAll(Arrays.asList("示例广场", "铺位招商", "查看意向")));
    }

    @Test
    public void hotProjectsStandEquallyApart() {
        android.view.ViewGroup hot = projectLibrary().findViewById(R.id.project_rv);
        int[] left = new int[3];
        // A card's position on the list is its row's left edge plus the inner project_ll's left
        // within that row, so padding inside a row is counted. For example, rows at 0, 300 and 600
        // with a card inset by 20 give 20, 320 and 620.
        for (int i = 0; i < 3; i++) left[i] = hot.getChildAt(i).getLeft() + hot.getChildAt(i).findViewById(R.id.project_ll).getLeft();
        int width = hot.getChildAt(0).findViewById(R.id.project_ll).getWidth();
        // A gap wider than one card shows the cards do not overlap, and equal differences show
        // even spacing. Only the first three children are read, so at least three rows must be
        // laid out.
        assertTrue(left[1] - left[0] > width);
        assertEquals(left[1] - left[0], left[2] - left[1]);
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
    public void projectDetailComesBackAfterTheSystemRecreatesIt() {
        ProjectHomeActivity library = projectLibrary();
        tapText(library, "示例广场");
        // The controller is kept rather than only its activity, so that recreate can be called on
        // it after the first load.
        ActivityController<ProjectDetailActivity> controller = next(library);
        waitFor(() -> visibleTexts(controller.get()).contains("城市综合体, 地上六层。"));
        // recreate tears the screen down and builds it again. Waiting for the address text shows
        // that the rebuilt page loads its content again.
        ProjectDetailActivity detail = controller.recreate().get();
        waitFor(() -> visibleTexts(detail).contains("上海上海市示例路 1 号"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aContactWhoIsTheProjectsPrimaryAccountShowsHisMarks() {
        // 张三 is the project's verified primary account (level 25): company-verified and manager marks
        backend.store().find("categoryMembers", 63005).getJSONObject("supplementAuthEntity").put("authLevel", 25);
        // The store is edited before projectDetail runs, so the page loads member 63005 with
        // authLevel 25.
        ProjectDetailActivity detail = projectDetail();
        ((android.support.design.widget.TabLayout) detail.findViewById(R.id.tab_info_home)).getTabAt(2).select();
        // After the third tab is selected, the contact is found by its title text. That text's
        // parent is taken as the row that holds both marks.
        waitFor(() -> findText(detail.getWindow().getDecorView(), "招商经理 | 招商部") != null);
        View contact = (View) findText(detail.getWindow().getDecorView(), "招商经理 | 招商部").getParent();
        assertShowsAPicture(contact.findViewById(R.id.companyAuthTxt));
        assertShowsAPicture(contact.findViewById(R.id.guanliyuanImg));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRequirementWhoseDealIsDoneShowsItsBadge() {
        // Marking requirement 6001 with intentionSuccess 1 is the only setup; both the requirement
        // page and the project page must show the done badge for it.
        backend.store().find("sbjRequirements", "id", 6001).put("intentionSuccess", 1);
        ProjectHomeActivity library = projectLibrary();
        tapText(library, "面积: 200㎡");
        Activity requirement = next(library).get();
        // The badge must become visible before its picture is checked.
        waitFor(() -> requirement.findViewById(R.id.detail_project_deal_done).isShown());
        assertShowsAPicture(requirement.findViewById(R.id.detail_project_deal_done));

        // the project's page: its 铺位招商 row (6001) shows the badge too
        tapText(library, "示例广场");
        // The library is still alive under the requirement screen, so tapping the project's name
        // on it opens the project page.
        ProjectDetailActivity project = (ProjectDetailActivity) next(library).get();
        waitFor(() -> visibleTexts(project).contains("铺位招商") && project.findViewById(R.id.doneImg).isShown());
        assertShowsAPicture(project.findViewById(R.id.doneImg));
    }

    @Test
    public void aRequirementRowShownAgainForOneWithoutItsPublishersDetailNamesNoOtherPublisher() {
        // Removing userDetail from requirement 6002 leaves one of the project's two requirement
        // rows without publisher details.
        backend.store().find("sbjRequirements", "id", 6002).remove("userDetail");
        ProjectDetailActivity detail = projectDetail();
        android.widget.ListView[] list = new android.widget.ListView[1];
        // The one-slot array lets the lambda keep the list it found. The wait also requires the
        // adapter to hold both requirements.
        waitFor(() -> (list[0] = requirementList(detail.getWindow().getDecorView())) != null
                && list[0].getAdapter().getCount() == 2);
        android.widget.ListAdapter requirements = list[0].getAdapter();
        // For each of the two positions, the other row is rendered twice: once into a new view,
        // and once into a view first bound to this row. Matching author and logo texts show that a
        // reused view keeps no text from its earlier row. With shown 0, next is 1, so row 1 is
        // drawn fresh and also over row 0's view.
        for (int shown = 0; shown < 2; shown++) {
            int next = 1 - shown;
            View fresh = requirements.getView(next, null, list[0]);
            View recycled = requirements.getView(next, requirements.getView(shown, null, list[0]), list[0]);
            for (int id : new int[] {R.id.auth_name_requ_tv, R.id.logo_name_tv}) {
                assertEquals(((android.widget.TextView) fresh.findViewById(id)).getText().toString(),
                        ((android.widget.TextView) recycled.findViewById(id)).getText().toString());
            }
        }
    }

    /** The list of the project's requirements on its detail page, once it is there. */
    private static android.widget.ListView requirementList(View view) {
        // Searches the view tree depth first and returns the first ListView whose adapter is a
        // ProjectRequireAdapter. It returns null while there is none, which keeps the caller's
        // waitFor polling.
        if (view instanceof android.widget.ListView && ((android.widget.ListView) view).getAdapter()
                instanceof com.quanetro.ffce.business.project.adapter.ProjectRequireAdapter) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = requirementList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void neighbourhoodAnalysisShowsTheChartsAndTheMap() {
        ProjectDetailActivity detail = projectDetail();
        tap(detail, R.id.zhouBianTxt);
        PlazaNeighbouringAnalysisActivity analysis = (PlazaNeighbouringAnalysisActivity) next(detail).get();
        // The figures awaited come from the analysis data, so the chart and map checks below run
        // on loaded content.
        waitFor(() -> visibleTexts(analysis).containsAll(Arrays.asList("3200", "写字楼(12)")));
        assertEquals(View.VISIBLE, analysis.findViewById(R.id.analysis_industry_sales_chart).getVisibility());
        assertTrue(analysis.getSupportFragmentManager().findFragmentById(R.id.mapFrame) instanceof MapFragment);
        // The first recorded request to /datas/transfer must carry subjectId 4001.
        // findFirst().get() throws if no such request was made.
        assertEquals("4001", backend.requests().stream().filter(r -> r.getString("path").equals("/datas/transfer"))
                .findFirst().get().getJSONObject("params").getString("subjectId"));

        // the map centres on the plaza's address, within a circle of 1 km
        BaiduMap map = ((TextureMapView) analysis.findViewById(R.id.neighbouring_map)).getMap();
        // A single overlay, the 1 km circle, shows the map is ready, and that circle's centre is
        // taken as the plaza's point.
        waitFor(() -> map.getOverlays().size() == 1);
        LatLng plaza = ((CircleOptions) map.getOverlays().get(0)).getCenter();
        assertEquals(plaza, map.getMapStatus().target);
        // housing estates: the one within 1 km, then within 3 km both, in a circle of 3 km
        tapText(analysis, "小区");
        // On the estate tab, only the one estate within 1000 m gets a marker.
        waitFor(() -> map.getMarkers().size() == 1);
        assertTrue(metres(plaza, map.getMarkers().get(0).getPosition()) < 1000);
        tapText(analysis, "3公里");
        waitFor(() -> map.getMarkers().size() == 2);
        // After the 3 km tap, the third overlay must be a 3000 m circle, and every marker must lie
        // within 3000 m of the plaza.
        assertEquals(3000, ((CircleOptions) map.getOverlays().get(2)).getRadius());
        assertTrue(map.getMarkers().stream().allMatch(estate -> metres(plaza, estate.getPosition()) < 3000));
    }

    /** Metres between two points of the map. */
    private static double metres(LatLng a, LatLng b) {
        // distanceBetween writes the distance in metres into slot 0 of the result array, which is
        // read straight back. Each call overwrites the value from the previous call.
        android.location.Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, DISTANCE);
        return DISTANCE[0];
    }

    /**
     * One result array shared by every metres call, so the value it holds is only the latest
     * distance.
     */
    private static final float[] DISTANCE = new float[1];
}
