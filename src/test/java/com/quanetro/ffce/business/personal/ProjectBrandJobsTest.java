/*
 * Robolectric tests of the personal centre's project and brand management screens: listing a
 * user's projects or brands, opening one's management page, its requirement or plan detail, its
 * team tab, and handing a requirement to another member. Each test first edits records in
 * backend.store(), then signs a fixture user in and navigates. The edits must come before
 * navigation because each screen loads its data when it opens. manageFirstProject, openBrandPlan
 * and manageAsMember bring a test to its starting screen. Tests check outgoing calls through
 * backend.requests(), last and requests, and check screens through texts, shows and view state.
 */
package com.quanetro.ffce.business.personal;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.swipe.SwipeLayout;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.PersonalBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalContactActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.business.personal.activity.ProjectRequirementActivity;
import com.quanetro.ffce.business.personal.model.BrandResultBean;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.view.IndexScroller;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My projects and brands, binding, creating and managing one, from the personal centre. */
public class ProjectBrandJobsTest extends PersonalTestBase {

    /**
     * Signs in user 1001, opens 我的项目 and taps its first row. The row is built with getView and
     * clicked on its own rather than through the ListView's item click, so the click listener the
     * adapter puts on the row is what starts the next screen.
     */
    private ProjectManagementActivity manageFirstProject() {
        signIn(1001);
        PersonalProjectActivity projects = openMyProjects();
        // The project list is already filled when openMyProjects returns, so this is checked
        // before any wait.
        assertTrue(shows(projects, "示例广场"));
        ListView list = projects.findViewById(R.id.personal_project_list);
        list.getAdapter().getView(0, null, list).performClick();
        // next(...).get() yields the activity started from projects; the cast fails with
        // ClassCastException if the row opened some other screen.
        ProjectManagementActivity manage = (ProjectManagementActivity) next(projects).get();
        // The management page loads its content after it starts, so the project name is waited for
        // rather than asserted at once.
        waitFor(() -> shows(manage, "示例广场"));
        return manage;
    }

    /** 李四's 示例咖啡, its management: the 品牌选址 plan (its second row) opened. */
    private ProjectRequirementActivity openBrandPlan() {
        // User 1002 owns the brands; row 0 of the brand list leads to 示例咖啡's management page.
        signIn(1002);
        PersonalBrandActivity brands = openMyBrands();
        ListView list = brands.findViewById(R.id.personal_brand_list);
        list.getAdapter().getView(0, null, list).performClick();
        ProjectManagementActivity manage = (ProjectManagementActivity) next(brands).get();
        ListView plans = manage.findViewById(R.id.lv_project_requ);
        // Both plans must be in the adapter before row 1 can be built.
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 2);
        // its row names its publisher
        assertTrue(texts(plans.getAdapter().getView(1, null, plans)).contains("李四|"));
        // The click goes to the row's detail_info_rl area, which opens the plan's detail page.
        plans.getAdapter().getView(1, null, plans).findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity plan = (ProjectRequirementActivity) next(manage).get();
        // 北京市 appearing marks the plan's detail as loaded; callers rely on that before they touch
        // its buttons.
        waitFor(() -> shows(plan, "北京市"));
        return plan;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void manageABoundProjectsRequirementsAndRemoveAMemberOfItsTeam() {
        // The team tab starts with three members here; unbinding one must leave two.
        ProjectManagementActivity manage = manageFirstProject();
        StickyListHeadersListView team = teamOf(manage, 3);
        View member = rowOf(team, "王五");

        // 王五's row on a phone's screen dragged open to the left, 解绑, confirmed: he is no longer in the team
        unbind(manage, member);
        // The unbind reloads the team in the background, so the count is polled until it drops
        // from 3 to 2.
        waitFor(() -> team.getAdapter().getCount() == 2);
        assertFalse(texts(team.getAdapter().getView(0, null, team.getWrappedList())).contains("王五"));
    }

    /** The managed project's 联系人 tab, once its two requirements and then the given number of members have come. */
    private StickyListHeadersListView teamOf(ProjectManagementActivity manage, int members) {
        // The requirements are awaited first, so the page has finished its first load before the
        // tab is switched.
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        click(manage, R.id.rb_project_manage_contact);
        // loadedStickyList waits for the given number of members; a wrong count keeps the test
        // waiting.
        return loadedStickyList(manage, members);
    }

    /** The team's row that shows the name. */
    private View rowOf(StickyListHeadersListView team, String name) {
        View member = null;
        // Only rows laid out on screen are children of the wrapped list, so the member must be
        // visible; the tests that use this pin a phone-sized screen with @Config.
        for (int i = 0; i < team.getWrappedList().getChildCount(); i++) {
            View row = team.getWrappedList().getChildAt(i);
            // There is no break, so if several rows show the name the last one is kept; with none,
            // the assert below fails.
            if (texts(row).contains(name)) member = row;
        }
        assertTrue(member != null);
        return member;
    }

    /** A team member's row dragged open to the left, 解绑 tapped and confirmed. */
    private void unbind(ProjectManagementActivity manage, View member) {
        // The swipe has to reach the row's SwipeLayout itself, because that view tracks the drag
        // that reveals the hidden 解绑 button.
        SwipeLayout row = find(member, SwipeLayout.class);
        // The drag starts at 80% of the row's width, at its vertical middle. For example, a row
        // spanning the 720 pixels that w360dp at xhdpi gives starts at x = 576.
        float x = row.getWidth() * 0.8f, y = row.getHeight() / 2f;
        // All events of one gesture share the same downTime, as MotionEvent requires.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 16 ms apart, each 40 px further left, make a 200 px drag. With x = 576, the
        // moves land at 536, 496, 456, 416 and 376.
        for (int step = 1; step <= 5; step++) {
            row.dispatchTouchEvent(MotionEvent.obtain(down, down + 16 * step, MotionEvent.ACTION_MOVE, x - 40 * step, y, 0));
        }
        // The lift comes 16 ms after the last move (80 ms to 96 ms), at the same point, x − 200,
        // so the drag ends without a final jump.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 96, MotionEvent.ACTION_UP, x - 200, y, 0));
        // With the row open, 解绑 is clicked on the member's own view; confirm then accepts the
        // dialog it raises.
        member.findViewById(R.id.item_add_unbinding).performClick();
        confirm(manage);
    }

    @Test
    public void aBrandAwaitingItsBindingNeitherShowsNorOpensTheBrandItsRowShowedBefore() {
        // 李四's 示例茶饮 is listed, its binding awaits the audit, and it has no business type yet
        JSONObject tea = null;
        // Finds 示例茶饮 among user 1002's brand records. The record is edited in place, and the brand
        // list loaded after signIn shows the edit.
        for (JSONObject brand : backend.store().select("userBrands", java.util.Collections.singletonMap("userId", 1002))) {
            if ("示例茶饮".equals(brand.getString("zhName"))) tea = brand;
        }
        tea.put("auditStatus", "50");
        tea.remove("businessTypeEntityList");
        signIn(1002);
        PersonalBrandActivity brands = openMyBrands();
        ListView list = brands.findViewById(R.id.personal_brand_list);
        // The test does not assume which brand comes first; coffee is 示例咖啡's position and 1 -
        // coffee is the tea's.
        int coffee = texts(list.getAdapter().getView(0, null, list)).contains("示例咖啡") ? 0 : 1;

        // 示例茶饮's row is the one 示例咖啡's row was before (the list scrolled)
        View row = list.getAdapter().getView(1 - coffee, list.getAdapter().getView(coffee, null, list), list);
        assertTrue(texts(row).contains("示例茶饮"));
        // The row's texts are the failure message. Since texts output is matched elsewhere in this
        // file between bars, 餐饮 must be a whole text to match, not part of a longer one.
        assertFalse(texts(row), texts(row).contains("|餐饮|"));
        row.performClick();
        android.content.Intent opened = shadowOf(brands).getNextStartedActivity();
        // The check passes when no activity started, when the intent has no bean, or when the bean
        // names a brand other than 示例咖啡.
        assertTrue(opened == null || opened.getExtras().get("bean") == null
                || !"示例咖啡".equals(((BrandResultBean.EntityBean) opened.getExtras().get("bean")).getZhName()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aMemberWithoutAnAuthLevelIsUnboundFromTheTeam() {
        // 孙八 has his name authenticated but no authentication level yet
        backend.store().insert("categoryMembers", "id", JSONObject.parseObject("{\"categoryId\":\"5001\",\"userType\":\"0\",\"status\":\"10\",\"pinyin\":\"sunba\",\"supplementAuthEntity\":{\"userAuthName\":\"孙八\"}}"));
        ProjectManagementActivity manage = manageFirstProject();
        // Three fixture members plus the one just inserted.
        StickyListHeadersListView team = teamOf(manage, 4);
        View member = rowOf(team, "孙八");

        // his row, the first one opened, dragged open to the left, 解绑, confirmed: he is no longer in the team
        unbind(manage, member);
        // Once the count falls from 4 to 3, every remaining position is checked, not just the
        // first.
        waitFor(() -> team.getAdapter().getCount() == 3);
        for (int i = 0; i < 3; i++) {
            assertFalse(texts(team.getAdapter().getView(i, null, team.getWrappedList())).contains("孙八"));
        }
    }

    @Test
    public void aRequirementWithACityButNoProvinceShowsTheCity() {
        // Requirement 7001 is changed in place: province and businessTypes removed, and a city
        // object holding an id and a name added.
        JSONObject requirement = backend.store().find("sbjRequirements", 7001);
        requirement.remove("province");
        requirement.remove("businessTypes");
        requirement.put("city", JSONObject.parseObject("{\"id\":\"440300\",\"name\":\"深圳市\"}"));
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        // Both rows are joined because the test does not fix which position 7001 takes.
        String row = texts(requirements.getAdapter().getView(0, null, requirements))
                + texts(requirements.getAdapter().getView(1, null, requirements));
        assertTrue(row, row.contains("|深圳市|"));
    }

    /**
     * NATIVE graphics mode has Robolectric run Android's real graphics, with the phone-sized
     * screen fixing how many team rows fit.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingerOnTheTeamsIndexMovesItsList() {
        // more members than a phone's screen holds: C, D, H, S, W (王五), Z (张三, 周八)
        for (String member : new String[]{"陈七 chenqi", "丁一 dingyi", "何九 hejiu", "孙八 sunba"}) {
            // Each entry is a display name and a pinyin, split on the space; the pinyin field is
            // what the comment's letters follow.
            String[] name = member.split(" ");
            backend.store().insert("categoryMembers", "id", JSONObject.parseObject("{\"categoryId\":\"5001\",\"userType\":\"0\",\"status\":\"10\",\"pinyin\":\""
                    + name[1] + "\",\"supplementAuthEntity\":{\"userAuthName\":\"" + name[0] + "\"}}"));
        }
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        click(manage, R.id.rb_project_manage_contact);
        // Seven members: the three from the fixture and the four inserted above.
        StickyListHeadersListView team = loadedStickyList(manage, 7);

        // a finger on S, lifted, then on H: each time the list shows that letter's member at its top
        IndexScroller index = manage.findViewById(R.id.fragment_manage_contact_index_scroller);
        // names and letters are paired by index: each letter slot is expected to scroll its member
        // to the top.
        String[] names = {"孙八", "何九"};
        // Slots count from A at 0, so S is 18 and H is 7; the index is split into 27 equal slots.
        int[] letters = {18, 7};
        for (int i = 0; i < 2; i++) {
            // getHeight()/27 is integer division, so the slot height is truncated before the
            // offset is applied. A 540 px index gives 20 px slots, so S is touched at y = 20 ×
            // 18.5 = 370, the middle of its slot.
            float x = index.getWidth() / 2f, y = index.getHeight() / 27 * (letters[i] + 0.5f);
            long down = SystemClock.uptimeMillis();
            index.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            // Idling the main looper for 100 ms lets the list finish moving before its top row is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(texts(team.getWrappedList().getChildAt(0)).contains(names[i]));
            // The finger is lifted before the next letter so each touch is a fresh gesture.
            index.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theProjectsPrimaryAccountShowsHisMarkInItsTeam() {
        // 张三, its admin, is the project's verified primary account (level 25)
        backend.store().find("categoryMembers", 63001).getJSONObject("supplementAuthEntity").put("authLevel", 25);
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        click(manage, R.id.rb_project_manage_contact);
        StickyListHeadersListView team = loadedStickyList(manage, 3);
        View row = null;
        // Only laid-out rows are scanned, so 张三 must be on screen at this size.
        for (int i = 0; i < team.getWrappedList().getChildCount(); i++) {
            if (texts(team.getWrappedList().getChildAt(i)).contains("张三")) row = team.getWrappedList().getChildAt(i);
        }
        // Both the primary-account mark and the project authentication mark must show a picture.
        assertShowsAPicture(row.findViewById(R.id.primaryaccount_authentication_iv));
        assertShowsAPicture(row.findViewById(R.id.project_authentication_iv));
    }

    @Test
    public void withdrawOneOfItsRequirements() {
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        // Row 0 is the 120.0平米 shop requirement, the one withdrawn.
        requirements.getAdapter().getView(0, null, requirements).findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity requirement = (ProjectRequirementActivity) next(manage).get();
        waitFor(() -> shows(requirement, "示例"));
        // requ_bottom_activate_tv is the bottom button offering 下架 for a requirement on the shelf;
        // confirm accepts its dialog.
        click(requirement, R.id.requ_bottom_activate_tv);
        confirm(requirement);
        waitFor(requirement::isFinishing);
        // Robolectric does not hand a finished activity's result back by itself, so the detail
        // page's result code and intent go to manage here, before the toast is read.
        shadowOf(manage).receiveResult(requirement.getIntent(),
                shadowOf(requirement).getResultCode(), shadowOf(requirement).getResultIntent());
        assertEquals("下架成功", toast());
        // the project's page lists only what is still on the shelf
        UrlNavigator.openProjectDetail(requirement, "5001", "");
        Activity detail = next(requirement).get();
        // The remaining requirement appearing shows the page has loaded, so the absence of the
        // withdrawn one is meaningful.
        waitFor(() -> visibleTexts(detail).contains("60.0平米"));
        assertFalse(visibleTexts(detail).contains("120.0平米"));
    }

    @Test
    public void aCoverAddedToARequirementWithoutPhotosKeepsItsPageOpen() {
        // An empty picture array, not a missing field, is what this requirement carries.
        backend.store().find("sbjRequirements", 7001).put("requirementPictures", new com.alibaba.fastjson.JSONArray());
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        requirements.getAdapter().getView(0, null, requirements).findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity requirement = (ProjectRequirementActivity) next(manage).get();
        View addPhoto = requirement.findViewById(R.id.business_release_top_addphoto_layout);
        // The add-photo area gets its listener only after the detail loads, so its presence is
        // what is awaited.
        waitFor(addPhoto::hasOnClickListeners);
        addPhoto.performClick();
        android.content.Intent adding = shadowOf(requirement).getNextStartedActivity();
        // The next started activity is taken from the shadow, not launched, so only its component
        // class is checked.
        assertEquals(com.quanetro.ffce.business.publish.activity.AddPhotoActivity.class.getName(), adding.getComponent().getClassName());
        // the photo screen comes back with an uploaded picture as the cover
        shadowOf(requirement).receiveResult(adding, 49, new android.content.Intent().putExtra("photo_cover_path", "shop_new"));
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper runs whatever the result set off, the detail page must still be
        // open.
        assertFalse(requirement.isFinishing());
    }

    @Test
    public void aPlazaSpotWithoutPropertyConditionsOpens() {
        // Requirement 7002 loses its propertyConditions; opening it must still show its
        // description.
        backend.store().find("sbjRequirements", 7002).remove("propertyConditions");
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        requirements.getAdapter().getView(1, null, requirements).findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity requirement = (ProjectRequirementActivity) next(manage).get();
        waitFor(() -> shows(requirement, "中庭多经点位，可做快闪。"));
    }

    /** A member's 我的项目 or 我的品牌 (centre's entry), its one row: 项目管理, its requirements loaded. */
    private ProjectManagementActivity manageAsMember(int user, int entry, int rows) {
        signIn(user);
        MainActivity main = openCentre();
        click(main, entry);
        Activity mine = next(main).get();
        // The first ListView in the window is taken, so the same helper serves both the project
        // and the brand list.
        ListView list = find(mine.getWindow().getDecorView(), ListView.class);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // its row's picture shows at a size one sees, and the row whole (its name is not cut off)
        waitFor(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        // 100 px is the bar for a picture one can see; a collapsed image would measure near zero.
        assertTrue(row.findViewById(R.id.item_personal_project_head).getHeight() > 100);
        // The row's bottom within the list's height means the row is not cut off.
        assertTrue(row.getBottom() <= list.getHeight());
        // As in manageFirstProject, a freshly built row is clicked, so the adapter's own listener
        // opens the page.
        list.getAdapter().getView(0, null, list).performClick();
        ProjectManagementActivity manage = (ProjectManagementActivity) next(mine).get();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null
                && requirements.getAdapter().getCount() == rows);
        return manage;
    }

    /** The requirement's row on the screen, the one that shows this text. */
    private static View rowWith(ListView list, String text) {
        // Only on-screen rows are searched, and the first match is returned; an AssertionError
        // makes a missing row a test failure.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    /** The row shows the move mark and its 接受/拒绝 bar; a finger put down on one of the two. */
    private static void press(View row, int button) {
        View flag = row.findViewById(R.id.img_project_flag);
        // The flag must be shown and have height, not just be visible in its own flags.
        assertTrue(flag.isShown() && flag.getHeight() > 0);
        // Robolectric's drawable shadow records the resource a background came from, so the move
        // mark is identified exactly.
        assertEquals(R.drawable.move, shadowOf(flag.getBackground()).getCreatedFromResId());
        assertTrue(row.findViewById(R.id.ll_project_requ_accept).isShown());
        long down = SystemClock.uptimeMillis();
        // Only a down event, at (1, 1) inside the button, is sent; the tests that use this then
        // wait for the list to reload, so the action follows from that touch.
        row.findViewById(button).dispatchTouchEvent(
                MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aRequirementSentToATeamMemberIsHisOnceHeAcceptsIt() {
        // 张三 published 铺位招商: on the shelf (下架 offered), 转交需求 is his to press
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        // Laid-out children are awaited here, not just the adapter count, because rowWith searches
        // children.
        waitFor(() -> requirements.getChildCount() == 2);
        // the project's picture and the row's show at a size one sees
        assertTrue(manage.findViewById(R.id.image_manage_back).getHeight() > 100);
        assertTrue(rowWith(requirements, "120.0平米").findViewById(R.id.logo_iv).getHeight() > 100);
        // The shop requirement is found by its area, not by position.
        rowWith(requirements, "120.0平米").findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity shop = (ProjectRequirementActivity) next(manage).get();
        waitFor(() -> shows(shop, "A01"));
        assertTrue(shows(shop, "下架"));
        // 转交需求 must be enabled for the publisher while the requirement is on the shelf.
        assertTrue(shop.findViewById(R.id.requ_bottom_migrant_tv).isEnabled());
        // 转交需求 to 周八, a member of 示例广场's team, 确定
        click(shop, R.id.requ_bottom_migrant_tv);
        PersonalContactActivity contacts = (PersonalContactActivity) next(shop).get();
        ListView team = loadedStickyList(contacts, 3).getWrappedList();
        View zhou = rowWith(team, "周八");
        // This picker handles taps through the list's item listener, so the click goes through
        // performItemClick with the row's real position.
        team.performItemClick(zhou, team.getPositionForView(zhou), 0);
        confirm(contacts);
        // The picker finishing after the confirm means the transfer was sent.
        waitFor(contacts::isFinishing);

        // 周八 signs in: his 项目管理 > 需求 offers it to him, with 接受/拒绝; he accepts
        ProjectManagementActivity his = manageAsMember(1007, R.id.personal_center_project, 2);
        ListView rows = his.findViewById(R.id.lv_project_requ);
        // Until he accepts, the row still names 张三.
        assertTrue(texts(rowWith(rows, "120.0平米")).contains("张三"));
        press(rowWith(rows, "120.0平米"), R.id.tv_project_requ_accept);
        // the list, loaded again, names him as its publisher, and asks nothing more
        waitFor(() -> texts(rowWith(rows, "120.0平米")).contains("周八"));
        assertFalse(rowWith(rows, "120.0平米").findViewById(R.id.ll_project_requ_accept).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aBrandPlanSentToAMemberStaysWithItsSenderWhenHeRefusesIt() {
        // 李四 has sent 示例咖啡's 品牌拓店 plan to 郑十, a member of its team
        backend.store().insert("transfers", "id", JSONObject.parseObject("{\"userId\":1002,"
                + "\"propertyType\":\"11\",\"referenceId\":\"8001\","
                + "\"transferUserId\":\"1008\",\"status\":0}"));
        // User 1008 is 郑十, who opens his 我的品牌 entry; his page lists two plans.
        ProjectManagementActivity his = manageAsMember(1008, R.id.personal_center_brand, 2);
        ListView plans = his.findViewById(R.id.lv_project_requ);
        // Rejecting raises a dialog, which confirm accepts.
        press(rowWith(plans, "店铺数量：10"), R.id.tv_project_requ_reject);
        confirm(his);
        // the list, loaded again, asks nothing more, and the plan is still 李四's
        waitFor(() -> !rowWith(plans, "店铺数量：10")
                .findViewById(R.id.ll_project_requ_accept).isShown());
        assertTrue(texts(rowWith(plans, "店铺数量：10")).contains("李四"));
        // Besides the screen, the stored plan must still belong to user 1002.
        assertEquals(1002, backend.store().find("brdRequirements", 8001).getIntValue("userId"));
    }

    @Test
    public void itsIndustryRequirementOpensWithItsOpeningDate() {
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        // Row 1 is the industry requirement; its description appearing marks the detail as loaded.
        requirements.getAdapter().getView(1, null, requirements).findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity requirement = (ProjectRequirementActivity) next(manage).get();
        waitFor(() -> shows(requirement, "中庭多经点位，可做快闪。"));
        assertTrue(shows(requirement, "2017-09-01"));
        // The page opens read-only, so its 提交 is not shown.
        assertFalse(requirement.findViewById(R.id.requ_industry_commit).isShown());
    }

    @Test
    public void aRequirementShowsHowManyKeptIt() {
        // 李四 keeps 7001 among his favourites
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        requirements.getAdapter().getView(0, null, requirements).findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity requirement = (ProjectRequirementActivity) next(manage).get();
        // The favourites count comes from the fixture, where one user keeps 7001; it is read at
        // once, with no wait.
        assertEquals("被收藏1", ((TextView) requirement.findViewById(R.id.requ_collect)).getText().toString());
    }

    @Test
    public void editingARequirementPutsAwayItsBottomButtons() {
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        requirements.getAdapter().getView(0, null, requirements).findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity requirement = (ProjectRequirementActivity) next(manage).get();
        waitFor(() -> shows(requirement, "A01"));
        // its form is only read until 编辑: no 提交 and no 添加图片
        assertFalse(requirement.findViewById(R.id.requ_shop_commit).isShown());
        assertFalse(requirement.findViewById(R.id.business_release_top_addphoto_layout).isShown());
        click(requirement, R.id.requ_bottom_edit_tv);
        // 100 ms of looper time lets the page switch into edit mode before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the form's own 提交 ends the edit; 下架 and 转交需求 are not offered meanwhile
        assertFalse(requirement.findViewById(R.id.requ_bottom_activate_tv).isShown());
        assertFalse(requirement.findViewById(R.id.requ_bottom_migrant_tv).isShown());
        // and that 提交 follows the form's last field
        View submit = requirement.findViewById(R.id.requ_shop_commit);
        android.view.ViewGroup form = (android.view.ViewGroup) submit.getParent();
        // Every visible sibling of 提交 more than 1 px tall must end at or above its top, which
        // shows 提交 comes after the last field.
        for (int i = 0; i < form.getChildCount(); i++) {
            View field = form.getChildAt(i);
            if (field != submit && field.isShown() && field.getHeight() > 1) assertTrue(field.getBottom() <= submit.getTop());
        }
    }

    @Test
    public void editingAShopRequirementSavesThePricesTyped() {
        ProjectManagementActivity manage = manageFirstProject();
        ListView requirements = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        requirements.getAdapter().getView(0, null, requirements).findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity requirement = (ProjectRequirementActivity) next(manage).get();
        waitFor(() -> shows(requirement, "A01"));
        click(requirement, R.id.requ_bottom_edit_tv);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ((TextView) requirement.findViewById(R.id.requ_shop_price_atleast)).setText("90");
        ((TextView) requirement.findViewById(R.id.requ_shop_price_atmost)).setText("160");
        click(requirement, R.id.requ_shop_commit);
        // A lambda may capture only effectively final locals, so the matched request is stored in
        // this one-element array from inside the wait.
        JSONObject[] put = new JSONObject[1];
        // The first PUT whose path starts with /sbj-requirements/ is taken; the wait ends once one
        // is recorded.
        waitFor(() -> (put[0] = backend.requests().stream().filter(r -> "PUT".equals(r.getString("method"))
                && r.getString("path").startsWith("/sbj-requirements/")).findFirst().orElse(null)) != null);
        JSONObject sent = put[0].getJSONObject("params");
        // The typed "90" and "160" must arrive as the numbers costMin and costMax.
        assertEquals(90, sent.getIntValue("costMin"));
        assertEquals(160, sent.getIntValue("costMax"));
    }

    @Test
    public void publishFromAProjectsManagementShowsThePublishTab() throws Exception {
        ProjectManagementActivity manage = manageFirstProject();
        // The top bar's right button leads to publishing.
        click(manage, R.id.topbar_right_tv);
        assertTrue(shadowNext(manage, MainActivity.class));
        // backToMain builds MainActivity from the intent manage started.
        MainActivity main = backToMain(shadowOf(manage).getNextStartedActivity());
        // Tab 3 showing 广告位招商 is the publish tab.
        waitFor(() -> main.tabHost.getCurrentTab() == 3 && shows(main, "广告位招商"));
    }

    @Test
    public void aBrandsPlansAreListedInItsManagementAndOneOpens() {
        signIn(1002);
        PersonalBrandActivity brands = openMyBrands();
        ListView list = brands.findViewById(R.id.personal_brand_list);
        assertTrue(shows(brands, "示例咖啡"));
        list.getAdapter().getView(0, null, list).performClick();
        ProjectManagementActivity manage = (ProjectManagementActivity) next(brands).get();
        ListView plans = manage.findViewById(R.id.lv_project_requ);
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 2);
        // its creator manages it: the plans and contacts, no primary-account tip
        assertTrue(manage.findViewById(R.id.rg_project_manage).isShown());
        assertFalse(manage.findViewById(R.id.tv_project_manage).isShown());
        plans.getAdapter().getView(0, null, plans).findViewById(R.id.detail_info_rl).performClick();
        ProjectRequirementActivity plan = (ProjectRequirementActivity) next(manage).get();
        waitFor(() -> shows(plan, "上海市"));
        // The plan opens read-only, with its 提交 hidden.
        assertFalse(plan.findViewById(R.id.requ_join_commit).isShown());
    }

    @Test
    public void editingABrandPlanKeepsItsShopCount() {
        ProjectRequirementActivity plan = openBrandPlan();
        TextView count = plan.findViewById(R.id.requ_address_number);
        // The fixture's second plan has 5 shops.
        assertEquals("5", count.getText().toString());
        // 提交 is offered once 编辑 is pressed, and saves the plan with its 5 shops
        assertFalse(plan.findViewById(R.id.requ_plan_commit).isShown());
        click(plan, R.id.requ_bottom_edit_tv);
        click(plan, R.id.requ_plan_commit);
        waitFor(plan::isFinishing);
        // The saved PUT goes to /brd-requirements/8002, the id of the plan opened.
        JSONObject sent = last("PUT", "/brd-requirements/8002").getJSONObject("params");
        assertEquals(5, sent.getIntValue("propertyCount"));
    }

    @Test
    public void aShopCountTooLargeForThePlanIsRefusedWithItsMessage() {
        ProjectRequirementActivity plan = openBrandPlan();
        click(plan, R.id.requ_bottom_edit_tv);
        ((TextView) plan.findViewById(R.id.requ_address_number)).setText("3000000000");
        click(plan, R.id.requ_plan_commit);
        assertEquals(plan.getString(R.string.string_fragment_publish_address_number_error), toast());
        assertFalse(plan.isFinishing());
        // The refusal must stop the save before any request goes out.
        assertTrue(requests("PUT", "/brd-requirements/8002").isEmpty());
    }

    @Test
    public void aBrandPlanIsNotSentToItsOwnPublisher() {
        ProjectRequirementActivity plan = openBrandPlan();
        click(plan, R.id.requ_bottom_migrant_tv);
        Activity picker = next(plan).get();
        // The picker lists two team members.
        StickyListHeadersListView team = loadedStickyList(picker, 2);
        // The listener is called directly for position 0, with a null view; the expected toast
        // shows position 0 is the plan's own publisher.
        team.getWrappedList().getOnItemClickListener()
                .onItemClick(team.getWrappedList(), null, 0, 0);
        assertEquals("自己名下需求，无需迁移", toast());
        // No request to /transfers may be sent.
        assertTrue(requests("/transfers").isEmpty());
    }

    @Test
    public void publishFromAProjectsRowOrABrandsRowHasItPicked() {
        signIn(1001);
        PersonalProjectActivity projects = openMyProjects();
        ListView list = projects.findViewById(R.id.personal_project_list);
        // 示例中心's 发布需求, then 广告位招商: the form has 示例中心 picked, and it is not to be changed
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_personal_project_publish).performClick();
        // Robolectric keeps the last popup window shown, and its 广告位招商 entry is tapped there.
        shadowOf(application()).getLatestPopupWindow().getContentView().findViewById(R.id.project_publish_menu_ad).performClick();
        Activity adForm = next(projects).get();
        TextView project = adForm.findViewById(R.id.publish_ad_project_name);
        assertEquals("示例中心", project.getText().toString());
        // With no click listener on the project name, the picked project cannot be changed from
        // the form.
        assertFalse(project.hasOnClickListeners());

        // 示例广场's 铺位招商 and 展位出租 forms offer its 3-D map (4001): 地图选点
        int[] menus = {R.id.project_publish_menu_shop, R.id.project_publish_menu_meeting};
        // For each menu, row 0 (示例广场) is built fresh and its popup reopened, since each tap starts
        // a new form.
        for (int menu : menus) {
            list.getAdapter().getView(0, null, list)
                    .findViewById(R.id.item_personal_project_publish).performClick();
            shadowOf(application()).getLatestPopupWindow().getContentView()
                    .findViewById(menu).performClick();
            Activity form = next(projects).get();
            assertTrue(shows(form, "地图选点"));
        }

        // A second sign-in switches to user 1002 within the same test.
        signIn(1002);
        PersonalBrandActivity brands = openMyBrands();
        ListView rows = brands.findViewById(R.id.personal_brand_list);
        View second = rows.getAdapter().getView(1, null, rows);
        // The brand's name is read from the row rather than written in, so the test does not
        // depend on brand order.
        String brand = ((TextView) second.findViewById(R.id.item_personal_project_title)).getText().toString();
        second.findViewById(R.id.item_personal_project_publish).performClick();
        // The proxy entry opens the brand form, which must come with that brand filled in.
        shadowOf(application()).getLatestPopupWindow().getContentView().findViewById(R.id.project_publish_menu_proxy).performClick();
        Activity brandForm = next(brands).get();
        assertEquals(brand, ((TextView) brandForm.findViewById(R.id.publish_brand_name)).getText().toString());
    }
}
