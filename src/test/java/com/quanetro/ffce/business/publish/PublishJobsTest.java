/*
 * Robolectric tests of publishing requirements from tab 3, built on PublishTestBase. Each test
 * logs in a seeded user (1001 on the project side, 1002 on the brand side, 1003 without real-name
 * authentication), opens the publish tab, taps one form's button, and starts the intent that the
 * tap queued. Forms are filled through type, pick, describe and takePhotos. Screens that hand data
 * back, such as the region list and the 3-D slot map, return it through returnResult or
 * receiveResult. A submit is checked through the toast, the dialog text, how many requests hit a
 * path, and the body last sent there. Several tests then follow the new requirement to other
 * screens to show what the backend now holds.
 */
package com.quanetro.ffce.business.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.R;
import com.mirero.galvalio.map.engine.MapScreenPoints;
import com.quanetro.ffce.business.detail.ProjectDetailActivity;
import com.quanetro.ffce.business.map3d.MapJobsTest;
import com.quanetro.ffce.business.map3d.activity.PublishMapActivity;
import com.quanetro.ffce.business.map3d.bean.PublishStoreDisplayBean;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.profile.activity.ProfileActivity;
import com.quanetro.ffce.business.publish.activity.PublishActivity;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a requirement from tab 3: PublishFragment's gate, PublishActivity's forms, photos, submit. */
public class PublishJobsTest extends PublishTestBase {

    @Test
    public void projectSidePublishesAnAdSlotOnItsProjectFromTab3() throws Exception {
        // User 1001 publishes an ad slot on its second project, whose id 5002 appears in the
        // request path checked below.
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_ad);
        // start(nextStarted(main)) takes the intent the tab's tap queued and builds that screen,
        // so the form opens with the extras the tab put on it.
        Activity publish = start(nextStarted(main)).get();

        takePhotos(publish);
        // Index 1 in the project picker is the project whose requirements path, subjects/5002, is
        // read after the submit.
        pick(publish, R.id.publish_ad_project_name, 1);
        type(publish, R.id.publish_ad_name, "中庭灯箱");
        type(publish, R.id.publish_ad_number, "2");
        type(publish, R.id.publish_ad_location, "一层中庭");
        type(publish, R.id.publish_ad_length, "3");
        type(publish, R.id.publish_ad_width, "2");
        // The two industries picked here are expected back as businessTypeIds [1,2].
        pick(publish, R.id.publish_ad_industry, 0, 1);
        describe(publish, R.id.publish_ad_description, "人流量大");
        click(publish, R.id.publish_ad_commit);

        // The body is read only after the success dialog shows, so the request has been recorded
        // by then.
        waitFor(() -> dialogText().contains("项目提交成功"));
        JSONObject body = sent("subjects/5002/requirements");
        // The ad is expected as type 6, with three pictures, one for each photo takePhotos
        // supplies, and belongsType 10 on the first picture.
        assertEquals(6, body.getIntValue("type"));
        assertEquals("[1,2]", body.getString("businessTypeIds"));
        assertEquals(3, body.getJSONArray("requirementPictures").size());
        assertEquals(10, body.getJSONArray("requirementPictures").getJSONObject(0).getIntValue("belongsType"));

        // the home search finds it by its name, and its row opens it
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // After the switch to tab 0 the search entry is not present at once, so it is awaited
        // before the tap.
        waitFor(() -> main.findViewById(R.id.search_ll) != null);
        click(main, R.id.search_ll);
        Activity search = start(nextStarted(main)).get();
        type(search, R.id.search_main_input, "中庭灯箱");
        click(search, R.id.search_main_action);
        Activity results = start(nextStarted(search)).get();
        // The results screen is ready once its ad-slot heading shows.
        waitFor(() -> shows(results, "全部广告位"));
        android.widget.ListView found = results.findViewById(R.id.drop_menu_listview);
        // Exactly one result must match the new slot's name.
        assertEquals(1, found.getAdapter().getCount());
        // Row 0 is built through the adapter rather than taken from the laid-out children, so the
        // click does not depend on the list having been measured.
        found.getAdapter().getView(0, null, found).findViewById(R.id.detail_info_rl).performClick();
        Activity detail = start(nextStarted(results)).get();
        assertTrue(detail instanceof ProjectDetailActivity);
        waitFor(() -> shows(detail, "一层中庭"));
        // The no-data view must be gone and the name must be the chosen project's, which shows
        // that the detail loaded the new requirement.
        assertEquals(android.view.View.GONE, detail.findViewById(R.id.detail_project_no_data).getVisibility());
        assertEquals("示例中心", ((android.widget.TextView) detail.findViewById(R.id.detail_project_name)).getText().toString());

        // the project's page lists it among its requirements
        UrlNavigator.openProjectDetail(detail, "5002", "");
        // openProjectDetail is given project 5002 and an empty second argument, and queues the
        // project page from the detail screen.
        Activity project = start(nextStarted(detail)).get();
        waitFor(() -> shows(project, "示例中心"));
        android.widget.ListView requirements = project.findViewById(R.id.contactsListView);
        // The project's contact list must hold exactly one entry, the new requirement.
        waitFor(() -> requirements.getAdapter().getCount() == 1);
    }

    @Test
    public void brandSidePublishesAnExpansionPlanOnItsBrand() throws Exception {
        login(1002);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_brand);
        Activity publish = start(nextStarted(main)).get();
        // The plan is filled and submitted by submitExpansionPlan, which this test and the
        // publisher-name test share.
        submitExpansionPlan(publish);

        // requested counts the requests to the brand 3003 path. Waiting for exactly 1 also shows
        // that one submit sends one request.
        waitFor(() -> requested("brands/3003/requirement") == 1);
        JSONObject body = sent("brands/3003/requirement");
        assertEquals(2, body.getIntValue("type"));
        // The plan is expected as type 2, with four pictures and one expansion area, the region
        // picked in submitExpansionPlan.
        assertEquals(4, body.getJSONArray("requirementPics").size());
        assertEquals(1, body.getJSONArray("brdReqExpandAreaList").size());

        // opened from its row, the plan shows the brand and the support picked
        Activity plan = openFromItsRow(publish, "品牌拓店");
        waitFor(() -> shows(plan, "免租期"));
        assertTrue(shows(plan, "示例茶饮"));

        // the brand library from Home offers it among the franchise plans
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // The brand tile on Home is awaited after the tab switch, because it is not present
        // straight away.
        waitFor(() -> main.findViewById(R.id.home_page_brand_content) != null);
        click(main, R.id.home_page_brand_content);
        Activity library = start(nextStarted(main)).get();
        // The library must show the plan's store count together with the brand name.
        waitFor(() -> shows(library, "开店数量：20家") && shows(library, "示例茶饮"));
    }

    /** 品牌拓店 for 示例茶饮, filled in and submitted. */
    private void submitExpansionPlan(Activity publish) throws Exception {
        // Fills every field that the brand form's submit needs, in form order, for user 1002's
        // second brand.
        takePhotos(publish);
        pick(publish, R.id.publish_brand_name, 1);
        click(publish, R.id.publish_brand_location);
        // The region list's intent is kept, because returnResult needs it to hand the regions
        // screen's result back to the form.
        Intent toRegions = nextStarted(publish);
        Activity regions = start(toRegions).get();
        android.widget.ListView list = regions.findViewById(R.id.publish_region_listview);
        // The list needs more than one entry before position 0 is clicked, which shows the regions
        // have loaded.
        waitFor(() -> list.getAdapter().getCount() > 1);
        // performItemClick with a null view picks position 0, and the top bar's right button then
        // confirms the choice.
        list.performItemClick(null, 0, 0);
        click(regions, R.id.topbar_right_tv);
        returnResult(publish, toRegions, regions);
        type(publish, R.id.publish_brand_price, "50");
        type(publish, R.id.publish_brand_years, "3");
        // Support option 0 is the one the opened plan later shows.
        pick(publish, R.id.publish_brand_support, 0);
        describe(publish, R.id.publish_brand_description, "提供培训");
        click(publish, R.id.publish_brand_commit);
    }

    @Test
    public void aPublishedPlansPageNamesItsPublisher() throws Exception {
        login(1002);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_brand);
        Activity publish = start(nextStarted(main)).get();
        submitExpansionPlan(publish);
        waitFor(() -> requested("brands/3003/requirement") == 1);

        // 张三 finds it in the brand library from Home
        login(1001);
        MainActivity home = openPublishTab();
        ((android.widget.TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        waitFor(() -> home.findViewById(R.id.home_page_brand_content) != null);
        click(home, R.id.home_page_brand_content);
        Activity library = start(nextStarted(home)).get();
        waitFor(() -> shows(library, "拓展区域：全国"));
        // The matched text view has no click listener of its own. The loop below climbs its
        // parents until one does, and that parent is the row.
        android.view.View row = findText(library.getWindow().getDecorView(), "拓展区域：全国");
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.performClick();
        Activity plan = start(nextStarted(library)).get();
        waitFor(() -> shows(plan, "免租期"));
        // The plan page must name its publisher and that person's title.
        assertTrue(shows(plan, "李四 | 拓展总监"));
    }

    @Test
    public void projectSidePublishesAShopOnAMapSlotThatTheMapThenNoLongerOffers() throws Exception {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_shop);
        Activity publish = start(nextStarted(main)).get();

        takePhotos(publish);
        pick(publish, R.id.publish_shop_name, 0); // 示例广场, whose 3-D map the form then offers
        type(publish, R.id.publish_shop_building_room, "1F");
        type(publish, R.id.publish_shop_number, "S1003");
        pick(publish, R.id.publish_shop_industry, 0);
        type(publish, R.id.publish_shop_area_atleast, "135");
        click(publish, R.id.publish_shop_date);
        // The date picker is a dialog fragment tagged "date". It is awaited, and its submit
        // confirms the date it opens on.
        waitFor(() -> publish.getFragmentManager().findFragmentByTag("date") != null);
        ((android.app.DialogFragment) publish.getFragmentManager().findFragmentByTag("date")).getDialog()
                .findViewById(R.id.fragment_date_picker_submit).performClick();
        // Property option 2 adds 烟道 to the form, which is checked at once and again on the
        // published page.
        pick(publish, R.id.publish_shop_property, 2);
        assertTrue(shows(publish, "烟道"));
        describe(publish, R.id.publish_shop_description, "临近中庭");
        // the shop to let on F1, picked on the map
        Intent toMap = nextSlots(publish);
        PublishMapActivity slots = (PublishMapActivity) start(toMap).get();
        // The map is ready once a floor number other than -1 is set and the loading fragment is
        // gone; only then is the store tapped.
        waitFor(() -> slots.currentFloorNo != -1 && slots.getFragmentManager().findFragmentByTag("loading") == null);
        // The tap lands on the screen point of store 4001_F1_3 and opens a confirm dialog tagged
        // "date", whose true_tv accepts the slot.
        MapJobsTest.tap(MapScreenPoints.ofStore("4001_F1_3"));
        slots.getFragmentManager().findFragmentByTag("date").getView().findViewById(R.id.true_tv).performClick();
        // returnResult hands the picked slot back to the form through the kept map intent.
        returnResult(publish, toMap, slots);
        click(publish, R.id.publish_shop_commit);
        waitFor(() -> requested("subjects/5001/requirements") == 1);
        // The store number sent is the map store tapped above.
        assertEquals("4001_F1_3", sent("subjects/5001/requirements").getString("storeNo"));

        // opened from its row, it shows the condition picked, under the name the form showed
        Activity page = openFromItsRow(publish, "135.0平米");
        // The published page must show the property condition picked on the form.
        waitFor(() -> shows(page, "烟道"));

        // the next shop's form: the map no longer offers that slot
        click(main, R.id.fragment_publish_shop);
        // A second shop form is opened from the same tab after the first shop has been published.
        Activity next = start(nextStarted(main)).get();
        pick(next, R.id.publish_shop_name, 0);
        PublishMapActivity again = (PublishMapActivity) start(nextSlots(next)).get();
        waitFor(() -> again.currentFloorNo != -1 && again.getFragmentManager().findFragmentByTag("loading") == null);
        // Tapping the same store again now only shows a toast, and no confirm dialog appears,
        // because the first shop took that slot.
        MapJobsTest.tap(MapScreenPoints.ofStore("4001_F1_3"));
        assertEquals("已有用户选择此铺位，请选择其他铺位", ShadowToast.getTextOfLatestToast());
        assertNull(again.getFragmentManager().findFragmentByTag("date"));

        // the project library's home leads with it, the newest requirement
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        waitFor(() -> main.findViewById(R.id.home_page_project_content) != null);
        click(main, R.id.home_page_project_content);
        Activity library = start(nextStarted(main)).get();
        // The library's home must show the new shop's 135㎡ area.
        waitFor(() -> shows(library, "面积: 135㎡"));
    }

    @Test
    public void aPublishedBoothStaysOutOfTheProjectLibrarysShopRecommendations() throws Exception {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_meetings);
        Activity publish = start(nextStarted(main)).get();
        takePhotos(publish);
        pick(publish, R.id.publish_meeting_name, 1);
        type(publish, R.id.publish_meeting_code, "Z-08");
        type(publish, R.id.publish_meeting_location, "北门广场");
        type(publish, R.id.publish_meeting_area, "36");
        pick(publish, R.id.publish_meeting_industry, 0);
        describe(publish, R.id.publish_meeting_description, "周末展位");
        click(publish, R.id.publish_meeting_commit);
        // The booth is published on project 5002, and exactly one request is awaited.
        waitFor(() -> requested("subjects/5002/requirements") == 1);

        // 招商推荐 lists shops and industry sites only, each under its own kind
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        waitFor(() -> main.findViewById(R.id.home_page_project_content) != null);
        click(main, R.id.home_page_project_content);
        Activity library = start(nextStarted(main)).get();
        // The section and the seeded 200㎡ shop are awaited first, so 36㎡ is not absent merely
        // because the list is still loading.
        waitFor(() -> shows(library, "招商推荐") && shows(library, "面积: 200㎡"));
        assertFalse(shows(library, "面积: 36㎡"));
    }

    /**
     * 去查看 in the form's success dialog, then the new requirement's row (showing this text) in the
     * list there.
     */
    private Activity openFromItsRow(Activity form, String rowText) {
        // The success dialog is awaited by its text before its button is tapped.
        waitFor(() -> dialogText().contains("可在我的需求中查看"));
        // cancle_tv in the latest dialog is the button that starts the management screen.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cancle_tv).performClick();
        // The management list is built from the intent the dialog's button queued on the form.
        Activity manage = start(nextStarted(form)).get();
        android.widget.ListView list = manage.findViewById(R.id.lv_project_requ);
        // Rows are rendered through the adapter one at a time until one contains rowText, and the
        // one-slot array keeps that row for after the wait. The null check keeps polling while the
        // adapter is still unset.
        android.view.View[] row = new android.view.View[1];
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                row[0] = list.getAdapter().getView(i, null, list);
                if (findText(row[0], rowText) != null) return true;
            }
            return false;
        });
        // The row kept by the wait is opened through its detail_info_rl, which queues the
        // requirement's page.
        row[0].findViewById(R.id.detail_info_rl).performClick();
        return start(nextStarted(manage)).get();
    }

    /** The form's map row tapped: the plaza's map to pick the requirement's slot on. */
    private Intent nextSlots(Activity form) {
        // Robolectric's clock does not move by itself, so it is advanced one second to put time
        // between this tap and the taps before it.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        click(form, R.id.choise_map_ctv);
        return nextStarted(form);
    }

    @Test
    public void anIndustrySiteWithAnAreaThatIsNoNumberAsksForTheAreaAndSendsNothing() throws Exception {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_industry);
        Activity publish = start(nextStarted(main)).get();
        takePhotos(publish);
        pick(publish, R.id.publish_industry_name, 1);
        type(publish, R.id.publish_industry_building_room, "2F");
        // A lone "." counts as text but not as a number, so the area check must still reject it.
        type(publish, R.id.publish_industry_area, ".");
        click(publish, R.id.publish_industry_commit);
        assertEquals("请输入铺位面积", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.publish_industry_area, "80");
        pick(publish, R.id.publish_industry, 0);
        // The count field gets the same "." case after the area has been fixed.
        type(publish, R.id.publish_industry_number, ".");
        click(publish, R.id.publish_industry_commit);
        assertEquals("请输入点位数量", ShadowToast.getTextOfLatestToast());
        // No request may reach any path containing /requirements while the form is rejected.
        assertEquals(0, requested("/requirements"));
    }

    @Test
    public void anIndustrySiteSendsNoBuildingOfTheProjectPickedBefore() throws Exception {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_industry);
        Activity publish = start(nextStarted(main)).get();
        takePhotos(publish);
        pick(publish, R.id.publish_industry_name, 0);
        pick(publish, R.id.publish_industry_building, 0); // A座 of 示例广场
        pick(publish, R.id.publish_industry_name, 1); // then 示例中心 instead
        // After the project is switched, the building chosen for the first project must disappear
        // from the form.
        assertFalse(shows(publish, "A座"));
        type(publish, R.id.publish_industry_building_room, "2F");
        type(publish, R.id.publish_industry_area, "80");
        pick(publish, R.id.publish_industry, 0);
        type(publish, R.id.publish_industry_number, "3");
        pick(publish, R.id.publish_industry_local, 0);
        // Both date fields are confirmed on the date the picker opens on.
        pickToday(publish, R.id.publish_industry_deadline);
        pickToday(publish, R.id.publish_industry_start_date);
        pick(publish, R.id.publish_industry_property, 0);
        describe(publish, R.id.publish_industry_description, "临近中庭");
        click(publish, R.id.publish_industry_commit);
        waitFor(() -> requested("subjects/5002/requirements") == 1);
        // The building sent for 示例中心 must not be the one picked on 示例广场.
        assertFalse("A座".equals(sent("subjects/5002/requirements").getString("buildingName")));
    }

    /** Taps a date field and confirms the date the picker opens on. */
    private void pickToday(Activity form, int fieldId) {
        click(form, fieldId);
        // The date dialog is awaited by its tag, because it is not present as soon as the field is
        // tapped.
        waitFor(() -> form.getFragmentManager().findFragmentByTag("date") != null);
        ((android.app.DialogFragment) form.getFragmentManager().findFragmentByTag("date")).getDialog()
                .findViewById(R.id.fragment_date_picker_submit).performClick();
        // Idling lets the dialog close and the form show the picked date before the next field is
        // touched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aShopSendsThePricesTyped() throws Exception {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_shop);
        Activity publish = start(nextStarted(main)).get();
        takePhotos(publish);
        pick(publish, R.id.publish_shop_name, 1); // 示例中心, without a 3-D map
        type(publish, R.id.publish_shop_building_room, "1F");
        type(publish, R.id.publish_shop_number, "B102");
        pick(publish, R.id.publish_shop_industry, 0);
        type(publish, R.id.publish_shop_area_atleast, "60");
        type(publish, R.id.publish_shop_price_atleast, "80");
        type(publish, R.id.publish_shop_price_atmost, "150");
        pickToday(publish, R.id.publish_shop_date);
        pick(publish, R.id.publish_shop_property, 0);
        describe(publish, R.id.publish_shop_description, "临街");
        click(publish, R.id.publish_shop_commit);
        waitFor(() -> requested("subjects/5002/requirements") == 1);
        JSONObject body = sent("subjects/5002/requirements");
        // The typed prices must arrive unchanged as the integers costMin 80 and costMax 150.
        assertEquals(80, body.getIntValue("costMin"));
        assertEquals(150, body.getIntValue("costMax"));
    }

    @Test
    public void aCoverReturnedAsAnUploadedPictureLeavesTheFormOpen() {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_ad);
        Activity publish = start(nextStarted(main)).get();
        click(publish, R.id.business_release_top_addphoto_layout);
        Intent request = nextStarted(publish);
        // The photo screen's answer is faked with result code 49 and only a photo_cover_path
        // extra. The test checks only that the form stays open afterwards.
        shadowOf(publish).receiveResult(request, 49, new Intent().putExtra("photo_cover_path", "pic_ad_1"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aPhotoRemovedKeepsItsEmptySlotWhenThePhotosAreOpenedAgain() throws Exception {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_ad);
        Activity publish = start(nextStarted(main)).get();
        takePhotos(publish);

        Activity photos = openPhotos(publish);
        ListView list = photos.findViewById(R.id.add_photo_listview);
        // takePhotos leaves three photo rows in the list.
        assertEquals(3, list.getAdapter().getCount());
        // The first row's delete button is tapped, and idling applies the removal before the
        // screen is closed without a submit.
        list.getChildAt(0).findViewById(R.id.item_add_photo_btn_delete).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        photos.finish();

        Activity again = openPhotos(publish);
        ListView slots = again.findViewById(R.id.add_photo_listview);
        // When the screen is opened again it still has three rows, the deleted one as an empty
        // slot. Submitting therefore shows a toast and keeps the screen open.
        assertEquals(3, slots.getAdapter().getCount());
        click(again, R.id.add_photo_submit);
        assertEquals("图片未全部上传", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    /** The form's photo row tapped: AddPhotoActivity, once its rows are laid out. */
    private Activity openPhotos(Activity form) {
        click(form, R.id.business_release_top_addphoto_layout);
        Activity photos = start(nextStarted(form)).get();
        ListView list = photos.findViewById(R.id.add_photo_listview);
        // Waits until every adapter row has a laid-out child, so that getChildAt in the caller
        // returns a real row.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getChildCount() == list.getAdapter().getCount());
        return photos;
    }

    @Test
    public void aShopOnAnotherMappedProjectAsksForItsOwnSlotAndSendsNothing() throws Exception {
        backend.store().find("userSubjects", 5002).put("mapNo", "4002"); // 示例中心 with a 3-D map too
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_shop);
        Activity publish = start(nextStarted(main)).get();
        takePhotos(publish);
        pick(publish, R.id.publish_shop_name, 0); // 示例广场
        Intent toMap = nextSlots(publish);
        PublishMapActivity slots = (PublishMapActivity) start(toMap).get();
        // The map is awaited as in the shop test, before store 4001_F1_3 is tapped.
        waitFor(() -> slots.currentFloorNo != -1 && slots.getFragmentManager().findFragmentByTag("loading") == null);
        MapJobsTest.tap(MapScreenPoints.ofStore("4001_F1_3"));
        slots.getFragmentManager().findFragmentByTag("date").getView().findViewById(R.id.true_tv).performClick();
        returnResult(publish, toMap, slots);
        pick(publish, R.id.publish_shop_name, 1); // then 示例中心 instead
        type(publish, R.id.publish_shop_building_room, "1F");
        type(publish, R.id.publish_shop_number, "B102");
        pick(publish, R.id.publish_shop_industry, 0);
        type(publish, R.id.publish_shop_area_atleast, "60");
        pickToday(publish, R.id.publish_shop_date);
        pick(publish, R.id.publish_shop_property, 0);
        describe(publish, R.id.publish_shop_description, "临街");
        click(publish, R.id.publish_shop_commit);
        // The slot picked on 示例广场's map does not carry over to 示例中心, whose own map has no pick.
        // The form therefore asks for a map position and sends nothing.
        assertEquals("请选择地图所在位置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requested("/requirements"));
    }

    @Test
    public void aBoothOnAnotherMappedProjectAsksForItsOwnPointAndSendsNothing() throws Exception {
        backend.store().find("userSubjects", 5002).put("mapNo", "4002"); // 示例中心 with a 3-D map too
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_meetings);
        Activity publish = start(nextStarted(main)).get();
        takePhotos(publish);
        pick(publish, R.id.publish_meeting_name, 0); // 示例广场
        Intent toMap = nextSlots(publish);
        // Instead of opening the map screen, a picked display point is built here and returned
        // under selectedStoreBean with result code 52.
        PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean point = new PublishStoreDisplayBean.EntityBean.DisplaysEntitiesBean();
        point.setSubjectStoreNo("D01");
        point.setMapStoreNo("4001_F1_9");
        point.setSubjectFloorNo(1);
        shadowOf(publish).receiveResult(toMap, 52, new Intent().putExtra("selectedStoreBean", point));
        pick(publish, R.id.publish_meeting_name, 1); // then 示例中心 instead
        type(publish, R.id.publish_meeting_code, "Z-08");
        type(publish, R.id.publish_meeting_location, "北门广场");
        type(publish, R.id.publish_meeting_area, "36");
        pick(publish, R.id.publish_meeting_industry, 0);
        describe(publish, R.id.publish_meeting_description, "周末展位");
        click(publish, R.id.publish_meeting_commit);
        assertEquals("请选择地图所在位置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requested("/requirements"));
    }

    @Test
    public void aPublishedAddressRequirementOpensItsBrandsRequirementsOnce() throws Exception {
        login(1002);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_address);
        Activity publish = start(nextStarted(main)).get();
        takePhotos(publish);
        pick(publish, R.id.publish_address_name, 1);
        click(publish, R.id.publish_address_location);
        Intent toRegions = nextStarted(publish);
        Activity regions = start(toRegions).get();
        ListView list = regions.findViewById(R.id.publish_region_listview);
        waitFor(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 0, 0);
        click(regions, R.id.topbar_right_tv);
        returnResult(publish, toRegions, regions);
        type(publish, R.id.publish_address_number, "5");
        type(publish, R.id.publish_address_area_atleast, "80");
        type(publish, R.id.publish_address_area_atmost, "200");
        type(publish, R.id.publish_address_price_atleast, "100");
        type(publish, R.id.publish_address_price_atmost, "300");
        type(publish, R.id.publish_address_years, "5");
        pick(publish, R.id.publish_address_first, 0);
        pick(publish, R.id.publish_address_property, 0);
        describe(publish, R.id.publish_address_description, "临街铺位");
        click(publish, R.id.publish_address_commit);

        waitFor(() -> dialogText().contains("可在我的需求中查看"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.cancle_tv).performClick();
        // The first intent the form queues after the dialog's button must be
        // ProjectManagementActivity.
        assertEquals(ProjectManagementActivity.class.getName(), nextStarted(publish).getComponent().getClassName());
        Intent again;
        // Every later queued intent is drained, and none of them may open the management list
        // again, so it opens exactly once.
        while ((again = shadowOf(publish).getNextStartedActivity()) != null) {
            assertFalse(again.getComponent() != null
                    && ProjectManagementActivity.class.getName().equals(again.getComponent().getClassName()));
        }
    }

    @Test
    public void eachSideOpensOnlyItsOwnFormsOnTab3() {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_brand);
        // Project-side user 1001 may not open the brand form: the tap only shows a toast and
        // queues no screen.
        assertEquals("您绑定的身份不可以发布此类需求", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.fragment_publish_shop);
        Intent shop = shadowOf(main).getNextStartedActivity();
        // The shop intent carries publish_type shop and a check_project list of two projects.
        assertEquals(PublishActivity.PUBLISH_TYPE.shop, shop.getSerializableExtra("publish_type"));
        assertEquals(2, ((List<?>) shop.getSerializableExtra("check_project")).size());

        login(1002);
        MainActivity brandMain = openPublishTab();
        // The toast is reset so that the same text shown on the project side cannot satisfy the
        // next assertion.
        ShadowToast.reset();
        click(brandMain, R.id.fragment_publish_industry);
        assertEquals("您绑定的身份不可以发布此类需求", ShadowToast.getTextOfLatestToast());
        click(brandMain, R.id.fragment_publish_address);
        Intent address = shadowOf(brandMain).getNextStartedActivity();
        assertEquals(PublishActivity.PUBLISH_TYPE.address, address.getSerializableExtra("publish_type"));
        // The address intent carries a check_brand list of two brands.
        assertEquals(2, ((List<?>) address.getSerializableExtra("check_brand")).size());
    }

    @Test
    public void withoutRealNameAsThirdPartyOrWithoutAProjectTab3ShowsANotice() {
        login(1003);
        MainActivity main = openPublishTab();
        // Without real-name authentication the tab shows a notice and requests no subject or brand
        // lists.
        assertTrue(shows(main, "实名认证后才可以发布需求"));
        assertEquals(0, requested("user/subjects") + requested("user/brands"));
        click(main, R.id.need_login_btn);
        // The notice's button leads to the profile hub.
        assertEquals(ProfileActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        JSONObject auth = backend.store().find("users", 1003).getJSONObject("supplementAuthDetail");
        // The identity and level are changed in the stored user, and the next login picks them up.
        auth.put("identityType", 6);
        auth.put("authLevel", 6);
        login(1003);
        MainActivity thirdParty = openPublishTab();
        assertTrue(shows(thirdParty, "第三方身份暂不支持发布需求"));
        // The third-party notice likewise loads no subject or brand lists.
        assertEquals(0, requested("user/subjects") + requested("user/brands"));

        // Clearing every userSubjects entry leaves 1001 with no project, and the notice's button
        // then leads to PersonalProjectActivity.
        backend.store().list("userSubjects").clear();
        login(1001);
        MainActivity owner = openPublishTab();
        assertTrue(shows(owner, "需求发布提醒"));
        click(owner, R.id.need_login_btn);
        assertEquals(PersonalProjectActivity.class.getName(), nextStarted(owner).getComponent().getClassName());
    }

    @Test
    public void adFormAsksForEachRequiredFieldInTurnAndSendsNothing() throws Exception {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_ad);
        Activity publish = start(nextStarted(main)).get();
        // Each commit shows the toast for the first missing field, in order: photos, project,
        // name, size with only the length typed, and industry.
        click(publish, R.id.publish_ad_commit);
        assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
        takePhotos(publish);
        click(publish, R.id.publish_ad_commit);
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        pick(publish, R.id.publish_ad_project_name, 0);
        click(publish, R.id.publish_ad_commit);
        assertEquals("请输入广告位名称", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.publish_ad_name, "中庭灯箱");
        type(publish, R.id.publish_ad_number, "2");
        type(publish, R.id.publish_ad_location, "一层中庭");
        type(publish, R.id.publish_ad_length, "3");
        click(publish, R.id.publish_ad_commit);
        assertEquals(publish.getString(R.string.string_fragment_publish_ad_size_error), ShadowToast.getTextOfLatestToast());
        type(publish, R.id.publish_ad_width, "2");
        click(publish, R.id.publish_ad_commit);
        assertEquals(publish.getString(R.string.string_fragment_publish_ad_industry_error), ShadowToast.getTextOfLatestToast());
        // No request to a requirements path may have been made by any of the rejected commits.
        assertEquals(0, requested("/requirements"));
    }

    @Test
    public void theTakenPhotosOpenLargeOnePerPage() throws Exception {
        login(1001);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_ad);
        Activity publish = start(nextStarted(main)).get();
        takePhotos(publish);

        click(publish, R.id.business_release_top_show_photo);
        Intent watch = nextStarted(publish);
        // The viewer's intent carries all three photo paths.
        assertEquals(3, watch.getStringArrayListExtra("image_watcher_path").size());
        Activity large = start(watch).get();
        android.support.v4.view.ViewPager pager = large.findViewById(R.id.image_watcher_pager);
        waitFor(() -> pager.getChildCount() > 0);
        // The pager has one page per photo, and the indicator has one child per photo.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((android.view.ViewGroup) large.findViewById(R.id.image_watcher_indication)).getChildCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void brandPlanPickersTickThePickedSupportAndCity() {
        login(1002);
        MainActivity main = openPublishTab();
        click(main, R.id.fragment_publish_brand);
        Activity publish = start(nextStarted(main)).get();

        // 加盟支持 (a multiple choice): the row tapped shows its tick
        click(publish, R.id.publish_brand_support);
        Activity supports = start(nextStarted(publish)).get();
        android.widget.ListView rows = supports.findViewById(R.id.selected_listview);
        waitFor(() -> rows.getChildCount() > 1);
        // Support row 1 is clicked, and its tick must become visible.
        rows.performItemClick(null, 1, 1);
        waitFor(() -> rows.getChildAt(1).findViewById(R.id.item_selected_icon).isShown());
        assertShowsAPicture(rows.getChildAt(1).findViewById(R.id.item_selected_icon));

        // 加盟区域 > 上海市: the city tapped in the province's list shows its tick
        click(publish, R.id.publish_brand_location);
        Activity regions = start(nextStarted(publish)).get();
        android.widget.ListView provinces = regions.findViewById(R.id.publish_region_listview);
        waitFor(() -> provinces.getAdapter().getCount() > 1);
        // Province 1 is clicked, which opens a popup listing its cities.
        provinces.performItemClick(null, 1, 1);
        // The city list lives in a popup window, read from the application's shadow as the latest
        // popup.
        android.widget.ListView cities = shadowOf(application()).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_publish_city_listview);
        waitFor(() -> cities.getChildCount() > 1);
        cities.performItemClick(null, 1, 1);
        waitFor(() -> cities.getChildAt(1).findViewById(R.id.item_publish_region_mark).isShown());
        assertShowsAPicture(cities.getChildAt(1).findViewById(R.id.item_publish_region_mark));
    }
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void eachFormShowsSubmitBelowItsLastField() {
        login(1001);
        MainActivity main = openPublishTab();
        // The four forms open to project-side user 1001 are checked one after another from the
        // same tab.
        for (int form : new int[] {R.id.fragment_publish_shop, R.id.fragment_publish_industry, R.id.fragment_publish_meetings, R.id.fragment_publish_ad}) {
            assertSubmitLast(main, form);
        }
        login(1002);
        MainActivity brandMain = openPublishTab();
        // The two brand-side forms are checked for user 1002.
        assertSubmitLast(brandMain, R.id.fragment_publish_brand);
        assertSubmitLast(brandMain, R.id.fragment_publish_address);
    }

    /** The form opened from tab 3: its 提交 lies below every other field shown. */
    private void assertSubmitLast(MainActivity main, int formButton) {
        click(main, formButton);
        Activity publish = start(nextStarted(main)).get();
        // The form's fields are the children of the first child of publish_type_content, and the
        // submit is found among them by its text.
        android.view.ViewGroup fields = (android.view.ViewGroup) ((android.view.ViewGroup) publish.findViewById(R.id.publish_type_content)).getChildAt(0);
        android.view.View submit = findText(fields, "提交");
        for (int i = 0; i < fields.getChildCount(); i++) {
            android.view.View field = fields.getChildAt(i);
            // Hidden children and views 1 px tall or less are skipped. Every other field must end
            // at or above the top of the submit.
            if (field != submit && field.isShown() && field.getHeight() > 1) {
                assertTrue(publish.getResources().getResourceEntryName(field.getId()) + " below 提交", field.getBottom() <= submit.getTop());
            }
        }
    }
}
