/*
 * Robolectric tests that drive the personal centre's binding flows end to end against the test
 * backend: finding a project or brand by search or trade filter, confirming the binding, creating
 * a new project through its form, and unbinding from project management. Each screen is taken from
 * the one before it with next(...), and returnResult then hands the finished screens' results back
 * down that chain, innermost first, before the starting screen's list is checked. pick answers the
 * create form's pickers without building them, replying with the result code and extras the form
 * expects for that field. Tests share state through the signed-in user and the backend store,
 * which one test edits before signing in.
 */
package com.quanetro.ffce.business.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.activity.InputActivity;
import com.quanetro.ffce.business.certify.activity.MainBrandActivity;
import com.quanetro.ffce.business.certify.activity.MultiplePhotoActivity;
import com.quanetro.ffce.business.certify.activity.RegionAssociationActivity;
import com.quanetro.ffce.business.certify.activity.SelectedActivity;
import com.quanetro.ffce.business.certify.bean.AddBuildingBean;
import com.quanetro.ffce.business.certify.bean.MultiplePhotoBean;
import com.quanetro.ffce.business.personal.activity.CreatePlazaActivity;
import com.quanetro.ffce.common.BaseData;
import com.quanetro.ffce.ui.base.TypeBean;
import com.quanetro.ffce.business.personal.activity.BindingActivity;
import com.quanetro.ffce.business.personal.activity.ConfirmBindingActivity;
import com.quanetro.ffce.business.personal.activity.PersonalBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.business.personal.activity.ProjectManagementActivity;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding myself to a project or brand that exists, and creating a new one, from My projects. */
public class BindCreateJobsTest extends PersonalTestBase {

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(ActivityController<? extends Activity> done, Activity to) {
        // Checking that the screen is finishing first makes a flow that never closed fail here,
        // instead of delivering an empty or stale result.
        assertTrue(done.get().isFinishing());
        // receiveResult is given the intent that started the finished screen so the receiver can
        // match it to its request, and the result code and data are read from that screen's
        // shadow.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
    }

    /**
     * The commit button of My projects starts the binding screen; its controller is returned so
     * the caller can later hand its result back with returnResult.
     */
    private ActivityController<BindingActivity> openBinding(PersonalProjectActivity projects) {
        click(projects, R.id.personal_project_commit);
        return next(projects);
    }

    /** The rows' texts of a list, joined. */
    private static String rows(ListView list) {
        StringBuilder all = new StringBuilder();
        // Each row is built fresh (a null convertView), so the text comes from the adapter's data,
        // one line per row; the result also serves as an assertion's failure message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) all.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        return all.toString();
    }

    @Test
    public void bindToAnExistingProjectFoundBySearch() {
        signIn(1001);
        PersonalProjectActivity projects = openMyProjects();
        ListView mine = projects.findViewById(R.id.personal_project_list);
        ActivityController<BindingActivity> bindingScreen = openBinding(projects);
        BindingActivity binding = bindingScreen.get();
        ListView list = binding.findViewById(R.id.drop_menu_base_listview);
        // Waits for the first, unfiltered load of two entries, so the later count of one reflects
        // the search and not a load still in progress.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        TextView search = binding.findViewById(R.id.search_input);
        search.setText("购物");
        // The search runs on the keyboard's done action; setting the text alone does not filter
        // the list.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        ActivityController<ConfirmBindingActivity> confirm = next(binding);
        ((EditText) confirm.get().findViewById(R.id.fragment_confirm_binding_title)).setText("经理");
        click(confirm.get(), R.id.personal_confirm_binding_btn);
        // Confirming sends a request first, so the screen finishes some time after the tap.
        waitFor(() -> confirm.get().isFinishing());
        // Results go back innermost first: confirmation to binding, then binding to My projects,
        // which shows the toast and loads the list again.
        returnResult(confirm, binding);
        returnResult(bindingScreen, projects);
        assertEquals("项目绑定成功", ShadowToast.getTextOfLatestToast());
        // the bound project is mine now, waiting for its audit
        waitFor(() -> mine.getAdapter().getCount() == 3);
        assertTrue(rows(mine), rows(mine).contains("示例购物中心"));
        // and until it passes, the publish forms' project picker does not offer it
        MainActivity main = centre.get();
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The tab's content is taken as on screen once 发布 appears twice among the visible texts.
        waitFor(() -> java.util.Collections.frequency(visibleTexts(main), "发布") == 2);
        // Clears the activities started earlier from the main screen, so next(main) gives the
        // publish form and not an older screen.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.fragment_publish_shop);
        Activity form = next(main).get();
        click(form, R.id.publish_shop_name);
        ListView offered = next(form).get().findViewById(R.id.selected_listview);
        // Two projects are offered; the pending one is not among them.
        waitFor(() -> offered.getAdapter() != null && offered.getAdapter().getCount() == 2);
        assertFalse(rows(offered), rows(offered).contains("示例购物中心"));
    }

    @Test
    public void bindToABrandOfTheChosenTrade() {
        signIn(1002);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_brand);
        PersonalBrandActivity brands = (PersonalBrandActivity) next(main).get();
        click(brands, R.id.personal_brand_certify);
        ActivityController<BindingActivity> bindingScreen = next(brands);
        BindingActivity binding = bindingScreen.get();
        ListView list = binding.findViewById(R.id.drop_menu_base_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The trade filter is opened by its visible label.
        findText(binding.getWindow().getDecorView(), "业态筛选").performClick();
        ListView trades = binding.findViewById(R.id.drop_menu_type_list_view);
        waitFor(() -> trades.getAdapter() != null && trades.getAdapter().getCount() == 4);
        // 零售
        trades.performItemClick(null, 1, 1);
        // Submitting applies the chosen trade, narrowing the list from two brands to one.
        click(binding, R.id.drop_menu_submit);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("示例服饰"));
        list.getAdapter().getView(0, null, list).performClick();
        ActivityController<ConfirmBindingActivity> confirm = next(binding);
        // Unlike the project binding, no title is typed before confirming.
        click(confirm.get(), R.id.personal_confirm_binding_btn);
        waitFor(() -> confirm.get().isFinishing());
        returnResult(confirm, binding);
        returnResult(bindingScreen, brands);
        ListView mine = brands.findViewById(R.id.personal_brand_list);
        waitFor(() -> mine.getAdapter().getCount() == 3);
        assertTrue(rows(mine), rows(mine).contains("示例服饰"));
        // it opens for managing; bound, not its primary account, I read that only that account manages it
        mine.getAdapter().getView(2, null, mine).performClick();
        ProjectManagementActivity manage = (ProjectManagementActivity) next(brands).get();
        // Waits for both the brand's name and the text view, since the management screen loads its
        // data asynchronously.
        waitFor(() -> shows(manage, "示例服饰") && manage.findViewById(R.id.tv_project_manage).isShown());
        assertFalse(manage.findViewById(R.id.rg_project_manage).isShown());
    }

    @Test
    public void createANewProject() {
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_project);
        PersonalProjectActivity projects = (PersonalProjectActivity) next(main).get();
        ActivityController<BindingActivity> bindingScreen = openBinding(projects);
        BindingActivity binding = bindingScreen.get();
        // Checks the button's label before tapping it.
        assertEquals("新建项目", ((TextView) binding.findViewById(R.id.personal_project_new_plaza)).getText().toString());
        click(binding, R.id.personal_project_new_plaza);
        ActivityController<CreatePlazaActivity> createScreen = next(binding);
        CreatePlazaActivity create = createScreen.get();
        type(create, R.id.fragment_certify_project_name, "示例新城");
        type(create, R.id.fragment_certify_project_address, "示例路1号");
        type(create, R.id.fragment_certify_project_area, "50000");
        type(create, R.id.fragment_certify_project_stopping_number, "800");
        type(create, R.id.fragment_certify_project_share, "60");
        // each picker the form opens answers as it would
        pick(create, R.id.fragment_certify_project_type, SelectedActivity.class, 512,
                new Intent().putExtra("type_bean", new ArrayList<>(Arrays.asList(new TypeBean("1", "购物中心")))));
        // The province object is reused as the city's parent.
        BaseData shanghai = new BaseData(310000, "上海市");
        // The region picker answers with code 352 and a province, city and district.
        pick(create, R.id.fragment_certify_project_region, RegionAssociationActivity.class, 352, new Intent()
                .putExtra("province", shanghai).putExtra("city", new BaseData(shanghai, 310100, "上海市"))
                .putExtra("district", new BaseData(-1, "")));
        pick(create, R.id.fragment_certify_project_add, MultiplePhotoActivity.class, 113,
                new Intent().putExtra("paths", new ArrayList<>(Arrays.asList(new MultiplePhotoBean("", "subject_new", 1)))));
        pick(create, R.id.fragment_certify_project_main_logo, MainBrandActivity.class, 101,
                new Intent().putExtra("main_logo", new ArrayList<>(Arrays.asList(new AddBuildingBean("示例咖啡", 1, "brand_3001")))));
        // Description and traffic both open InputActivity with code 80; since each pick answers
        // right after its own tap, the field tapped decides where the content goes.
        pick(create, R.id.fragment_certify_project_description, InputActivity.class, 80, new Intent().putExtra("content", "新开业的购物中心"));
        pick(create, R.id.fragment_certify_project_traffic, InputActivity.class, 80, new Intent().putExtra("content", "地铁直达"));
        // The date field shows a dialog fragment tagged "date"; idling the main looper lets it be
        // added, so findFragmentByTag finds it.
        click(create, R.id.fragment_certify_project_time);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((android.app.DialogFragment) create.getFragmentManager().findFragmentByTag("date")).getDialog()
                .findViewById(R.id.fragment_date_picker_submit).performClick();
        // Committing the form opens the confirmation screen; the POST to /subjects is checked only
        // after confirming there.
        click(create, R.id.create_project_commit);
        ActivityController<ConfirmBindingActivity> confirm = next(create);
        click(confirm.get(), R.id.personal_confirm_binding_btn);
        waitFor(() -> confirm.get().isFinishing());
        // Takes the params of the last POST to /subjects that the backend received.
        JSONObject sent = last("POST", "/subjects").getJSONObject("params");
        assertEquals("示例新城", sent.getString("fullName"));
        // The typed text "800" arrives as the number 800 under parkingCount.
        assertEquals(800, sent.getIntValue("parkingCount"));
        // Three results go back in turn: confirmation to form, form to binding, binding to My
        // projects.
        returnResult(confirm, create);
        returnResult(createScreen, binding);
        returnResult(bindingScreen, projects);
        assertEquals("项目提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        ListView mine = projects.findViewById(R.id.personal_project_list);
        waitFor(() -> mine.getAdapter().getCount() == 3);
        assertTrue(rows(mine), rows(mine).contains("示例新城"));
        // it opens for managing, and its creator manages its requirements and contacts
        mine.getAdapter().getView(2, null, mine).performClick();
        ProjectManagementActivity manage = (ProjectManagementActivity) next(projects).get();
        // The opposite of the bound brand's case: the creator sees the management options and not
        // the text view.
        waitFor(() -> shows(manage, "示例新城") && manage.findViewById(R.id.rg_project_manage).isShown());
        assertFalse(manage.findViewById(R.id.tv_project_manage).isShown());
    }

    @Test
    public void unbindMyselfFromAProject() {
        signIn(1001);
        PersonalProjectActivity projects = openMyProjects();
        ListView mine = projects.findViewById(R.id.personal_project_list);
        // 示例中心, which has no requirements yet
        mine.getAdapter().getView(1, null, mine).performClick();
        unbindTheCentre(projects);
        // Of the two projects, only the other one is left.
        waitFor(() -> mine.getAdapter().getCount() == 1);
        assertTrue(rows(mine), rows(mine).contains("示例广场"));
    }

    @Test
    public void unbindingMyOnlyProjectLeavesMyProjectsEmpty() {
        // 张三 is bound to 示例中心 alone, which has no requirements yet
        backend.store().list("userSubjects").removeIf(s -> s.getIntValue("userId") == 1001 && s.getIntValue("id") == 5001);
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_project);
        PersonalProjectActivity projects = (PersonalProjectActivity) next(main).get();
        ListView mine = projects.findViewById(R.id.personal_project_list);
        waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
        mine.getAdapter().getView(0, null, mine).performClick();
        unbindTheCentre(projects);
        // the list, loaded again, is empty: no row is left beside the empty page
        waitFor(() -> projects.findViewById(R.id.personal_project_empty).isShown());
        assertEquals(0, mine.getAdapter().getCount());
    }

    /** In 示例中心's 项目管理, opened from 我的项目, 解除绑定 and back to the list. */
    private void unbindTheCentre(PersonalProjectActivity projects) {
        // Takes the management screen that the caller's row tap started.
        ActivityController<ProjectManagementActivity> manageScreen = next(projects);
        ProjectManagementActivity manage = manageScreen.get();
        waitFor(() -> shows(manage, "示例中心"));
        // The top bar's right button opens a dialog whose 解除绑定 row is tapped next.
        click(manage, R.id.topbar_right_tv_right);
        ((View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "解除绑定").getParent()).performClick();
        // The screen finishes once the unbinding is done; returning its result makes My projects
        // load its list again.
        waitFor(manage::isFinishing);
        returnResult(manageScreen, projects);
    }

    /** My projects' 新建项目: the new project's form. */
    private CreatePlazaActivity openNewProjectForm() {
        // Same path as createANewProject, up to the new project's form.
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_project);
        PersonalProjectActivity projects = (PersonalProjectActivity) next(main).get();
        BindingActivity binding = openBinding(projects).get();
        click(binding, R.id.personal_project_new_plaza);
        return (CreatePlazaActivity) next(binding).get();
    }

    @Test
    public void removingEveryMainBrandInItsPickerEmptiesTheField() {
        CreatePlazaActivity create = openNewProjectForm();
        pick(create, R.id.fragment_certify_project_main_logo, MainBrandActivity.class, 101,
                new Intent().putExtra("main_logo", new ArrayList<>(Arrays.asList(new AddBuildingBean("示例咖啡", 1, "brand_3001")))));
        assertEquals("示例咖啡", ((TextView) create.findViewById(R.id.fragment_certify_project_main_logo)).getText().toString());
        // Answering again with an empty list clears the field's text.
        pick(create, R.id.fragment_certify_project_main_logo, MainBrandActivity.class, 101,
                new Intent().putExtra("main_logo", new ArrayList<AddBuildingBean>()));
        assertEquals("", ((TextView) create.findViewById(R.id.fragment_certify_project_main_logo)).getText().toString());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the form's field, checks the picker it opens, and answers as that picker does. */
    private void pick(Activity form, int field, Class<? extends Activity> picker, int resultCode, Intent data) {
        click(form, field);
        // getNextStartedActivity takes the intent the field's tap started, and the assert checks
        // that the tap opened the expected picker.
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(picker.getName(), opened.getComponent().getClassName());
        // The picker is never built; its result is delivered with the intent that would have
        // started it.
        shadowOf(form).receiveResult(opened, resultCode, data);
    }
}
