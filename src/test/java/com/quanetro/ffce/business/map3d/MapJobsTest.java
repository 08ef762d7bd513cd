package com.quanetro.ffce.business.map3d;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.map3d.activity.GalvaLioMapActivity;
import com.quanetro.ffce.business.map3d.activity.MapChoiseShopActivity;
import com.quanetro.ffce.im.ChatJobsTest;
import com.quanetro.ffce.ui.activity.StartUpADActivity;
import com.quanetro.ffce.ui.base.ADPopupItemBean;
import com.quanetro.ffce.view.TopBarView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plaza's 3-D map (its package is not served, so the engine reports -2) and the screens it opens. */
public class MapJobsTest extends AppTestBase {

    @Before
    public void freshProcess() throws Exception {
        ChatJobsTest.resetProcessState();
    }

    @Override
    protected String extraPrefs() {
        return "    <long name=\"lastVersion\" value=\"1\" />\n"; // not a first start: no guide
    }

    /** The app started with today's start-up ad a 3-D map (category 78), and the ad tapped. */
    GalvaLioMapActivity openMapFromStartUpAd() {
        JSONObject ad = backend.store().find("ads", "id", 1);
        ad.put("category", 78);
        ad.put("referenceAuth", "{\\\"mapNo\\\":\\\"4001\\\",\\\"subjectId\\\":\\\"4001\\\",\\\"subjectName\\\":\\\"示例广场\\\"}");
        shadowOf(application()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity loading = launch().get();
        waitFor(() -> { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return shadowOf(loading).peekNextStartedActivity() != null; });
        Activity startUp = next(loading).get();
        startUp.findViewById(R.id.ad_image).performClick();
        GalvaLioMapActivity map = (GalvaLioMapActivity) next(startUp).get();
        waitFor(() -> "地图加载失败，请重试！".equals(ShadowToast.getTextOfLatestToast()) && application().floors != null);
        return map;
    }

    List<JSONObject> requests(String path) {
        return backend.requests().stream().filter(r -> path.equals(r.getString("path"))).collect(Collectors.toList());
    }

    @Test
    public void plazaMapShowsItsFloorsAndShopLayerAndReportsTheUnservedMapPackage() {
        GalvaLioMapActivity map = openMapFromStartUpAd();
        assertEquals("示例广场", ((TopBarView) map.findViewById(R.id.top_bar)).middleTv.getText().toString());
        assertEquals("4001", requests("/map/store/displays").get(0).getJSONObject("params").getString("subjectId"));
        // the default floor F1 is the one shown
        assertEquals(1, map.floorNo);
        assertEquals("F1", map.floorName);

        map.findViewById(R.id.map_2d_3d).performClick();
        map.findViewById(R.id.shop_ll).performClick();
        waitFor(() -> map.storeDistributions.containsKey(1));
        assertEquals("1", requests("/map/store/distribute").get(0).getJSONObject("params").getString("floorNo"));
        // F1 has a shop to let (status 2), so the shop legend shows and no "none to let" toast
        waitFor(() -> map.findViewById(R.id.bottom_shop_iv).getVisibility() == View.VISIBLE);
        assertEquals("地图加载失败，请重试！", ShadowToast.getTextOfLatestToast());
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        ListView list = (ListView) view;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row instanceof android.view.ViewGroup) {
                android.view.ViewGroup g = (android.view.ViewGroup) row;
                for (int j = 0; j < g.getChildCount(); j++) {
                    if (g.getChildAt(j) instanceof android.widget.TextView) texts.add(((android.widget.TextView) g.getChildAt(j)).getText().toString());
                }
            }
        }
        return texts;
    }

    @Test
    public void floorAndShopListsPickAShopThatTheMapThenShows() {
        GalvaLioMapActivity map = openMapFromStartUpAd();
        ((TopBarView) map.findViewById(R.id.top_bar)).rightTv.performClick();
        Intent listIntent = shadowOf(map).peekNextStartedActivityForResult().intent;
        MapChoiseShopActivity lists = (MapChoiseShopActivity) next(map).get();
        ListView brands = lists.findViewById(R.id.brand_listview);
        waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2);
        assertTrue(visibleTexts(lists).containsAll(java.util.Arrays.asList("示例广场", "F1", "星巴克", "优衣库")));

        // another floor: its brands
        lists.findViewById(R.id.floor_tv).performClick();
        ListView floors = lists.findViewById(R.id.floor_lv);
        assertEquals(View.VISIBLE, lists.findViewById(R.id.floor_rl).getVisibility());
        floors.performItemClick(null, 1, 1);
        waitFor(() -> visibleTexts(lists).contains("海底捞"));
        assertEquals(View.GONE, lists.findViewById(R.id.floor_rl).getVisibility());
        assertEquals("F2", ((android.widget.TextView) lists.findViewById(R.id.floor_tv)).getText().toString());

        // the shops to let on F2, one of them picked
        lists.findViewById(R.id.shop_rl).performClick();
        ListView shops = lists.findViewById(R.id.shop_listview);
        waitFor(() -> shops.getAdapter() != null && requests("/map/stores").stream()
                .anyMatch(r -> "2".equals(r.getJSONObject("params").getString("type")) && "2".equals(r.getJSONObject("params").getString("floorNo"))));
        waitFor(() -> shops.getAdapter().getCount() == 1);
        shops.performItemClick(null, 0, 0);
        assertTrue(lists.isFinishing());

        // back on the map: F2 in shop mode, its distribution fetched
        shadowOf(map).receiveResult(listIntent, shadowOf(lists).getResultCode(), shadowOf(lists).getResultIntent());
        assertEquals(2, map.floorNo);
        waitFor(() -> map.storeDistributions.containsKey(2));
        assertEquals("2", requests("/map/store/distribute").get(0).getJSONObject("params").getString("floorNo"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.bottom_shop_iv).getVisibility());
    }
}
