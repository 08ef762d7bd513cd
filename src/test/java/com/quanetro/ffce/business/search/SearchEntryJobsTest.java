/*
 * Checks the search entry reached from the seckill home, and its category, region and business
 * pickers. Each test signs in and opens the entry, then starts each picker from the intent the
 * entry recorded. It hands the picker's result back with receiveResult, as the system would. What
 * is sent is read from backend.requests(), a list of JSON records keyed by "path", "params" and,
 * once answered, "reply". The region tests need the fixed screen qualifier so list rows are laid
 * out and can be reached with getChildAt.
 */
package com.quanetro.ffce.business.search;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.search.activity.SearchBrandActivity;
import com.quanetro.ffce.business.search.activity.SearchEntryActivity;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seckill home's search: pick a requirement type (1 = 开店选址), then the brand search it opens and a brand's requirements. */
public class SearchEntryJobsTest extends AppTestBase {

    @Test
    public void brandSearchWithTheChosenRequirementType() {
        // A signed-in user is needed for the requirements and the contact card reached later in
        // the flow.
        signIn(1001);

        // the seckill home from the investment tab's menu (旺铺秒杀), then its top bar's search
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class)).get();
        // Waits until a /datas request has been answered before the investment tab is shown and
        // its menu is read.
        waitFor(() -> backend.requests().stream().anyMatch(r -> "/datas".equals(r.getString("path")) && r.containsKey("reply")));
        // Index 2 of the main tab host is the tab named in the trailing comment.
        main.tabHost.setCurrentTab(2); // 招商会
        waitFor(() -> main.findViewById(R.id.investment_menu) != null
                && ((GridView) main.findViewById(R.id.investment_menu)).getAdapter().getCount() > 0);
        GridView menu = main.findViewById(R.id.investment_menu);
        // The first menu cell is built from the adapter and clicked; it opens the seckill home.
        menu.getAdapter().getView(0, null, menu).performClick();
        Activity seckill = next(main).get();
        seckill.findViewById(R.id.search_ll).performClick();
        Activity entry = next(seckill).get();
        assertTrue(entry instanceof SearchEntryActivity);

        entry.findViewById(R.id.search_filter_category).performClick();
        // The entry starts the category picker itself; the test takes that intent and starts it,
        // so the same intent can be passed back with the result at the receiveResult call.
        Intent pick = shadowOf(entry).getNextStartedActivity();
        Activity category = start(pick).get();
        ListView plazaTypes = category.findViewById(R.id.search_marketplace_listview);
        waitFor(() -> plazaTypes.getAdapter() != null && plazaTypes.getAdapter().getCount() > 0);
        // Position 0 is the type that requirementType 1 stands for, as the /brands request later
        // shows.
        plazaTypes.performItemClick(null, 0, 0);
        // Hands the picker's result code and intent to the entry as onActivityResult; without it
        // the entry keeps no type and the requirementType assertion fails.
        shadowOf(entry).receiveResult(pick, shadowOf(category).getResultCode(), shadowOf(category).getResultIntent());

        ((EditText) entry.findViewById(R.id.search_entry_ev)).setText("示例");
        entry.findViewById(R.id.search).performClick();
        Activity brands = next(entry).get();
        assertTrue(brands instanceof SearchBrandActivity);
        waitFor(() -> visibleTexts(brands).contains("示例咖啡-Sample Coffee"));
        // The first /brands request; it holds both the typed key and the chosen type.
        JSONObject sent = backend.requests().stream().filter(r -> "/brands".equals(r.getString("path"))).findFirst().get();
        assertEquals("示例", sent.getJSONObject("params").getString("searchKey"));
        assertEquals(1, sent.getJSONObject("params").getIntValue("requirementType"));

        // the brand's requirements of that type, and the one listed opens with its own words
        brands.findViewById(R.id.brand_requirement_container).performClick();
        Activity requirements = next(brands).get();
        ListView list = requirements.findViewById(R.id.my_requirement_listview);
        // Exactly one requirement of the chosen type belongs to this brand.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // its contact card names its publisher
        assertTrue(visibleTexts(requirements).toString(), visibleTexts(requirements).contains("李四"));
        list.performItemClick(null, 0, 0);
        Activity plan = next(requirements).get();
        waitFor(() -> visibleTexts(plan).contains("北京核心商圈选址，首层临街优先。"));

        // the seckill's search opens again over the search it keeps (saved with no category)
        seckill.findViewById(R.id.search_ll).performClick();
        Activity again = next(seckill).get();
        assertTrue(again.findViewById(R.id.search_entry_ev).isShown());
        // and lists that search among its history
        assertTrue(visibleTexts(again).toString(), visibleTexts(again).contains("示例"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void regionAndBusinessFiltersTickWhatIsPicked() throws Exception {
        signIn(1001);
        // Base data supplies the province, city and business-type lists that the pickers show.
        loadBaseData();
        // the entry as the seckill home's search opens it
        Activity entry = start(new Intent(app(), SearchEntryActivity.class)).get();

        // 区域: 上海市's city 上海市 tapped, the city and its province show a tick
        entry.findViewById(R.id.search_filter_region).performClick();
        Activity region = start(shadowOf(entry).getNextStartedActivity()).get();
        ListView provinces = region.findViewById(R.id.search_province_selector);
        ListView cities = region.findViewById(R.id.search_city_selector);
        // More than one child means the city rows are laid out, so getChildAt(1) below is a real
        // row.
        waitFor(() -> cities.getChildCount() > 1);
        // Taps the second city row; the province at index 0 is the one that holds it.
        cities.performItemClick(null, 1, 1);
        waitFor(() -> cities.getChildAt(1).findViewById(R.id.item_publish_region_mark).isShown());
        assertShowsAPicture(cities.getChildAt(1).findViewById(R.id.item_publish_region_mark));
        assertShowsAPicture(provinces.getChildAt(0).findViewById(R.id.province_mark));

        // 业态: the business type tapped shows a tick
        entry.findViewById(R.id.search_filter_business).performClick();
        Activity types = start(shadowOf(entry).getNextStartedActivity()).get();
        ListView rows = types.findViewById(R.id.search_business_type_listview);
        waitFor(() -> rows.getChildCount() > 1);
        rows.performItemClick(null, 1, 1);
        waitFor(() -> rows.getChildAt(1).findViewById(R.id.item_selected).isShown());
        assertShowsAPicture(rows.getChildAt(1).findViewById(R.id.item_selected));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCityPickedAfterComingBackIsKeptUnderItsProvince() throws Exception {
        signIn(1001);
        loadBaseData();
        Activity entry = start(new Intent(app(), SearchEntryActivity.class)).get();

        // the second province tapped, the picker left and come back to, then the second city row
        entry.findViewById(R.id.search_filter_region).performClick();
        // The controller is kept so the picker can be paused, stopped and restarted.
        ActivityController<Activity> picker = start(shadowOf(entry).getNextStartedActivity());
        Activity region = picker.get();
        ListView provinces = region.findViewById(R.id.search_province_selector);
        ListView cities = region.findViewById(R.id.search_city_selector);
        waitFor(() -> provinces.getChildCount() > 1 && cities.getChildCount() > 1);
        // Picks the second province, so the city list shows that province's cities.
        provinces.performItemClick(provinces.getChildAt(1), 1, 1);
        // Leaving and coming back runs the picker's stop and restart; the city list rebuilt after
        // it must still belong to the second province.
        picker.pause().stop();
        picker.restart().start().resume();
        waitFor(() -> cities.getChildCount() > 1);
        // Taken before the click so its id can be compared with what the picker returns.
        BaseData city = (BaseData) cities.getAdapter().getItem(1);
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        // The top bar's right button ends the picker, and its result intent carries the "regions"
        // extra.
        region.findViewById(R.id.topbar_right_tv).performClick();

        @SuppressWarnings("unchecked")
        ArrayList<BaseData> picked = (ArrayList<BaseData>) shadowOf(region).getResultIntent().getSerializableExtra("regions");
        // One province comes back, and the tapped city is its first child.
        assertEquals(1, picked.size());
        assertEquals(city.getId(), picked.get(0).getChildItems().get(0).getId());
        BaseData province = null;
        // Finds the province whose child list contains the city, using BaseData's equals; if none
        // is found, province stays null and the final line throws.
        for (int i = 0; i < provinces.getAdapter().getCount(); i++) {
            BaseData p = (BaseData) provinces.getAdapter().getItem(i);
            if (p.getChildItems().contains(city)) province = p;
        }
        assertEquals(province.getId(), picked.get(0).getId());
    }
}
