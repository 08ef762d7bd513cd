package com.quanetro.ffce.business.personal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.BindingActivity;
import com.quanetro.ffce.business.personal.activity.ConfirmBindingActivity;
import com.quanetro.ffce.business.personal.activity.PersonalBrandActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding myself to a project or brand that exists, and creating a new one, from My projects. */
public class BindCreateJobsTest extends PersonalTestBase {

    /** Hands the finished screen's result back to the one that started it. */
    private static void returnResult(ActivityController<? extends Activity> done, Activity to) {
        assertTrue(done.get().isFinishing());
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
    }

    private ActivityController<BindingActivity> openBinding(PersonalProjectActivity projects) {
        click(projects, R.id.personal_project_commit);
        return next(projects);
    }

    @Test
    public void bindToAnExistingProjectFoundBySearch() {
        login(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_project);
        PersonalProjectActivity projects = (PersonalProjectActivity) next(main).get();
        ActivityController<BindingActivity> bindingScreen = openBinding(projects);
        BindingActivity binding = bindingScreen.get();
        ListView list = binding.findViewById(R.id.drop_menu_base_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView search = binding.findViewById(R.id.search_input);
        search.setText("购物");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "购物".equals(last("POST", "/user/options/subjects").getJSONObject("params").getString("searchKey")));
        list.getAdapter().getView(0, null, list).performClick();
        ActivityController<ConfirmBindingActivity> confirm = next(binding);
        ((EditText) confirm.get().findViewById(R.id.fragment_confirm_binding_title)).setText("经理");
        click(confirm.get(), R.id.personal_confirm_binding_btn);
        waitFor(() -> confirm.get().isFinishing());
        assertEquals("经理", last("POST", "/auth/subjects/5002/bind").getJSONObject("params").getString("authTitle"));
        returnResult(confirm, binding);
        returnResult(bindingScreen, projects);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("绑定成功"));
    }

    @Test
    public void bindToABrandOfTheChosenTrade() {
        login(1002);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_brand);
        PersonalBrandActivity brands = (PersonalBrandActivity) next(main).get();
        click(brands, R.id.personal_brand_certify);
        BindingActivity binding = (BindingActivity) next(brands).get();
        ListView list = binding.findViewById(R.id.drop_menu_base_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        withText(binding.getWindow().getDecorView(), "业态筛选").performClick();
        ListView trades = binding.findViewById(R.id.drop_menu_type_list_view);
        waitFor(() -> trades.getAdapter() != null && trades.getAdapter().getCount() == 4);
        trades.performItemClick(null, 0, 0);
        click(binding, R.id.drop_menu_submit);
        waitFor(() -> "[1]".equals(String.valueOf(last("POST", "/user/options/brands").getJSONObject("params").get("businessTypeList"))));
        list.getAdapter().getView(0, null, list).performClick();
        ConfirmBindingActivity confirm = (ConfirmBindingActivity) next(binding).get();
        click(confirm, R.id.personal_confirm_binding_btn);
        waitFor(() -> requested("/auth/brands/3002/bind"));
    }

    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
