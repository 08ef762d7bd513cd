package com.quanetro.ffce.business.personal;

import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.BrowseHistoryActivity;
import com.quanetro.ffce.business.personal.activity.PersonalCollectActivity;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Favourites (requirements, news) and the browse history, from the personal centre. */
public class CollectAndHistoryJobsTest extends PersonalTestBase {

    @Test
    public void myFavouriteRequirementIsListedAndRemoved() {
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_favorite);
        PersonalCollectActivity collect = (PersonalCollectActivity) next(main).get();
        ListView list = collect.findViewById(R.id.collect_project_list_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.rl_swipe).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals("8001", last("PUT", "/user/favorites/deactivate").getJSONObject("params").getString("referenceId"));
        assertNull(backend.store().find("favorites", 65001));
    }

    @Test
    public void myFavouriteNewsIsListed() {
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_favorite);
        PersonalCollectActivity collect = (PersonalCollectActivity) next(main).get();
        ((ViewPager) collect.findViewById(R.id.vp_personal_collect_content)).setCurrentItem(1);
        ListView list = collect.findViewById(R.id.lv_info_list);
        waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void aBrandIBrowsedIsInMyHistory() {
        signIn(1001);
        MainActivity main = openCentre();
        UrlNavigator.openBrandDetail(main, "3001", null);
        click(main, R.id.personal_center_browse);
        waitFor(() -> shadowNext(main, BrowseHistoryActivity.class));
        BrowseHistoryActivity history = (BrowseHistoryActivity) next(main).get();
        GridView grid = history.findViewById(R.id.browse_brand_gridview);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("3001", String.valueOf(last("POST", "/user/browsing/history").getJSONObject("params").getJSONArray("ids").get(0)));
    }
}
