/*
 * Robolectric tests for favourites and the browse history in the personal centre. Requirements are
 * favoured through the detail page's menu (favourRequirement7002), news through the article page's
 * JavaScript bridge, and some tests seed rows directly in the backend store and start a screen
 * with the intent extras it reads. Two tests check view reuse by passing the row built for one
 * requirement as convertView for another, so publisher fields left from the earlier row would
 * show. The system clock is moved on by a second before some taps, so that those taps are not at
 * the same instant as the ones before them.
 */
package com.quanetro.ffce.business.personal;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.information.activity.InformationDetailActivity;
import com.quanetro.ffce.business.personal.activity.BrandRequirementManageActivity;
import com.quanetro.ffce.business.personal.activity.BrowseHistoryActivity;
import com.quanetro.ffce.business.personal.activity.ManagingDemandProjectActivity;
import com.quanetro.ffce.business.personal.activity.PersonalCollectActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.business.personal.activity.PlazaRequirementManageActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.view.CustomWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourites (requirements, news), who favoured my requirement, and the browse history, from the personal centre. */
public class CollectAndHistoryJobsTest extends PersonalTestBase {

    /** Favours the requirement 7002 (示例广场's 多经点位) on its detail page, from the top bar's menu. */
    private void favourRequirement7002() {
        // A bare activity only serves as the starting point that the detail page is opened from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UrlNavigator.openIndustryProject(host, "7002", "5001");
        Activity detail = next(host).get();
        // Waits until the page has checked whether the requirement is already favoured, before its
        // menu is used.
        waitFor(() -> requested("/user/favorites/validate"));
        click(detail, R.id.user_msg_view);
        ListView menu = detail.findViewById(R.id.filter_lv);
        // The menu is searched by text rather than by a fixed position, and each row containing 收藏
        // is clicked.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (texts(row).contains("收藏")) menu.performItemClick(row, i, i);
        }
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFavouredBrandsRequirementsShowEachItsOwnPublisherOnARowThatShowedAnother() {
        // 示例咖啡's requirements I favoured: one with no publisher, 李四's (a person) and 王五's (a company's)
        String req = "{\"brandId\":3001,\"type\":2,\"status\":1,\"brandName\":\"示例咖啡\",\"investmentCapital\":80.0,\"userId\":1001,"
                + "\"user\":{\"headImgId\":\"\",\"supplementAuthEntity\":%s}}";
        // The template's %s takes the publisher; this one is a person (identityType 1) with only a
        // name.
        backend.store().insert("favoriteBrandRequirements", "id", JSONObject.parseObject(String.format(req,
                "{\"name\":\"李四\",\"identityType\":\"1\"}")));
        // This one is a company publisher (identityType 2) with company, department and position
        // filled in.
        backend.store().insert("favoriteBrandRequirements", "id", JSONObject.parseObject(String.format(req,
                "{\"name\":\"王五\",\"identityType\":\"2\",\"company\":\"示例商业地产有限公司\",\"department\":\"招商部\",\"position\":\"招商专员\"}")));
        signIn(1001);
        // The screen is started directly with the extras it reads: the brand's id, the list type
        // and the brand's name.
        Activity requirements = start(new Intent(app(), BrandRequirementManageActivity.class)
                .putExtra("id", "3001").putExtra("type", "myFavoriteBrand").putExtra("position", "示例咖啡")).get();
        ListView list = requirements.findViewById(R.id.my_requirement_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Each index stays -1 until the loop finds the row whose text contains that publisher.
        int none = -1, lisi = -1, wangwu = -1;
        for (int i = 0; i < 3; i++) {
            String row = texts(list.getAdapter().getView(i, null, list));
            if (row.contains("李四")) lisi = i;
            else if (row.contains("王五")) wangwu = i;
            else none = i;
        }

        // rows the list scrolled: 王五's shows his company where 李四's was; the one with no publisher names none
        View row = list.getAdapter().getView(wangwu, list.getAdapter().getView(lisi, null, list), list);
        // The person's row was reused for the company publisher, so all three company fields must
        // now be visible.
        for (int id : new int[]{R.id.contact_company, R.id.contact_department, R.id.contact_title}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
        // The company row is then reused for the requirement without a publisher, which must keep
        // neither the name nor the company.
        row = list.getAdapter().getView(none, list.getAdapter().getView(wangwu, null, list), list);
        assertFalse(texts(row), texts(row).contains("王五") || texts(row).contains("示例商业地产有限公司"));
    }

    @Test
    public void aFavouredPlazasRequirementsShowEachItsOwnPublisherOnARowThatShowedAnother() {
        // 示例广场's requirements I favoured: one with no publisher, 张三's (a person) and 王五's (a company's)
        String req = "{\"subjectId\":5001,\"type\":3,\"status\":1,\"subjectName\":\"示例广场\",\"propertyArea\":60.0,\"userId\":1002,"
                + "\"businessTypes\":[{\"id\":2,\"name\":\"零售\"}],\"userDetail\":{\"headImgId\":\"\",\"supplementAuthEntity\":%s}}";
        // Same setup as for the brand, with a person publisher first.
        backend.store().insert("favoriteSubjectRequirements", "id", JSONObject.parseObject(String.format(req,
                "{\"name\":\"张三\",\"identityType\":\"1\"}")));
        // Here the company publisher has identityType 3.
        backend.store().insert("favoriteSubjectRequirements", "id", JSONObject.parseObject(String.format(req,
                "{\"name\":\"王五\",\"identityType\":\"3\",\"company\":\"示例商业地产有限公司\",\"department\":\"招商部\",\"position\":\"招商专员\"}")));
        signIn(1002);
        // Started with the plaza's id, list type and name.
        Activity requirements = start(new Intent(app(), PlazaRequirementManageActivity.class)
                .putExtra("id", "5001").putExtra("type", "myFavoritePlaza").putExtra("position", "示例广场")).get();
        ListView list = requirements.findViewById(R.id.my_requirement_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        int none = -1, zhangsan = -1, wangwu = -1;
        for (int i = 0; i < 3; i++) {
            String row = texts(list.getAdapter().getView(i, null, list));
            if (row.contains("张三")) zhangsan = i;
            else if (row.contains("王五")) wangwu = i;
            else none = i;
        }

        // rows the list scrolled: 王五's shows his company where 张三's was; the one with no publisher names none
        View row = list.getAdapter().getView(wangwu, list.getAdapter().getView(zhangsan, null, list), list);
        // The person's row, reused for the company publisher, must show all three company fields.
        for (int id : new int[]{R.id.contact_company, R.id.contact_department, R.id.contact_title}) {
            assertEquals(View.VISIBLE, row.findViewById(id).getVisibility());
        }
        // The company row, reused for the requirement without a publisher, must not keep his name
        // or company.
        row = list.getAdapter().getView(none, list.getAdapter().getView(wangwu, null, list), list);
        assertFalse(texts(row), texts(row).contains("王五") || texts(row).contains("示例商业地产有限公司"));
    }

    @Test
    public void aRequirementIFavouredIsListedAndRemoved() {
        signIn(1002);
        favourRequirement7002();
        MainActivity main = openCentre();
        click(main, R.id.personal_center_favorite);
        PersonalCollectActivity collect = (PersonalCollectActivity) next(main).get();
        ListView list = collect.findViewById(R.id.collect_project_list_view);
        // One requirement was already favoured; with 7002 there are two.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        // Row 1 is requirement 7002, with its area of 60.0 square metres.
        assertTrue(texts(row), texts(row).contains("示例广场") && texts(row).contains("60.0平米"));
        // Tapping the row's swipe area removes the favourite; the list loads again with only the
        // 120.0 square metre one left.
        row.findViewById(R.id.rl_swipe).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("120.0平米"));
    }

    @Test
    public void whoFavouredMyRequirementIsListed() {
        signIn(1002);
        favourRequirement7002();
        // The requirement is favoured by user 1002 and then viewed by its owner, user 1001.
        signIn(1001);
        PersonalProjectActivity projects = openMyProjects();
        ListView list = projects.findViewById(R.id.personal_project_list);
        // Taps the manage button of the first project's row, not the row itself.
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_personal_project_manage).performClick();
        ManagingDemandProjectActivity mine = (ManagingDemandProjectActivity) next(projects).get();
        ListView requirements = mine.findViewById(R.id.managing_demand_list);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        View row = requirements.getAdapter().getView(1, null, requirements);
        // The count of one comes from the favour just given.
        assertEquals("1", ((TextView) row.findViewById(R.id.item_managing_demand_collect)).getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.findViewById(R.id.item_managing_demand_collect).performClick();
        // Waits until the contacts screen has been started, since it is not started at once on the
        // tap.
        waitFor(() -> shadowNext(mine, PersonalContactActivity.class));
        PersonalContactActivity contacts = (PersonalContactActivity) next(mine).get();
        StickyListHeadersListView who = loadedStickyList(contacts, 1);
        // The sticky list's adapter is given the wrapped list as the row's parent.
        assertTrue(texts(who.getAdapter().getView(0, null, who.getWrappedList())).contains("李四"));
    }

    @Test
    public void newsIFavouredIsListed() throws Exception {
        signIn(1001);
        MainActivity main = openCentre();
        UIHelper.openInformationDetail(main, 101, 5003);
        InformationDetailActivity article = (InformationDetailActivity) next(main).get();
        // what the article's web page does once loaded: it hands the article to the app
        Object page = shadowOf((CustomWebView) article.findViewById(R.id.custom_webview)).getJavascriptInterface("galvalio");
        // Reflection is used because the bridge object's class is not named here; it is passed the
        // stored article 5003 as JSON, as the page's script would.
        page.getClass().getMethod("deliverInfoToNative", String.class)
                .invoke(page, backend.store().find("investInfos", "id", 5003).toJSONString());
        // The top bar shows once the article has been delivered.
        waitFor(() -> article.findViewById(R.id.topbar).getVisibility() == View.VISIBLE);
        click(article, R.id.topbar_right_tv);
        // among the toasts shown: a later one of the article's own loads may follow it
        waitFor(() -> ShadowToast.showedToast(article.getString(R.string.info_detail_favorite_succ)));

        click(main, R.id.personal_center_favorite);
        PersonalCollectActivity collect = (PersonalCollectActivity) next(main).get();
        ListView requirements = collect.findViewById(R.id.collect_project_list_view);
        // Waits for the first page's single requirement before switching to the news page.
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 1);
        ((ViewPager) collect.findViewById(R.id.vp_personal_collect_content)).setCurrentItem(1);
        ListView list = collect.findViewById(R.id.lv_info_list);
        waitFor(() -> list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("示例广场招商进展一览"));
        // its pictures are loaded, not just the placeholder shown while loading
        ImageView pic = row.findViewById(R.id.image_info_item_three_pic3);
        // Waits until the third picture holds a drawable that is not the error placeholder.
        waitFor(() -> pic.getDrawable() != null && shadowOf(pic.getDrawable()).getCreatedFromResId() != R.drawable.image_error_round);
    }

    @Test
    public void theBrandsAndProjectsIBrowsedAreInMyHistory() {
        signIn(1001);
        MainActivity main = openCentre();
        // One project and two brands are browsed, which puts them in the history.
        UrlNavigator.openProjectDetail(main, "4002", "");
        UrlNavigator.openBrandDetail(main, "3002", null);
        UrlNavigator.openBrandDetail(main, "3003", null);
        click(main, R.id.personal_center_browse);
        waitFor(() -> shadowNext(main, BrowseHistoryActivity.class));
        BrowseHistoryActivity history = (BrowseHistoryActivity) next(main).get();
        GridView brands = history.findViewById(R.id.browse_brand_gridview);
        waitFor(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2);
        // side by side in one row, a gap between them
        waitFor(() -> brands.getChildCount() == 2);
        // The same top means both cells are in one row, and the second's left edge past the
        // first's right edge means a gap.
        assertEquals(brands.getChildAt(0).getTop(), brands.getChildAt(1).getTop());
        assertTrue(brands.getChildAt(1).getLeft() > brands.getChildAt(0).getRight());
        // their logos open the two brands, the last one browsed first
        java.util.List<String> opened = new java.util.ArrayList<>();
        for (int i = 0; i < 2; i++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            brands.getAdapter().getView(i, null, brands).findViewById(R.id.item_browse_brand_img).performClick();
            // The brand's id is read from the extra "brankId", as the brand screen is started with
            // it.
            opened.add(shadowOf(history).getNextStartedActivity().getStringExtra("brankId"));
        }
        // The brand browsed last, 3003, comes first.
        assertEquals(java.util.Arrays.asList("3003", "3002"), opened);
        ((ViewPager) history.findViewById(R.id.browse_vp)).setCurrentItem(1);
        // The project grid exists only once the second page has been built.
        waitFor(() -> history.findViewById(R.id.browse_plaza_gridview) != null);
        GridView projects = history.findViewById(R.id.browse_plaza_gridview);
        waitFor(() -> projects.getChildCount() == 1);
        assertTrue(texts(projects.getChildAt(0)).contains("示例中心"));
        ImageView picture = projects.getChildAt(0).findViewById(R.id.item_browse_plaza_img);
        // the project's picture loaded (not the placeholder shown while loading) and laid out
        waitFor(() -> shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.image_error_round && !picture.isLayoutRequested());
        // a finger's tap (48dp), not a line
        assertTrue(picture.getHeight() + " px", picture.getHeight() >= 48 * history.getResources().getDisplayMetrics().density);
        picture.performClick();
        // Tapping the picture opens the browsed project, 4002.
        assertEquals("4002", shadowOf(history).getNextStartedActivity().getStringExtra("projectId"));
    }
}
