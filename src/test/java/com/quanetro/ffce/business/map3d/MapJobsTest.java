/*
 * Tests the plaza's 3-D map screen and the screens reached from it. It reads backend requests
 * through requests and last, and drives views with clicks, synthetic touch events and Looper
 * idling. Most tests enter through openMapFromStartUpAd, which rewrites the start-up ad so that
 * tapping it opens GalvaLioMapActivity for plaza 4001, then waits for the loading fragment to go
 * and the floors to be known. Others reach the map from a project detail page, or open
 * PublishMapActivity from the requirement form's ChoiseMapView. Map touches go to
 * MapGLSurfaceView.sGLSurfaceView at points given by MapScreenPoints, and pause moves the clock so
 * that repeated opens are not dropped.
 */
package com.quanetro.ffce.business.map3d;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.mirero.galvalio.map.engine.MapGLSurfaceView;
import com.mirero.galvalio.map.engine.MapScreenPoints;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.map3d.activity.GalvaLioMapActivity;
import com.quanetro.ffce.business.map3d.activity.MapChoiseShopActivity;
import com.quanetro.ffce.business.map3d.activity.MapProjectFeedbackActivity;
import com.quanetro.ffce.business.map3d.activity.PublishMapActivity;
import com.quanetro.ffce.business.map3d.bean.PublishStoreDisplayBean;
import com.quanetro.ffce.business.publish.view.ChoiseMapView;
import com.quanetro.ffce.business.vr.activity.VrVideoActivity;
import com.lling.photopicker.PhotoPickerActivity;
import com.quanetro.ffce.im.ChatJobsTest;
import com.quanetro.ffce.ui.activity.StartUpADActivity;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.WarningDialog;
import com.quanetro.ffce.view.TopBarView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The plaza's 3-D map (its building made by the stand-in from the plaza's floors and stores) and the screens it opens. */
public class MapJobsTest extends AppTestBase {

    @Before
    public void freshProcess() throws Exception {
        // Resets process-wide state through ChatJobsTest before every test.
        ChatJobsTest.resetProcessState();
    }

    @Override
    protected String extraPrefs() {
        return "    <long name=\"lastVersion\" value=\"1\" />\n"; // not a first start: no guide
    }

    /**
     * The app started with today's start-up ad a 3-D map (category 78) of plaza 4001 under this map
     * number, and the ad tapped; until its floors are listed and its building has loaded or failed.
     */
    GalvaLioMapActivity openMapFromStartUpAd(String mapNo) {
        // Ad 1 is rewritten to category 78 with a referenceAuth string holding mapNo, subjectId
        // 4001 and the plaza name. The Java literal produces backslash-quote pairs, so the stored
        // value is JSON text with escaped quotes.
        JSONObject ad = backend.store().find("ads", "id", 1); // the start-up position's ad
        ad.put("category", 78);
        ad.put("referenceAuth", "{\\\"mapNo\\\":\\\"" + mapNo + "\\\",\\\"subjectId\\\":\\\"4001\\\",\\\"subjectName\\\":\\\"示例广场\\\"}");
        // These permissions are granted before the app is launched.
        shadowOf(application()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity loading = launch().get();
        waitFor(() -> shadowOf(loading).peekNextStartedActivity() != null); // after the 1.5 s splash
        Activity startUp = next(loading).get();
        assertTrue(startUp instanceof StartUpADActivity);
        // Tapping the ad image starts the map activity, which is built from that intent by next.
        startUp.findViewById(R.id.ad_image).performClick();
        GalvaLioMapActivity map = (GalvaLioMapActivity) next(startUp).get();
        // Both conditions are needed: the loading fragment removed and the application's floors
        // set.
        waitFor(() -> map.getFragmentManager().findFragmentByTag("loading") == null && application().floors != null);
        return map;
    }

    /** A person's pause between taps (UIHelper drops a second open within 0.5 s). */
    static void pause() {
        // Moves Robolectric's clock forward one second, twice the 0.5 s window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    @Test
    public void plazaMapShowsItsFloorsAndShopLayerAndSaysWhenTheMapServiceHasNoBuilding() {
        GalvaLioMapActivity map = openMapFromStartUpAd("4009");
        assertEquals("示例广场", ((TopBarView) map.findViewById(R.id.top_bar)).middleTv.getText().toString());
        // The first store-display request carries the plaza's subjectId taken from the ad.
        assertEquals("4001", requests("/map/store/displays").get(0).getJSONObject("params").getString("subjectId"));
        // the default floor F1 is the one shown
        assertEquals(1, map.floorNo);
        assertEquals("F1", map.floorName);

        // Opens the menu and picks shop mode; floor 1's distribution is fetched and kept in
        // storeDistributions under key 1.
        map.findViewById(R.id.map_2d_3d).performClick();
        map.findViewById(R.id.shop_ll).performClick();
        waitFor(() -> map.storeDistributions.containsKey(1));
        assertEquals("1", requests("/map/store/distribute").get(0).getJSONObject("params").getString("floorNo"));
        // F1 has a shop to let (status 2), so the shop legend shows and no "none to let" toast
        waitFor(() -> map.findViewById(R.id.bottom_shop_iv).getVisibility() == View.VISIBLE);
        // With map number 4009 there is no building to load, so the map-load failure toast stays
        // the latest one even after the shop legend shows.
        assertEquals("地图加载失败，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void floorAndShopListsPickAShopThatTheMapThenShows() {
        // a new shop to let on F2, in the plaza's lists and in its building
        backend.store().insert("mapStores", "id", JSONObject.parseObject("{\"subjectId\":4001,\"floorNo\":2,\"type\":2,"
                + "\"subjectStoreNo\":\"S2004\",\"mapStoreNo\":\"4001_F2_4\",\"reqArea\":\"150\",\"rentEndTime\":1546272000000}"));
        GalvaLioMapActivity map = openMapFromStartUpAd("4001");
        ((TopBarView) map.findViewById(R.id.top_bar)).rightTv.performClick();
        // Keeps the intent started for result, so the list's answer can later be handed back with
        // receiveResult.
        Intent listIntent = shadowOf(map).peekNextStartedActivityForResult().intent;
        MapChoiseShopActivity lists = (MapChoiseShopActivity) next(map).get();
        ListView brands = lists.findViewById(R.id.brand_listview);
        // F1's brand list holds exactly two rows.
        waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2);
        assertTrue(visibleTexts(lists).containsAll(java.util.Arrays.asList("示例广场", "F1", "星巴克", "优衣库")));

        // another floor: its brands
        lists.findViewById(R.id.floor_tv).performClick();
        ListView floors = lists.findViewById(R.id.floor_lv);
        assertEquals(View.VISIBLE, lists.findViewById(R.id.floor_rl).getVisibility());
        floors.performItemClick(null, 2, 2); // below B1 and F1
        waitFor(() -> visibleTexts(lists).contains("海底捞"));
        // Choosing a floor hides the floor picker and puts the floor's name in the picker label.
        assertEquals(View.GONE, lists.findViewById(R.id.floor_rl).getVisibility());
        assertEquals("F2", ((android.widget.TextView) lists.findViewById(R.id.floor_tv)).getText().toString());

        // the shops to let on F2, one of them picked
        lists.findViewById(R.id.shop_rl).performClick();
        ListView shops = lists.findViewById(R.id.shop_listview);
        // Waits for a "/map/stores" request with type 2 and floorNo 2, the F2 shops-to-let query,
        // then for its two rows.
        waitFor(() -> shops.getAdapter() != null && requests("/map/stores").stream()
                .anyMatch(r -> "2".equals(r.getJSONObject("params").getString("type")) && "2".equals(r.getJSONObject("params").getString("floorNo"))));
        waitFor(() -> shops.getAdapter().getCount() == 2);
        // Picking row 1 finishes the list activity with a result.
        shops.performItemClick(null, 1, 1);
        assertTrue(lists.isFinishing());

        // back on the map: F2 in shop mode, the shop picked shown on it with its page, its distribution fetched
        shadowOf(map).receiveResult(listIntent, shadowOf(lists).getResultCode(), shadowOf(lists).getResultIntent());
        assertEquals(2, map.floorNo);
        WebView page = map.findViewById(R.id.custom_webview);
        // String.valueOf turns a null URL into "null", so endsWith does not throw while nothing
        // has been loaded yet.
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("shopdetail.html?subjectId=4001&storeNo=4001_F2_4"));
        assertEquals("F2", map.floorName);
        waitFor(() -> map.storeDistributions.containsKey(2));
        assertTrue(requests("/map/store/distribute").stream().anyMatch(r -> "2".equals(r.getJSONObject("params").getString("floorNo"))));
        assertEquals(View.VISIBLE, map.findViewById(R.id.bottom_shop_iv).getVisibility());
    }

    @Test
    public void aFloorWithMoreBrandsThanAPageShowsTheRestWhenPulledUpAfterAFloorWithFew() {
        // F2 given 20 more brands: 22, more than a page of 20
        for (int i = 0; i < 20; i++) {
            // Brand records of type 1 on F2 with map store numbers 4001_F2_10 to 4001_F2_29.
            backend.store().insert("mapStores", "id", JSONObject.parseObject("{\"subjectId\":4001,\"floorNo\":2,\"type\":1,"
                    + "\"subjectStoreNo\":\"S22" + i + "\",\"mapStoreNo\":\"4001_F2_" + (10 + i) + "\",\"reqArea\":\"40\","
                    + "\"storeBrandEntity\":{\"zhName\":\"二楼品牌" + i + "\"}}"));
        }
        GalvaLioMapActivity map = openMapFromStartUpAd("4001");
        ((TopBarView) map.findViewById(R.id.top_bar)).rightTv.performClick();
        MapChoiseShopActivity lists = (MapChoiseShopActivity) next(map).get();
        ListView brands = lists.findViewById(R.id.brand_listview);
        waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2); // F1's, all on one page
        lists.findViewById(R.id.floor_tv).performClick();
        ((ListView) lists.findViewById(R.id.floor_lv)).performItemClick(null, 2, 2);
        // F2's first page stops at 20 rows.
        waitFor(() -> brands.getAdapter().getCount() == 20);

        // scrolled to its end, the list is pulled up by a finger: first while the network is down
        brands.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = lists.findViewById(R.id.refresh_view);
        // Cuts the network by pointing http.proxyPort at port 1 and evicting pooled connections.
        // The HttpCallBack log count taken first lets the wait see the error arrive.
        System.setProperty("http.proxyPort", "1");
        com.quanetro.ffce.net.http.OkHttpManager.getInstance().connectionPool().evictAll();
        int errors = ShadowLog.getLogsForTag("HttpCallBack").size();
        pullUp(pull);
        waitFor(() -> ShadowLog.getLogsForTag("HttpCallBack").size() > errors); // its answer: an error
        // useAsProxy restores the route, so the second pull reaches the backend.
        backend.useAsProxy();
        pullUp(pull); // the page that failed comes now
        waitFor(() -> brands.getAdapter().getCount() == 22);
        // The request that succeeded still asks for page 2, so the failed pull did not advance the
        // page number.
        assertEquals("2", last("/map/stores").getJSONObject("params").getString("pageNo"));
    }

    static void pullUp(View pull) {
        // A synthetic finger: DOWN at y 350, then ten MOVEs 30 ms apart, each 30 px higher, ending
        // at y 50 (350 − 10×30), then UP at 330 ms. That is a 300 px upward drag.
        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 350, 0));
        for (int step = 1; step <= 10; step++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 30, MotionEvent.ACTION_MOVE, 100, 350 - step * 30, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 330, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    @Test
    public void errorReportWithAPhotoIsSentFromTheMapMenu() throws Exception {
        ChatJobsTest.logIn(1001);
        GalvaLioMapActivity map = openMapFromStartUpAd("4001");
        map.findViewById(R.id.map_2d_3d).performClick();
        pause();
        // pause before the menu item keeps this open from being dropped right after the menu tap.
        map.findViewById(R.id.project_feedback_rl).performClick();
        MapProjectFeedbackActivity report = (MapProjectFeedbackActivity) next(map).get();
        assertEquals("示例广场", ((TopBarView) report.findViewById(R.id.top_bar)).middleTv.getText().toString());

        // Sending with no text is refused with a toast.
        report.findViewById(R.id.finish_tv).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        // An 8×8 PNG written to the cache directory is queued with
        // PhotoPickerActivity.setNextPicks, so the picker returns it as its pick.
        File photo = new File(app().getCacheDir(), "shop_front.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoPickerActivity.setNextPicks(Collections.singletonList(photo.getAbsolutePath()));
        android.widget.GridView grid = report.findViewById(R.id.ky_photo);
        // The first grid cell's add button starts the picker for result. The picker is built from
        // that intent and its result is handed back to the report.
        grid.getChildAt(0).findViewById(R.id.widget_add_photo).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        Activity picker = start(pick).get();
        shadowOf(report).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ((EditText) report.findViewById(R.id.input_et)).setText("3 楼餐饮区铺位已改为儿童乐园");
        // the photo is uploaded as soon as it shows in the grid; until its address is back, a
        // tap on send is refused
        report.findViewById(R.id.finish_tv).performClick();
        assertEquals("图片上传中", ShadowToast.getTextOfLatestToast());
        // Each poll clears the toasts and taps send again. The wait ends on the first tap that
        // shows no toast, which happens once the upload has answered.
        waitFor(() -> {
            ShadowToast.reset();
            report.findViewById(R.id.finish_tv).performClick();
            return ShadowToast.shownToastCount() == 0;
        });
        // The success dialog is a WarningDialog; pressing its button finishes the report screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof WarningDialog);
        android.app.Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("工作人员会在三个工作日内回复处理结果，请关注站内信的“系统消息",
                ((android.widget.TextView) done.findViewById(R.id.contentMsgTxt)).getText().toString());
        done.findViewById(R.id.knowButton).performClick();
        assertTrue(report.isFinishing());
        // Exactly one feedback request: type 23, the plaza id as referenceId, the typed content,
        // and as first picture the imgId from the upload reply.
        assertEquals(1, requests("/user/feedbacks").size());
        JSONObject sent = requests("/user/feedbacks").get(0).getJSONObject("params");
        assertEquals("23", sent.getString("type"));
        assertEquals("4001", sent.getString("referenceId"));
        assertEquals("3 楼餐饮区铺位已改为儿童乐园", sent.getString("content"));
        assertEquals(last("/filmticket/img-upload").getJSONObject("reply").getString("imgId"), sent.getJSONArray("pictures").getString(0));
    }

    @Test
    public void requirementFormOpensThePlazaMapAtTheFloorOfTheSlotPickedBefore() {
        // application() comes first so the app exists; the ChoiseMapView is built inside a plain
        // host activity.
        application();
        Activity form = host();
        ChoiseMapView row = new ChoiseMapView(form);
        // as PublishShopFragment sets it for a project with a map
        row.setRegionInfo("4001", "示例广场", "4001", 0);
        row.findViewById(R.id.choise_map_ctv).performClick();
        PublishMapActivity slots = (PublishMapActivity) next(form).get();
        // currentFloorNo stays -1 until a floor is chosen; with no slot picked yet, that floor is
        // the default F1.
        waitFor(() -> slots.currentFloorNo != -1);
        assertEquals("F1", slots.currentFloorName); // the default floor
        assertEquals("4001", requests("/map/requirement/displays").get(0).getJSONObject("params").getString("subjectId"));

        // a slot on F2 chosen earlier: the map opens on its floor
        row.showChoiseMap("S2003", "2003", 2);
        pause();
        row.findViewById(R.id.choise_map_ctv).performClick();
        Intent again = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals("2003", again.getStringExtra("selectMapStoreNo"));
        PublishMapActivity second = (PublishMapActivity) start(again).get();
        waitFor(() -> second.currentFloorNo != -1);
        assertEquals("F2", second.currentFloorName);
    }

    @Test
    public void mapMenuModesShowTheirLegendOrSayTheFloorHasNone() {
        GalvaLioMapActivity map = openMapFromStartUpAd("4001");
        map.findViewById(R.id.map_2d_3d).performClick();
        // Bus mode shows its legend and checks its menu item.
        map.findViewById(R.id.bus_ll).performClick();
        waitFor(() -> map.findViewById(R.id.bottom_bus_iv).getVisibility() == View.VISIBLE);
        assertTrue(((CheckedTextView) map.findViewById(R.id.bus_tv)).isChecked());

        // F1 has no panorama videos and no multi-use points
        map.findViewById(R.id.quanjing_ll).performClick();
        assertEquals("此楼层无全景信息", ShadowToast.getTextOfLatestToast());
        // After the refused panorama choice, the bus legend is gone and the shop legend shows.
        assertEquals(View.GONE, map.findViewById(R.id.bottom_bus_iv).getVisibility());
        assertEquals(View.VISIBLE, map.findViewById(R.id.bottom_shop_iv).getVisibility());
        map.findViewById(R.id.point_ctv).performClick();
        assertEquals("此楼层无多经点位信息", ShadowToast.getTextOfLatestToast());

        map.findViewById(R.id.default_ll).performClick();
        // Default mode hides the shop legend.
        assertEquals(View.GONE, map.findViewById(R.id.bottom_shop_iv).getVisibility());
        assertEquals(1, requests("/map/store/distribute").size()); // the floor's distribution is fetched once
    }

    @Test
    public void projectSurveyOpensThePlazaMapWhoseBuildingLoadsAndPlaysTheFloorPanorama() {
        // the plaza's default floor F1 given a panorama video
        backend.store().list("mapFloors").stream().filter(f -> f.getIntValue("floorNo") == 1).findFirst().get()
                .put("panoVideoUrl", "http://video.example/pano_4001_f1_atrium.mp4");
        ChatJobsTest.logIn(1001);
        Activity host = host();
        // Opens project 4001's detail page; the map image becomes visible once the page's data has
        // loaded.
        UrlNavigator.openProjectDetail(host, "4001", "");
        Activity detail = next(host).get();
        waitFor(() -> detail.findViewById(R.id.mapImg) != null && detail.findViewById(R.id.mapImg).getVisibility() == View.VISIBLE);
        pause();
        detail.findViewById(R.id.mapImg).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The map intent carries mapNo, subjectId and subjectName, all taken from plaza 4001 here.
        assertEquals(GalvaLioMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("4001", map.getStringExtra("mapNo"));
        assertEquals("4001", map.getStringExtra("subjectId"));
        assertEquals("示例广场", map.getStringExtra("subjectName"));

        // the building loads and shows its default floor F1, whose panorama button then shows
        GalvaLioMapActivity shown = (GalvaLioMapActivity) start(map).get();
        View vr = shown.findViewById(R.id.map_vr);
        // The VR button becomes visible once F1 has loaded with its panorama URL, and no toast
        // means the building load did not fail.
        waitFor(() -> vr.getVisibility() == View.VISIBLE);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("F1", shown.floorName);
        pause();
        vr.performClick();
        // The video screen receives the floor's panoVideoUrl under "VrUrl".
        Intent video = shadowOf(shown).getNextStartedActivity();
        assertEquals(VrVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.example/pano_4001_f1_atrium.mp4", video.getStringExtra("VrUrl"));
    }

    @Test
    public void aTapOnAStoreOnTheMapShowsItsPageAndATapBesideTheStoresSelectsNothing() {
        // a new shop on F1, the floor the map opens on
        backend.store().insert("mapStores", "id", JSONObject.parseObject("{\"subjectId\":4001,\"floorNo\":1,\"type\":2,"
                + "\"subjectStoreNo\":\"S1004\",\"mapStoreNo\":\"4001_F1_4\",\"reqArea\":\"60\"}"));
        GalvaLioMapActivity map = openMapFromStartUpAd("4001");
        WebView page = map.findViewById(R.id.custom_webview);

        // the floor in front of the shops
        tap(MapScreenPoints.ofGround(0, -15, 1));
        // A tap on the ground in front of the shops selects no store, so no page is loaded.
        assertNull(shadowOf(page).getLastLoadedUrl());

        tap(MapScreenPoints.ofStore("4001_F1_4"));
        waitFor(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).endsWith("shopdetail.html?subjectId=4001&storeNo=4001_F1_4"));
    }

    @Test
    public void aTapOnAFreeRequirementSlotOnTheMapPicksItForTheForm() {
        // a new shop on F1 offered as a requirement slot
        backend.store().insert("mapStores", "id", JSONObject.parseObject("{\"subjectId\":4001,\"floorNo\":1,\"type\":2,"
                + "\"subjectStoreNo\":\"S1004\",\"mapStoreNo\":\"4001_F1_4\",\"reqArea\":\"60\"}"));
        application();
        Activity form = host();
        ChoiseMapView row = new ChoiseMapView(form);
        row.setRegionInfo("4001", "示例广场", "4001", 0);
        row.findViewById(R.id.choise_map_ctv).performClick();
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        PublishMapActivity slots = (PublishMapActivity) start(open).get();
        // Waits for a floor and for the loading fragment to go before tapping.
        waitFor(() -> slots.currentFloorNo != -1 && slots.getFragmentManager().findFragmentByTag("loading") == null);

        // Tapping the slot shows a confirm fragment tagged "date". Confirming it finishes with
        // result code 52 and the slot bean under selectedStoreBean.
        tap(MapScreenPoints.ofStore("4001_F1_4"));
        android.app.Fragment confirm = slots.getFragmentManager().findFragmentByTag("date");
        assertEquals("该位置为此招商需求对应的铺位位置？",
                ((android.widget.TextView) confirm.getView().findViewById(R.id.introduce_tv)).getText().toString());
        confirm.getView().findViewById(R.id.true_tv).performClick();
        assertTrue(slots.isFinishing());
        assertEquals(52, shadowOf(slots).getResultCode());
        PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean picked = (PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean)
                shadowOf(slots).getResultIntent().getSerializableExtra("selectedStoreBean");
        assertEquals("S1004", picked.getSubjectStoreNo());
    }

    /** A finger's tap at the point on the map view, counted once the double-tap wait is over. */
    public static void tap(int[] point) {
        // Touches go to the static MapGLSurfaceView.sGLSurfaceView, not to a view looked up in an
        // activity.
        View view = MapGLSurfaceView.sGLSurfaceView;
        long now = SystemClock.uptimeMillis();
        // DOWN, then UP 50 ms later at the same point. Idling 400 ms of main-looper time then runs
        // what the tap queued behind the double-tap wait.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point[0], point[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void theMapFollowsAFingerThatDragsIt() {
        GalvaLioMapActivity map = openMapFromStartUpAd("4001");
        waitFor(() -> map.floorName != null);
        int[] before = MapScreenPoints.ofStore("4001_F1_1");
        // a finger on the store drags the map 100 px to the left and lets go
        View view = MapGLSurfaceView.sGLSurfaceView;
        long now = SystemClock.uptimeMillis();
        // Ten MOVEs 30 ms apart, each 10 px further left, with the looper idled after each one;
        // the finger ends 100 px left of where it went down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, before[0], before[1], 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 30, MotionEvent.ACTION_MOVE, before[0] - step * 10, before[1], 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 330, MotionEvent.ACTION_UP, before[0] - 100, before[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] after = MapScreenPoints.ofStore("4001_F1_1");
        // The store must move more than 50 of the 100 dragged pixels to the left and stay within
        // 10 px vertically; the messages show the before and after values.
        assertTrue(before[0] + " -> " + after[0], after[0] < before[0] - 50);
        assertTrue(before[1] + " -> " + after[1], Math.abs(after[1] - before[1]) < 10);
    }
}
