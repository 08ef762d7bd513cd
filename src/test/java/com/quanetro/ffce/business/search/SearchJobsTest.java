/*
 * Covers the search home and the four result tabs of SearchActivity, starting from MainActivity.
 * It checks the texts shown and the requests recorded by the test backend. The helpers form one
 * path: homeSearch opens the search home from the home bar, submitFromHome types a key and submits
 * it, and awaitSearch waits for a new answered request on a path. fragment and page map a tab
 * index to its fragment by exact class, and clickText and texts walk the view tree through all.
 * Two tests clear ObjectCache's static instance or add records to the store to set up state before
 * the screens open.
 */
package com.quanetro.ffce.business.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.activity.SearchActivity;
import com.quanetro.ffce.business.search.activity.SearchMainPageActivity;
import com.quanetro.ffce.business.search.fragment.ProjectSearchFragment;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.view.BothwayRefreshView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search home, the four result tabs and their filters, reached from the home screen. */
public class SearchJobsTest extends AppTestBase {

    @Test
    public void searchHomeShowsHotListsAndSuggestionsThatNarrowTheSearch() {
        Activity home = homeSearch();
        // The hot lists are loaded when the home opens; both names must appear before typing.
        waitFor(() -> visibleTexts(home).contains("示例中心") && visibleTexts(home).contains("示例茶饮"));

        // the keyword, then the region, types and business types whose requirements hold it
        ((EditText) home.findViewById(R.id.search_main_input)).setText("示例");
        ListView links = home.findViewById(R.id.link_search_list);
        // Typing triggers the linkage request; six suggestion rows come back for this keyword.
        waitFor(() -> links.getAdapter().getCount() == 6);
        // last(path) is the most recent request recorded for that path.
        JSONObject linkage = last("/subject/linkage");
        assertEquals("示例", linkage.getJSONObject("params").getString("searchKey"));

        // Position 1 is a region suggestion, and picking it opens the results page.
        links.performItemClick(null, 1, 1); // 上海市 (区域)
        Activity results = next(home).get();
        JSONObject search = awaitSearch(results, "/subjectRequirements");
        // The picked suggestion becomes the area filter as one comma-joined string inside a JSON
        // array, and the keyword is dropped from the request.
        assertEquals("[\"1,310000,310100\"]", search.getJSONObject("params").getString("areaList"));
        assertNull(search.getJSONObject("params").get("searchKey"));
    }

    @Test
    public void resultTabsEachRunTheirOwnSearch() {
        Activity main = start(new Intent(app(), MainActivity.class)).get();
        // The brand link on the home opens the results on the brand tab, whose page is index 3 in
        // the fragment class table.
        main.findViewById(R.id.more_brand_tv).performClick();
        SearchActivity results = (SearchActivity) next(main).get();
        awaitSearch(results, "/brands");
        waitFor(() -> texts(page(results, 3)).contains("示例服饰"));

        TabLayout tabs = results.findViewById(R.id.search_tablayout);
        // paths[i] and shown[i] belong to tab i: selecting the tab must send that path and show
        // that text.
        String[] paths = {"/subjectRequirements", "/brandRequirements", "/subjects"};
        String[] shown = {"铺位招商", "品牌拓店", "示例中心"};
        for (int i = 0; i < 3; i++) {
            tabs.getTabAt(i).select();
            awaitSearch(results, paths[i]);
            // Copied into an effectively final local so the lambda can read it.
            int tab = i;
            waitFor(() -> texts(page(results, tab)).contains(shown[tab]));
        }
    }

    @Test
    public void typeFilterIsSentAndNarrowsTheList() {
        signIn(1002);
        // An empty key searches everything, so the unfiltered list shows the first type before
        // filtering.
        SearchActivity results = submitFromHome("");
        awaitSearch(results, "/subjectRequirements");
        View projects = page(results, 0);
        waitFor(() -> texts(projects).contains("铺位招商"));

        clickText(projects, "类型");
        ((ListView) projects.findViewById(R.id.drop_menu_type_list_view)).performItemClick(null, 1, 1); // 业态招商#4
        projects.findViewById(R.id.drop_menu_submit).performClick();

        // The count reaches 2 only after the submit: the first request came when the tab opened.
        waitFor(() -> requests("/subjectRequirements").size() == 2);
        assertEquals(4, last("/subjectRequirements").getJSONObject("params").getIntValue("requirementType"));
        waitFor(() -> !texts(projects).contains("铺位招商"));
        assertTrue(texts(projects).contains("产业招商"));

        // a row opens that requirement's page
        ListView list = projects.findViewById(R.id.drop_menu_listview);
        // The row is built from the adapter, and its detail area is clicked to open that
        // requirement.
        list.getAdapter().getView(0, null, list).findViewById(R.id.detail_info_rl).performClick();
        Activity detail = next(results).get();
        waitFor(() -> visibleTexts(detail).contains("中庭东侧多经点位，适合零售快闪。"));
    }

    @Test
    public void rangeFiltersLeaveOutWhatLiesOutside() {
        SearchActivity results = submitFromHome("");
        awaitSearch(results, "/subjectRequirements");
        View projects = page(results, 0);
        waitFor(() -> texts(projects).contains("200.0平米"));

        clickText(projects, "筛选");
        EditText min = projects.findViewById(R.id.drop_menu_filter_min);
        min.setText("100");
        ((EditText) projects.findViewById(R.id.drop_menu_filter_max)).setText("150");
        // Walks up from the min field until an ancestor holds the submit button; the menu found is
        // reused for the second filter below.
        View menu = min;
        while (menu.findViewById(R.id.drop_menu_submit) == null) menu = (View) menu.getParent();
        menu.findViewById(R.id.drop_menu_submit).performClick();
        waitFor(() -> requests("/subjectRequirements").size() == 2);
        // With min 100 and max 150, the 200 m² row is left out and the 120 m² row stays.
        assertEquals(100, last("/subjectRequirements").getJSONObject("params").getIntValue("areaMin"));
        waitFor(() -> !texts(projects).contains("200.0平米"));
        assertTrue(texts(projects).contains("120.0平米"));

        // published within a week: none of these
        clickText(projects, "筛选");
        // The period options are in a RecyclerView, so holder 0 is created and bound by hand and
        // its item view is clicked.
        android.support.v7.widget.RecyclerView periods = menu.findViewById(R.id.drop_menu_filter_option);
        android.support.v7.widget.RecyclerView.ViewHolder week = periods.getAdapter().createViewHolder(periods, 0);
        periods.getAdapter().bindViewHolder(week, 0); // 1周内
        week.itemView.performClick();
        menu.findViewById(R.id.drop_menu_submit).performClick();
        // No seeded requirement falls within the week, so the empty layout shows and duringTime is
        // 1.
        waitFor(() -> projects.findViewById(R.id.drop_menu_empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(1, last("/subjectRequirements").getJSONObject("params").getIntValue("duringTime"));
    }

    @Test
    public void keywordThatMatchesNothingShowsTheEmptyPage() {
        SearchActivity results = submitFromHome("无此广场");
        awaitSearch(results, "/subjectRequirements");
        View projects = page(results, 0);
        waitFor(() -> projects.findViewById(R.id.drop_menu_empty_layout).getVisibility() == View.VISIBLE);
        // The unmatched keyword is still sent as given.
        assertEquals("无此广场", last("/subjectRequirements").getJSONObject("params").getString("searchKey"));
    }

    @Test
    public void emptyKeywordSearchesWithoutKeyAndKeepsNoHistory() {
        Activity home = homeSearch();
        // Runs the looper so the history list is filled before it is counted.
        idle();
        int histories = ((ListView) home.findViewById(R.id.search_main_history)).getAdapter().getCount();
        home.findViewById(R.id.search_main_action).performClick();
        JSONObject search = awaitSearch(next(home).get(), "/subjectRequirements");
        // The key must be absent from the params, not just empty.
        assertFalse(search.getJSONObject("params").containsKey("searchKey"));

        Activity again = homeSearch();
        idle();
        // The count is unchanged, so the empty search added no history entry.
        assertEquals(histories, ((ListView) again.findViewById(R.id.search_main_history)).getAdapter().getCount());
    }

    @Test
    public void historyClearedAfterARestartStaysGone() throws Exception {
        submitFromHome("示例广场");
        idle();
        // the app is started again: a new process
        setStatic(ObjectCache.class, "instance", null);
        Activity home = homeSearch();
        idle();
        // The history saved before the restart is read back.
        assertTrue(((ListView) home.findViewById(R.id.search_main_history)).getAdapter().getCount() > 0);
        home.findViewById(R.id.search_main_clear_history).performClick();

        Activity again = homeSearch();
        idle();
        // A new search home finds the cleared history still empty.
        assertEquals(0, ((ListView) again.findViewById(R.id.search_main_history)).getAdapter().getCount());
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilAllAreShown() {
        // Ten more requirements are added to the store; with the seeded ones there are 14 in all:
        // 10 on the first page and 4 on the second.
        for (int i = 0; i < 10; i++) {
            JSONObject rec = new JSONObject();
            rec.put("subjectName", "分页广场" + i);
            rec.put("type", 3);
            rec.put("status", 1);
            backend.store().insert("sbjRequirements", "id", rec);
        }
        SearchActivity results = submitFromHome("");
        awaitSearch(results, "/subjectRequirements");
        ProjectSearchFragment projects = (ProjectSearchFragment) fragment(results, 0);
        ListView list = projects.getView().findViewById(R.id.drop_menu_listview);
        waitFor(() -> list.getAdapter().getCount() == 10);

        BothwayRefreshView refresh = projects.getView().findViewById(R.id.drop_menu_refresh_view);
        // onFooterRefresh is called directly instead of dragging the list up.
        projects.onFooterRefresh(refresh);
        waitFor(() -> list.getAdapter().getCount() == 14);
        // The second page is requested with pageNo 2, and 10 + 4 = 14 rows show.
        assertEquals(2, last("/subjectRequirements").getJSONObject("params").getIntValue("pageNo"));

        // With all 14 rows shown, another pull sends no request, so the count stays 2.
        projects.onFooterRefresh(refresh);
        idle();
        assertEquals(2, requests("/subjectRequirements").size());
    }

    @Test
    public void aRequirementWithACityButNoProvinceIsListedUnderItsCity() {
        // The record has a city object and no province, and must still be listed under that city's
        // name.
        JSONObject rec = new JSONObject();
        rec.put("subjectName", "城市广场");
        rec.put("type", 3);
        rec.put("status", 1);
        JSONObject city = new JSONObject();
        city.put("id", "320500");
        city.put("name", "苏州市");
        rec.put("city", city);
        backend.store().insert("sbjRequirements", "id", rec);

        SearchActivity results = submitFromHome("城市广场");
        awaitSearch(results, "/subjectRequirements");
        View projects = page(results, 0);
        waitFor(() -> texts(projects).contains("苏州市"));
    }

    @Test
    public void theSearchBoxOfTheBrandListSearchesBrands() {
        Activity main = start(new Intent(app(), MainActivity.class)).get();
        main.findViewById(R.id.more_brand_tv).performClick();
        SearchActivity results = (SearchActivity) next(main).get();
        awaitSearch(results, "/brands");

        // The results page's search box opens the search home in brand mode, with the brand hint.
        results.findViewById(R.id.search_input).performClick();
        Activity home = next(results).get();
        assertTrue(home instanceof SearchMainPageActivity);
        assertEquals("搜索品牌", ((EditText) home.findViewById(R.id.search_main_input)).getHint().toString());
        home.findViewById(R.id.search_main_action).performClick();
        Intent again = shadowOf(home).getNextStartedActivity();
        // Submitting from there asks the results page for the brand tab through the
        // "specially_page" extra.
        assertEquals(SearchActivity.PAGE.brandBase, again.getSerializableExtra("specially_page"));
    }

    @Test
    public void aRangeThatIsNoNumberIsNotSearched() {
        SearchActivity results = submitFromHome("");
        awaitSearch(results, "/subjectRequirements");
        View projects = page(results, 0);
        waitFor(() -> texts(projects).contains("200.0平米"));

        clickText(projects, "筛选");
        EditText min = projects.findViewById(R.id.drop_menu_filter_min);
        // "." cannot be read as a number, so submitting sends no second request and keeps the list
        // as it was.
        min.setText(".");
        View menu = min;
        while (menu.findViewById(R.id.drop_menu_submit) == null) menu = (View) menu.getParent();
        menu.findViewById(R.id.drop_menu_submit).performClick();
        idle();
        assertEquals(1, requests("/subjectRequirements").size());
        assertTrue(texts(projects).contains("200.0平米"));
    }

    // --- the way there: the home screen's search bar ---

    private Activity homeSearch() {
        Activity main = start(new Intent(app(), MainActivity.class)).get();
        main.findViewById(R.id.search_ll).performClick();
        Activity home = next(main).get();
        assertTrue(home instanceof SearchMainPageActivity);
        return home;
    }

    private SearchActivity submitFromHome(String key) {
        Activity home = homeSearch();
        ((EditText) home.findViewById(R.id.search_main_input)).setText(key);
        home.findViewById(R.id.search_main_action).performClick();
        return (SearchActivity) next(home).get();
    }

    /** Waits for the tab's (delayed) search to be answered. */
    private JSONObject awaitSearch(Activity results, String path) {
        // Counted first, so an earlier answered request on the same path cannot satisfy the wait.
        int before = requests(path).size();
        // Needs both a newer request and a "reply" on the latest one, since a request is recorded
        // before it is answered.
        waitFor(() -> requests(path).size() > before && last(path).containsKey("reply"));
        return last(path);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment fragment(SearchActivity results, int tab) {
        // The array maps tab indexes 0–3 to fragment classes and matches the exact class only;
        // get() throws if that tab's fragment has not been added yet.
        return results.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == new Class<?>[]{ProjectSearchFragment.class,
                        com.quanetro.ffce.business.search.fragment.BrandSearchFragment.class,
                        com.quanetro.ffce.business.search.fragment.ProjectBaseSearchFragment.class,
                        com.quanetro.ffce.business.search.fragment.BrandBaseSearchFragment.class}[tab])
                .findFirst().get();
    }

    private static View page(SearchActivity results, int tab) {
        return fragment(results, tab).getView();
    }

    private static void clickText(View root, String text) {
        for (View v : all(root)) {
            // contentEquals compares the CharSequence, so styled text matches on its characters.
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no view showing " + text);
    }

    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View v : all(root)) {
            // Only shown views count, with whitespace trimmed, so hidden rows and padding do not
            // affect the contains checks.
            if (v instanceof TextView && v.isShown()) texts.add(((TextView) v).getText().toString().trim());
        }
        return texts;
    }

    private static List<View> all(View root) {
        // Breadth-first: children are appended while the index walks the growing list, so the root
        // comes first and every descendant is reached.
        List<View> views = new ArrayList<>();
        views.add(root);
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) views.get(i);
                for (int j = 0; j < g.getChildCount(); j++) views.add(g.getChildAt(j));
            }
        }
        return views;
    }
}
