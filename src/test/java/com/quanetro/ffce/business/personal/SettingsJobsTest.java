/*
 * Robolectric tests that drive the settings screen reached from the personal centre, and the
 * feedback screen. Every test signs in seeded user 1001 first. openSettings is the shared entry:
 * it signs the user in, opens the centre, taps the settings row and casts the started screen to
 * SettingActivity, so most tests start from that state. Slow steps are awaited with waitFor on a
 * condition such as a screen finishing or a screen being started. Results are checked through the
 * latest toast, the screens started, the user the application holds, or the params of the last
 * POST to /user/feedbacks.
 */
package com.quanetro.ffce.business.personal;

import android.app.Activity;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.business.login.activity.OtherBindActivity;
import com.quanetro.ffce.business.personal.activity.AboutUsActivity;
import com.quanetro.ffce.business.personal.activity.ConfirmPwdSettingActivity;
import com.quanetro.ffce.business.personal.activity.FeedbackActivity;
import com.quanetro.ffce.business.personal.activity.MsgSettingActivity;
import com.quanetro.ffce.business.personal.activity.PwdSettingActivity;
import com.quanetro.ffce.business.personal.activity.ReadSettingActivity;
import com.quanetro.ffce.business.personal.activity.SettingActivity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings (password, read and message settings, WeChat binding, about, cache, log out) and feedback, from the centre. */
public class SettingsJobsTest extends PersonalTestBase {

    private SettingActivity openSettings() {
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_setting);
        // The cast throws ClassCastException if the settings row started any other screen, so this
        // helper also checks where the row leads.
        return (SettingActivity) next(main).get();
    }

    @Test
    public void changeThePasswordWithAnSmsCode() throws Exception {
        SettingActivity settings = openSettings();
        click(settings, R.id.pwd_setting_view);
        PwdSettingActivity pwd = (PwdSettingActivity) next(settings).get();
        ((EditText) pwd.findViewById(R.id.check_num_et)).setText("123456");
        // The code typed into check_num_et is the only input on this page before next_tv is
        // tapped. The next screen is awaited rather than read at once, because its start is not
        // immediate.
        click(pwd, R.id.next_tv);
        waitFor(() -> shadowOf(pwd).peekNextStartedActivity() != null);
        ConfirmPwdSettingActivity confirm = (ConfirmPwdSettingActivity) next(pwd).get();
        ((EditText) confirm.findViewById(R.id.pwd_et)).setText("654321a");
        click(confirm, R.id.confirm_tv);
        // The confirm screen finishing is the sign that the new password was accepted. Only after
        // that is the latest toast read.
        waitFor(confirm::isFinishing);
        assertEquals("密码已修改!", ShadowToast.getTextOfLatestToast());
        // logged out, the user signs in with the new password
        click(settings, R.id.out_login_tv);
        // Logging out starts a screen that backToMain turns into MainActivity, and that screen
        // starts LoginActivity in turn. Signing in with the new password and getting the success
        // toast shows the change took effect.
        LoginActivity login = (LoginActivity) next(backToMain(shadowOf(settings).getNextStartedActivity())).get();
        ((EditText) login.findViewById(R.id.phone_num_et)).setText("13800000001");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("654321a");
        click(login, R.id.login_tv);
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readSettingsAboutCacheAndWeChatBinding() {
        SettingActivity settings = openSettings();
        click(settings, R.id.read_setting_view);
        ReadSettingActivity read = (ReadSettingActivity) next(settings).get();
        CheckedTextView email = read.findViewById(R.id.email_ctv);
        // The email option is only required to flip from whatever state it starts in, so its state
        // is recorded before the tap.
        boolean before = email.isChecked();
        email.performClick();
        assertEquals(!before, email.isChecked());

        click(settings, R.id.about_us_setting_view);
        AboutUsActivity about = (AboutUsActivity) next(settings).get();
        // Only the leading "V" of the version text is checked, so any version number passes.
        assertTrue(((TextView) about.findViewById(R.id.version_tv)).getText().toString().startsWith("V"));

        click(settings, R.id.cache_setting_view);
        // The cache row shows a dialog fragment tagged "date". Idling the main looper lets that
        // fragment be committed, so findFragmentByTag returns it before its true_tv confirm is
        // tapped.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        settings.getFragmentManager().findFragmentByTag("date").getView().findViewById(R.id.true_tv).performClick();
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.weChatBindLayout);
        // The WeChat binding row is checked only by the class named in the queued intent;
        // OtherBindActivity is never started.
        assertEquals(OtherBindActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // 消息设置 opens the message settings, whose SMS switch turns on a tap
        click(settings, R.id.msg_setting_view);
        MsgSettingActivity messages = (MsgSettingActivity) next(settings).get();
        CheckedTextView sms = messages.findViewById(R.id.msg_ctv);
        sms.performClick();
        // Unlike the email check, this asserts a fixed state: the SMS switch must start unchecked
        // for one tap to leave it checked.
        assertTrue(sms.isChecked());
    }

    @Test
    public void logOutForgetsTheUserAndReturnsHome() throws Exception {
        SettingActivity settings = openSettings();
        click(settings, R.id.out_login_tv);
        // Logging out must clear the application's user and finish the settings screen straight
        // away, with no waiting.
        assertNull(application().getUserBean());
        assertTrue(settings.isFinishing());
        MainActivity main = backToMain(shadowOf(settings).getNextStartedActivity());
        // Home comes back on tab 0, and MainActivity then queues LoginActivity itself.
        assertEquals(0, main.tabHost.getCurrentTab());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendFeedbackFromTheCentre() {
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_feedback);
        FeedbackActivity feedback = (FeedbackActivity) next(main).get();
        // With empty input the submit only shows a toast, and the screen stays open until text is
        // typed.
        click(feedback, R.id.finish_tv);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.input_et)).setText("列表加载慢");
        click(feedback, R.id.finish_tv);
        waitFor(feedback::isFinishing);
        // The typed text must arrive unchanged as params.content of the most recent POST to
        // /user/feedbacks.
        assertEquals("列表加载慢", last("POST", "/user/feedbacks").getJSONObject("params").getString("content"));
    }

    @Test
    public void aReportCarriesTheChosenReason() {
        signIn(1001);
        MainActivity main = openCentre();
        // as a requirement's detail screen opens it
        UIHelper.openFeedback(main, 12, "7001", "示例广场");
        // The category sent is expected to be "12", the number passed to openFeedback above. The
        // second report reason and a text are set before the submit.
        FeedbackActivity report = (FeedbackActivity) next(main).get();
        ((RadioButton) report.findViewById(R.id.report_rb2)).setChecked(true);
        ((EditText) report.findViewById(R.id.input_et)).setText("信息不实");
        click(report, R.id.finish_tv);
        waitFor(report::isFinishing);
        assertEquals("12", last("POST", "/user/feedbacks").getJSONObject("params").getString("category"));
    }
}
