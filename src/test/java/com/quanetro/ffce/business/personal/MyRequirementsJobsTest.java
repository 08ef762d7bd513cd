/*
 * Covers requirement management in the personal centre. The plaza owner, user 1001, takes
 * requirements off the shelf, edits them and manages My plaza's requirements, contacts and
 * approvals. The brand owner, user 1002, edits plans and searches a brand's requirements.
 * editFirstRequirement stores the requirements screen in the field mine, and editRow and later
 * steps read it, so editFirstRequirement must run first in each plaza test. Changes made through
 * backend.store() between steps stand for changes on the server. Each save is checked by opening
 * the form again and reading the saved values.
 */
package com.quanetro.ffce.business.personal;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.BrandRequirementManageActivity;
import com.quanetro.ffce.business.personal.activity.ContactAddActivity;
import com.quanetro.ffce.business.personal.activity.ContatctsActivity;
import com.quanetro.ffce.business.personal.activity.ManagingDemandBrandActivity;
import com.quanetro.ffce.business.personal.activity.ManagingDemandProjectActivity;
import com.quanetro.ffce.business.personal.activity.MyBrandActivity;
import com.quanetro.ffce.business.personal.activity.MyPlazaActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.business.personal.activity.PlazaRequirementManageActivity;
import com.quanetro.ffce.business.personal.activity.PublishModifyActivity;
import com.quanetro.ffce.business.personal.fragment.BrandRequirementFragment;
import com.quanetro.ffce.business.search.model.SearchBrandReqParamDataBean;
import com.quanetro.ffce.util.DateFormatter;
import com.quanetro.ffce.view.AddContactItemView;
import com.quanetro.ffce.view.IndexScroller;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My requirements of a bound project (on/off the shelf, edit), and the plaza screens an edit leads to. */
public class MyRequirementsJobsTest extends PersonalTestBase {

    /**
     * Set only by editFirstRequirement and null until then. The brand tests declare a local of the
     * same name, which hides this field.
     */
    private ManagingDemandProjectActivity mine;

    /** The centre's My projects, the first project's requirements, the first one's edit form. */
    private PublishModifyActivity editFirstRequirement(boolean takeDownFirst) {
        signIn(1001);
        PersonalProjectActivity projects = openMyProjects();
        ListView list = projects.findViewById(R.id.personal_project_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_personal_project_manage).performClick();
        mine = (ManagingDemandProjectActivity) next(projects).get();
        ListView requirements = mine.findViewById(R.id.managing_demand_list);
        // The project has exactly two requirements: row 0 is the shop, and row 1 is the plaza spot
        // that a later test edits.
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 2);
        View row = requirements.getAdapter().getView(0, null, requirements);
        // The row is asserted to be on the shelf first, so the take-down below has something to
        // change.
        assertTrue(texts(row).contains("已上架"));
        if (takeDownFirst) {
            row.findViewById(R.id.item_managing_demand_project_putaway).performClick();
            // The take-down goes through confirm on the requirements screen before the list loads
            // again.
            confirm(mine);
            // the list, loaded again, shows it taken down
            waitFor(() -> texts(requirements.getAdapter().getView(0, null, requirements)).contains("已下架"));
            // The row is fetched again after the reload, because the old one is bound to the
            // requirement as it was before the take-down.
            row = requirements.getAdapter().getView(0, null, requirements);
        }
        // Both branches end on the same edit form, so the on-shelf and taken-down requirements
        // open through identical steps.
        return editRow(row);
    }

    private PublishModifyActivity editRow(View row) {
        row.findViewById(R.id.item_managing_demand_project_edit).performClick();
        // The edit form is taken only once a PublishModifyActivity start has been recorded, since
        // the click may not open it at once.
        waitFor(() -> shadowNext(mine, PublishModifyActivity.class));
        return (PublishModifyActivity) next(mine).get();
    }

    @Test
    public void takeARequirementOffTheShelfAndEditIt() {
        PublishModifyActivity edit = editFirstRequirement(true);
        ((EditText) edit.findViewById(R.id.publish_shop_building_room)).setText("3F");
        ((EditText) edit.findViewById(R.id.publish_shop_number)).setText("A02");
        click(edit, R.id.publish_shop_commit);
        // The configDialog fragment appearing is taken as the sign that the save went through.
        waitFor(() -> edit.getFragmentManager().findFragmentByTag("configDialog") != null);
        // editing it again shows what was saved
        ListView requirements = mine.findViewById(R.id.managing_demand_list);
        // Row 0 is read again from mine's list, so the second form shows the requirement as stored
        // after the save.
        PublishModifyActivity again = editRow(requirements.getAdapter().getView(0, null, requirements));
        assertEquals("A02", ((EditText) again.findViewById(R.id.publish_shop_number)).getText().toString());
        assertEquals("3F", ((EditText) again.findViewById(R.id.publish_shop_building_room)).getText().toString());
    }

    @Test
    public void aShopAreaThatIsNoNumberAsksForTheArea() {
        PublishModifyActivity edit = editFirstRequirement(false);
        ((EditText) edit.findViewById(R.id.publish_shop_area_atleast)).setText(".");
        click(edit, R.id.publish_shop_commit);
        assertEquals("请填写铺位面积", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editAPlazaSpotAndItKeepsTheFloorTyped() {
        editFirstRequirement(false);
        // the plaza's 多经点位, its second requirement
        ListView requirements = mine.findViewById(R.id.managing_demand_list);
        // Row 1 is the second requirement, whose form uses the publish_industry fields, not the
        // publish_shop ones.
        PublishModifyActivity edit = editRow(requirements.getAdapter().getView(1, null, requirements));
        EditText floor = edit.findViewById(R.id.publish_industry_building_room);
        // The form must first load the stored floor "1" before it is changed to "2".
        assertEquals("1", floor.getText().toString());
        floor.setText("2");
        click(edit, R.id.publish_industry_commit);
        waitFor(() -> edit.getFragmentManager().findFragmentByTag("configDialog") != null);
        // editing it again shows the floor saved
        PublishModifyActivity again = editRow(requirements.getAdapter().getView(1, null, requirements));
        assertEquals("2", ((EditText) again.findViewById(R.id.publish_industry_building_room)).getText().toString());
    }

    /** My plaza, from the success dialog's "个人中心" after an edit, once it lists my two plazas. */
    private MyPlazaActivity openMyPlaza() {
        PublishModifyActivity edit = editFirstRequirement(false);
        // The requirement is saved unchanged; only the success dialog is needed to reach My plaza.
        click(edit, R.id.publish_shop_commit);
        waitFor(() -> edit.getFragmentManager().findFragmentByTag("configDialog") != null);
        edit.getFragmentManager().findFragmentByTag("configDialog").getView().findViewById(R.id.cancle_tv).performClick();
        MyPlazaActivity plaza = (MyPlazaActivity) next(edit).get();
        ListView plazas = plaza.findViewById(R.id.personal_my_plaza_listview);
        // My plaza is returned only after both plazas have loaded, so callers can rely on two
        // rows.
        waitFor(() -> plazas.getAdapter() != null && plazas.getAdapter().getCount() == 2);
        return plaza;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myPlazaAfterAnEditManagesItsRequirementsAndContacts() {
        MyPlazaActivity plaza = openMyPlaza();
        ListView plazas = plaza.findViewById(R.id.personal_my_plaza_listview);
        assertTrue(shows(plaza, "示例中心"));
        View row = plazas.getAdapter().getView(0, null, plazas);

        // Row 0's requirement button leads to the plaza's requirement management, where the first
        // requirement is still on the shelf and offers 下架.
        row.findViewById(R.id.my_plaza_requirement).performClick();
        PlazaRequirementManageActivity manage = (PlazaRequirementManageActivity) next(plaza).get();
        waitFor(() -> shows(manage, "下架"));
        ListView requirements = manage.findViewById(R.id.my_requirement_listview);
        requirements.getAdapter().getView(0, null, requirements).findViewById(R.id.my_requirement_operate).performClick();
        // The main looper is idled so the confirmation fragment is committed before it is looked
        // up by tag, with no polling.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment sure = manage.getFragmentManager().findFragmentByTag("requirement");
        sure.getView().findViewById(R.id.true_tv).performClick();
        // getText returns a CharSequence, hence contentEquals. The button reading 上架 means the row
        // now offers to put the requirement back.
        waitFor(() -> "上架".contentEquals(((TextView) requirements.getAdapter().getView(0, null, requirements).findViewById(R.id.my_requirement_operate)).getText()));

        row.findViewById(R.id.my_plaza_publish_contacts).performClick();
        // The controller is kept so the contacts screen can later be paused and resumed to make it
        // load again.
        ActivityController<ContatctsActivity> contactsScreen = next(plaza);
        ContatctsActivity contacts = contactsScreen.get();
        waitFor(() -> shows(contacts, "王五"));
        click(contacts, R.id.add_contact);
        ContactAddActivity add = (ContactAddActivity) next(contacts).get();
        ((EditText) add.findViewById(R.id.mobile_number)).setText("13900000009");
        // The toast for an unregistered number is awaited before typing, so the fields are filled
        // only after the lookup has answered.
        waitFor(() -> "该用户未注册，请填写相关信息".equals(ShadowToast.getTextOfLatestToast()));
        ((AddContactItemView) add.findViewById(R.id.add_contact_name)).contactInput.setText("赵六");
        ((AddContactItemView) add.findViewById(R.id.supplementary_company_name)).contactInput.setText("示例公司");
        ((AddContactItemView) add.findViewById(R.id.supplementary_title)).contactInput.setText("专员");
        ((AddContactItemView) add.findViewById(R.id.supplementary_department)).contactInput.setText("招商部");
        click(add, R.id.btn_add_contact);
        // The add screen finishing is taken as the sign that the contact was saved.
        waitFor(() -> add.isFinishing());
        // two more join meanwhile, more than a phone's screen holds
        for (String member : new String[]{"陈七 chenqi", "丁一 dingyi"}) {
            // Each entry is split on the space: the first part becomes the member's verified name
            // and the second its pinyin, which decides where it sorts.
            backend.store().insert("categoryMembers", "id", JSONObject.parseObject("{\"categoryId\":\"5001\",\"userType\":\"0\",\"status\":\"10\",\"authLevel\":\"0\",\"pinyin\":\""
                    + member.split(" ")[1] + "\",\"supplementAuthEntity\":{\"userAuthName\":\"" + member.split(" ")[0] + "\"}}"));
        }
        // back on the contacts, which load again: the new member is listed
        contactsScreen.pause().resume();
        StickyListHeadersListView team = loadedStickyList(contacts, 6);
        // A-Z: 陈七, 丁一, 王五, 张三, 周八, 赵六
        assertTrue(texts(team.getAdapter().getView(5, null, team.getWrappedList())).contains("赵六"));
        // a finger on D of the index moves the list: the letter pinned at the top leaves the top row's 未认证 in sight
        IndexScroller index = contacts.findViewById(R.id.contact_list_indexscroller);
        long down = SystemClock.uptimeMillis();
        // The index height is split into 27 equal bands, and 3.5 bands down is the middle of band
        // 3 counting from 0, which the touch is taken to land on as D. x is the middle of the
        // index's width.
        index.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, index.getHeight() / 27f * 3.5f, 0));
        // 100 ms of looper time lets the touch's scroll complete before the top row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the jump, the inner list's first visible child must be 丁一's row.
        assertTrue(texts(team.getWrappedList().getChildAt(0)).contains("丁一"));
        int[] pinned = new int[2], certificate = new int[2];
        // Child 1 of the sticky list is read as the pinned header, while child 0 of the wrapped
        // list is the top row.
        team.getChildAt(1).getLocationOnScreen(pinned);
        team.getWrappedList().getChildAt(0).findViewById(R.id.contact_certificate_state).getLocationOnScreen(certificate);
        // The header's bottom edge may reach the certificate's top but not pass it. The message
        // carries both numbers for a failure.
        assertTrue(pinned[1] + team.getChildAt(1).getHeight() + " > " + certificate[1], pinned[1] + team.getChildAt(1).getHeight() <= certificate[1]);
    }

    @Test
    public void aNumberNobodyRegisteredAfterARegisteredOneLeavesTheContactsFieldsOpenToATap() {
        MyPlazaActivity plaza = openMyPlaza();
        ListView plazas = plaza.findViewById(R.id.personal_my_plaza_listview);
        plazas.getAdapter().getView(0, null, plazas).findViewById(R.id.my_plaza_publish_contacts).performClick();
        ContatctsActivity contacts = (ContatctsActivity) next(plaza).get();
        waitFor(() -> shows(contacts, "王五"));
        click(contacts, R.id.add_contact);
        ContactAddActivity add = (ContactAddActivity) next(contacts).get();
        EditText phone = add.findViewById(R.id.mobile_number);
        int[] fields = {R.id.add_contact_name, R.id.supplementary_company_name, R.id.supplementary_title, R.id.supplementary_department};
        EditText name = ((AddContactItemView) add.findViewById(fields[0])).contactInput;
        // 李四, registered and verified: his details are not to be typed in
        phone.setText("13800000002");
        // Once the registered number is recognised, the name field stops being focusable.
        waitFor(() -> !name.isFocusable());
        // then a number nobody has registered: each field takes a tap to type in
        phone.setText("13900000009");
        waitFor(() -> "该用户未注册，请填写相关信息".equals(ShadowToast.getTextOfLatestToast()));
        for (int field : fields) {
            EditText input = ((AddContactItemView) add.findViewById(field)).contactInput;
            // Each failure is labelled with the field's resource entry name.
            assertTrue(add.getResources().getResourceEntryName(field), input.isFocusableInTouchMode());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void myPlazaShowsThatIManageItAndItsVerifiedContactShowsHisMark() {
        // I (张三) manage 示例广场 and am verified beyond real-name (level 25)
        backend.store().find("categoryMembers", 63001).put("authLevel", "25");
        MyPlazaActivity plaza = openMyPlaza();
        ListView plazas = plaza.findViewById(R.id.personal_my_plaza_listview);
        // getChildAt reads laid-out children only, so the test first waits for both rows to be on
        // screen.
        waitFor(() -> plazas.getChildCount() == 2);
        assertShowsAPicture(plazas.getChildAt(0).findViewById(R.id.my_plaza_contact));
        assertEquals("联系人管理", ((TextView) plazas.getChildAt(0).findViewById(R.id.contact_manage)).getText().toString());
        plazas.getChildAt(0).findViewById(R.id.my_plaza_publish_contacts).performClick();
        ContatctsActivity contacts = (ContatctsActivity) next(plaza).get();
        waitFor(() -> findText(contacts.getWindow().getDecorView(), "张三") != null);
        // The auth mark is looked up beside the name, in the parent of the view that shows 张三.
        assertShowsAPicture(((View) findText(contacts.getWindow().getDecorView(), "张三").getParent()).findViewById(R.id.personal_auth_status));
    }

    @Test
    public void myBrandAfterAnEditListsItsRequirements() {
        signIn(1002);
        ManagingDemandBrandActivity mine = openMyBrandRequirements();
        ListView requirements = mine.findViewById(R.id.managing_demand_list);
        // the shop-finding plan (开店选址): its form shows the preferred shop types it has
        PublishModifyActivity edit = editBrandRow(mine, requirements);
        // The form joins the plan's stored shop types with "/".
        assertEquals("购物中心/街铺", ((TextView) edit.findViewById(R.id.publish_address_first)).getText().toString());
        ((EditText) edit.findViewById(R.id.publish_address_area_atleast)).setText("95");
        click(edit, R.id.publish_address_commit);
        // The save is confirmed by its dialog before the plan's form is opened a second time.
        waitFor(() -> edit.getFragmentManager().findFragmentByTag("configDialog") != null);
        PublishModifyActivity again = editBrandRow(mine, requirements);
        assertEquals("95", ((EditText) again.findViewById(R.id.publish_address_area_atleast)).getText().toString());
        // its regions, sent back as ids, keep their names
        assertEquals("北京市北京市", ((TextView) again.findViewById(R.id.publish_address_location)).getText().toString());
        // The success dialog of the first form is still the way back to My brand, even after the
        // second form was opened.
        edit.getFragmentManager().findFragmentByTag("configDialog").getView().findViewById(R.id.cancle_tv).performClick();
        MyBrandActivity myBrands = (MyBrandActivity) next(edit).get();
        ListView rows = myBrands.findViewById(R.id.personal_my_brand_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Row 0 of My brand opens that brand's requirement management.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.my_brand_requirement).performClick();
        BrandRequirementManageActivity manage = (BrandRequirementManageActivity) next(myBrands).get();
        waitFor(() -> shows(manage, "寻找区域合作伙伴"));
        // the plan left as it was shows the day it was published
        ListView plans = manage.findViewById(R.id.my_requirement_listview);
        String date = ((TextView) plans.getAdapter().getView(0, null, plans).findViewById(R.id.my_requirement_publish_date)).getText().toString();
        // The expected date is the stored updatedTime of requirement 8001 run through the same
        // formatter.
        assertEquals("发布时间：" + DateFormatter.format(backend.store().find("brdRequirements", 8001).getLongValue("updatedTime")), date);
        // This also guards against a zero time being formatted as the epoch day.
        assertFalse(date, date.endsWith("1970-01-01"));
    }

    @Test
    public void aBrandPlansInvestmentThatIsNoNumberAsksForTheAmount() {
        signIn(1002);
        ManagingDemandBrandActivity mine = openMyBrandRequirements();
        ListView requirements = mine.findViewById(R.id.managing_demand_list);
        // the franchise plan (品牌加盟), the first row
        requirements.getAdapter().getView(0, null, requirements).findViewById(R.id.item_managing_demand_project_edit).performClick();
        waitFor(() -> shadowNext(mine, PublishModifyActivity.class));
        PublishModifyActivity edit = (PublishModifyActivity) next(mine).get();
        ((EditText) edit.findViewById(R.id.publish_brand_price)).setText(".");
        click(edit, R.id.publish_brand_commit);
        assertEquals("请填写投资金额", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void aBrandsRequirementsSearchedAgainShowNoneOnceNoneMatch() {
        signIn(1002);
        SearchBrandReqParamDataBean param = new SearchBrandReqParamDataBean();
        param.setBrandId(3001);
        // The screen is started directly in its "searchbrand" mode, with brand 3001 as the search
        // parameter and the brand's name as position.
        BrandRequirementManageActivity manage = (BrandRequirementManageActivity) start(new Intent(app(), BrandRequirementManageActivity.class)
                .putExtra("type", "searchbrand").putExtra("param", param).putExtra("position", "示例咖啡")).get();
        ListView plans = manage.findViewById(R.id.my_requirement_listview);
        waitFor(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 2);
        // both plans are taken down meanwhile; the list, pulled down, searches again and finds none
        backend.store().find("brdRequirements", 8001).put("status", 0);
        backend.store().find("brdRequirements", 8002).put("status", 0);
        ((BrandRequirementFragment) manage.getFragmentManager().findFragmentById(R.id.contentFrame)).onHeaderRefresh(null);
        waitFor(() -> plans.getAdapter().getCount() == 0);
    }

    private PublishModifyActivity editBrandRow(ManagingDemandBrandActivity mine, ListView requirements) {
        // Row 1 is always the one opened, so both forms in the brand test belong to the same plan.
        requirements.getAdapter().getView(1, null, requirements).findViewById(R.id.item_managing_demand_project_edit).performClick();
        waitFor(() -> shadowNext(mine, PublishModifyActivity.class));
        return (PublishModifyActivity) next(mine).get();
    }

    @Test
    public void approveAnApplicationToJoinMyPlazasTeam() {
        MyPlazaActivity plaza = openMyPlaza();
        ListView plazas = plaza.findViewById(R.id.personal_my_plaza_listview);
        plazas.getAdapter().getView(0, null, plazas).findViewById(R.id.my_plaza_publish_contacts).performClick();
        ContatctsActivity contacts = (ContatctsActivity) next(plaza).get();
        View application = application(contacts);
        // 王五's application waits for me
        assertTrue(texts(application).contains("王五"));
        assertEquals(View.VISIBLE, application.findViewById(R.id.apply_container).getVisibility());
        application.findViewById(R.id.approve_ok).performClick();
        confirm(contacts);
        waitFor(() -> texts(application(contacts)).contains("已通过"));
        // the approvals, opened again, show it approved, and by whom
        plazas.getAdapter().getView(0, null, plazas).findViewById(R.id.my_plaza_publish_contacts).performClick();
        ContatctsActivity again = (ContatctsActivity) next(plaza).get();
        assertTrue(texts(application(again)), texts(application(again)).contains("已通过") && texts(application(again)).contains("张三"));
        // and no longer offers its answers
        assertEquals(View.GONE, ((View) application(again).findViewById(R.id.approve_ok).getParent()).getVisibility());
    }

    /** The one row of the contacts screen's 审批记录 tab, once it has loaded. */
    private View application(ContatctsActivity contacts) {
        ((android.support.v4.view.ViewPager) contacts.findViewById(R.id.contacts_viewpager)).setCurrentItem(1);
        // The approvals page is created only after the pager switches to it, so its list stays
        // null until then.
        waitFor(() -> contacts.findViewById(R.id.contact_approve_listview) != null);
        ListView list = contacts.findViewById(R.id.contact_approve_listview);
        // Exactly one row is expected, and that single row is what every caller inspects.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        return list.getAdapter().getView(0, null, list);
    }
}
