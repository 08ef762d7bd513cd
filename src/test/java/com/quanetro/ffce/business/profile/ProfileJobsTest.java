/*
 * Robolectric tests for the profile hub and the authentication screens it leads to, built on
 * ProfileTestBase. Its openProfile signs a user in, removes the stored AuthCountLeft preference,
 * and waits until the hub stores that preference again, so each test starts from a hub whose
 * statuses have loaded. Seeded users cover different cases: 1001, whose hub shows a company
 * status, 1003, for whom the company and admin rows only show tips, and a user registered through
 * the login screen. A case is set up by editing the user's authentication home in the backend
 * store through authHome before the hub opens. Results are checked through visible texts, toasts
 * and the class names of the screens started.
 */
package com.quanetro.ffce.business.profile;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.authenticate.activity.AuthPrimaryAccountActivity;
import com.quanetro.ffce.business.authenticate.activity.AuthPrimaryAccountStatusActivity;
import com.quanetro.ffce.business.authenticate.activity.AuthProjectActivity;
import com.quanetro.ffce.business.authenticate.activity.AuthProjectStatusActivity;
import com.quanetro.ffce.business.authenticate.activity.RealNameActivity;
import com.quanetro.ffce.business.login.activity.IdentityActivity;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.business.profile.activity.ProfileActivity;
import com.quanetro.ffce.business.profile.activity.ProfileAdminActivity;
import com.quanetro.ffce.business.profile.activity.ProfileCompanyActivity;
import com.quanetro.ffce.business.profile.activity.ProfileInvestmentActivity;
import com.quanetro.ffce.ui.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile hub and the screens it opens: statuses, their gates, the admin account, sign-ins. */
public class ProfileJobsTest extends ProfileTestBase {

    @Test
    public void profileHubShowsEachStatusAndOpensTheCompanyStatus() {
        ProfileActivity profile = openProfile(1001);
        List<String> texts = visibleTexts(profile);
        // containsAll passes in whatever order the texts appear. The list itself is the failure
        // message, so a missing text shows what was on screen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("已认证", "去认证", "上海市上海市示例路1号")));
        // The admin row must still read 去认证 even when the other statuses show as done.
        assertEquals("去认证", ((TextView) profile.findViewById(R.id.profile_admin_status)).getText().toString());

        profile.findViewById(R.id.profile_company_layout).performClick();
        // For user 1001 the company row opens the project status screen, and that screen names the
        // project.
        AuthProjectStatusActivity status = (AuthProjectStatusActivity) next(profile).get();
        assertEquals("示例广场", ((TextView) status.findViewById(R.id.auth_pick_name)).getText().toString());
    }

    @Test
    public void withoutRealNameTheCompanyAndAdminRowsOnlyTip() {
        ProfileActivity profile = openProfile(1003);
        profile.findViewById(R.id.profile_company_layout).performClick();
        assertEquals(profile.getString(R.string.string_profile_step_company_tips), ShadowToast.getTextOfLatestToast());
        profile.findViewById(R.id.profile_admin_layout).performClick();
        assertEquals(profile.getString(R.string.string_profile_step_admin_tips), ShadowToast.getTextOfLatestToast());
        // Both gated rows may only toast; neither may queue a screen.
        assertNull(shadowOf(profile).getNextStartedActivity());

        profile.findViewById(R.id.profile_real_name_layout).performClick();
        // The real-name row is not gated, so for 1003 it starts RealNameActivity.
        assertEquals(RealNameActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewlyRegisteredUsersHubOpensRealName() {
        Activity host = host();
        UIHelper.openLogin(host);
        LoginActivity login = (LoginActivity) next(host).get();
        // Register mode is reached by tapping the view that shows 注册. Idling the looper lets the
        // switch settle before the phone field is filled.
        findText(login.getWindow().getDecorView(), "注册").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText("13912345678");
        login.findViewById(R.id.send_check_num_tv).performClick();
        // After the send toast, the code is not a fixed value. The test reads the code the backend
        // stored for this mobile number from its smsCodes table and types that code in.
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.check_num_et)).setText(backend.store()
                .select("smsCodes", Collections.singletonMap("mobile", "13912345678")).get(0).getString("code"));
        ((EditText) login.findViewById(R.id.pwd_et)).setText("qwe98765");
        login.findViewById(R.id.register_tv).performClick();
        // A successful registration finishes the login screen. The new user's id is then read from
        // the application's user bean rather than written into the test.
        waitFor(login::isFinishing);

        // his hub loads his statuses, so 实名认证 opens the real-name form (not 个人资料加载失败)
        ProfileActivity profile = openProfile(application().getUserBean().getEntity().getUserId());
        profile.findViewById(R.id.profile_real_name_layout).performClick();
        assertEquals(RealNameActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIdentityChosenOpensItsCompanyAuthentication() {
        // The seeded authentication home is edited before signIn, so the session and the screens
        // opened afterwards see the changed realNameAuthDetail.
        authHome(1003).put("realNameAuthDetail", new JSONObject(Collections.singletonMap("status", 10)));
        signIn(1003);
        // IdentityActivity is built directly with Robolectric.buildActivity rather than reached by
        // navigation; setup takes it through create, start and resume.
        IdentityActivity identity = Robolectric.buildActivity(IdentityActivity.class).setup().get();
        // Each identity page is a fragment with a "type" argument, and only the page whose type is
        // 3 has its submit tapped. Every fragment must carry arguments, or getArguments returns
        // null and the loop throws.
        for (Fragment page : identity.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == 3) page.getView().findViewById(R.id.submit_tv).performClick();
        }
        // Idling commits the confirm dialog fragment tagged "date" so that it can be looked up and
        // confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) identity.getFragmentManager().findFragmentByTag("date")).getView().findViewById(R.id.true_tv).performClick();
        waitFor(identity::isFinishing);
        shadowOf(identity).getNextStartedActivity(); // on to 首页

        // 项目方: 企业认证 offers the project authentication
        ProfileActivity profile = openProfile(1003);
        // ProfileTestBase.click taps the row and returns the screen it started. The assignment
        // types that screen as ProfileCompanyActivity.
        ProfileCompanyActivity company = click(profile, R.id.profile_company_layout);
        company.findViewById(R.id.profile_project_layout).performClick();
        // started peeks at the queued intent without taking it, and returns only its class name.
        assertEquals(AuthProjectActivity.class.getName(), started(company));
    }

    @Test
    public void companyHomeOpensWhenNoCompanyAuthYet() {
        // Removing subjectDetail and setting companyAuthFlag to 0 leaves 1001 with no company
        // authentication. The company row then opens ProfileCompanyActivity instead of the status
        // screen seen in the first test.
        authHome(1001).remove("subjectDetail");
        authHome(1001).put("companyAuthFlag", 0);
        ProfileActivity profile = openProfile(1001);
        profile.findViewById(R.id.profile_company_layout).performClick();
        ProfileCompanyActivity company = (ProfileCompanyActivity) next(profile).get();
        company.findViewById(R.id.profile_project_layout).performClick();
        assertEquals(AuthProjectActivity.class.getName(), shadowOf(company).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyForThePrimaryAccount() {
        ProfileActivity profile = openProfile(1001);
        profile.findViewById(R.id.profile_admin_layout).performClick();
        ProfileAdminActivity admin = (ProfileAdminActivity) next(profile).get();
        admin.findViewById(R.id.profile_admin_layout).performClick();
        AuthPrimaryAccountActivity apply = (AuthPrimaryAccountActivity) next(admin).get();
        assertEquals("示例广场", ((TextView) apply.findViewById(R.id.auth_pick_name)).getText().toString());

        apply.findViewById(R.id.auth_primary_account_commit).performClick();
        // Committing without a reason only shows a toast. The request goes out only after the
        // content is typed and the principal option is ticked.
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.primary_account_content)).setText("我是项目负责人");
        apply.findViewById(R.id.primary_account_principal).performClick();
        apply.findViewById(R.id.auth_primary_account_commit).performClick();
        // The submit is followed by a screen start that is awaited, and the request is read only
        // after that.
        waitFor(() -> shadowOf(apply).peekNextStartedActivity() != null);

        // The path carries subject 5001, and the assertions expect the typed reason as
        // applicationDesc and uidFlag 32 with the principal option ticked.
        JSONObject sent = last("/auth/subjects/5001/uid").getJSONObject("params");
        assertEquals("我是项目负责人", sent.getString("applicationDesc"));
        assertEquals(32, sent.getIntValue("uidFlag"));
        AuthPrimaryAccountStatusActivity status = (AuthPrimaryAccountStatusActivity) next(apply).get();
        assertTrue(visibleTexts(status).toString(), visibleTexts(status).contains("示例广场"));
    }

    @Test
    public void mySignInsListTheMeetings() {
        signIn(1001);
        Activity host = host();
        UIHelper.openProfileInvestment(host);
        ProfileInvestmentActivity signs = (ProfileInvestmentActivity) next(host).get();
        // openProfileInvestment is called on the host screen, and the list is filled later, so its
        // item count is awaited below.
        RecyclerView list = signs.findViewById(R.id.profile_investment_recycler_view);
        // the past meeting the user applied for
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // a row opens that meeting's home
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Only one row is expected, so row 0's view holder is fetched by position and clicked. The
        // meeting screen is identified by its visible title, not by its class.
        Activity meeting = next(signs).get();
        waitFor(() -> visibleTexts(meeting).contains("2016 全国招商大会"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theSignUpsLinkShowsEachMeetingsPosterAcrossThePhoneWithItsStatus() {
        signIn(1001);
        // The explicit type argument lets next return a ProfileInvestmentActivity controller
        // without a cast. The link key USERCENTER_INVESTMENT with empty JSON params is the only
        // input that selects the screen.
        ProfileInvestmentActivity signs = this.<ProfileInvestmentActivity>next(openLink("USERCENTER_INVESTMENT", "{}")).get();
        RecyclerView list = signs.findViewById(R.id.profile_investment_recycler_view);
        // getChildCount counts rows that have been laid out, not adapter items, so this waits for
        // the single row to be placed.
        waitFor(() -> list.getChildCount() == 1);
        View poster = list.getChildAt(0).findViewById(R.id.item_profile_investment_content);
        // The poster must be exactly the list width less 60 px; for a list 720 px wide that means
        // 660 px. A height above 100 only shows that the poster got a real size, and the status
        // must both be shown and have height.
        View status = list.getChildAt(0).findViewById(R.id.item_profile_investment_status);
        // the poster spans the list between its 30 px side spacings; the meeting's 已通过 picture shows too
        waitFor(() -> poster.getWidth() == list.getWidth() - 60 && poster.getHeight() > 100
                && status.isShown() && status.getHeight() > 0);
    }
}
