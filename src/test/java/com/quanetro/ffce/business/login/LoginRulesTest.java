/*
 * Exercises the login screen's input checks and how it reacts to error statuses from the backend,
 * driving Robolectric activities with the shared type, click and clickText helpers from
 * LoginJobsTest. Each test opens the login page through openLogin, fills and taps its views, then
 * checks the toast, how many requests reached a backend path through sent, and whether a user was
 * stored on the application. The WeChat tests seed auth records in the backend store, hand a
 * prepared SendAuth.Resp to WXAPIFactory, then build WXEntryActivity so that it delivers that
 * response.
 */
package com.quanetro.ffce.business.login;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.MyApplication;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.activity.LoginActivity;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.view.CheckNumHelper;
import com.quanetro.ffce.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static com.quanetro.ffce.business.login.LoginJobsTest.click;
import static com.quanetro.ffce.business.login.LoginJobsTest.clickText;
import static com.quanetro.ffce.business.login.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checks and error statuses the login pages rest on, with the backend stand-in answering. */
public class LoginRulesTest extends AppTestBase {


    /**
     * Calls application() first so the app object exists before a bare host Activity is built and
     * handed to LoginJobsTest.openLogin, which returns the LoginActivity it opens.
     */
    private LoginActivity openLogin() {
        application();
        return LoginJobsTest.openLogin(Robolectric.buildActivity(Activity.class).setup().get());
    }

    /**
     * Counts recorded backend requests whose "path" ends with the suffix. Since it uses endsWith,
     * "/users" also matches any longer path ending that way. A count of zero shows that a local
     * check stopped the request before it was sent.
     */
    private long sent(String pathEnd) {
        return backend.requests().stream().filter(r -> r.getString("path").endsWith(pathEnd)).count();
    }

    /**
     * Polls until the latest toast equals the text exactly; used where the toast follows an
     * asynchronous backend reply rather than coming straight after the click.
     */
    private void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    @Test
    public void passwordLoginChecksThePhoneAndAfterThreeWrongPasswordsAsksForTheImageCode() {
        LoginActivity login = openLogin();
        // A seven-digit number is refused locally: the toast is already there after the click and
        // no login request is counted.
        type(login, R.id.phone_num_et, "1380000");
        type(login, R.id.pwd_et, "123456");
        click(login, R.id.login_tv);
        assertEquals("请输入正确的手机号", toast());
        assertEquals(0, sent("/passport/login"));

        type(login, R.id.phone_num_et, "13800000001");
        // Three wrong passwords in a row. Each reply must raise sessionCount to the attempt number
        // before its toast is read, and the image-code row is visible only after the third
        // attempt.
        for (int i = 1; i <= 3; i++) {
            type(login, R.id.pwd_et, "wrong" + i);
            click(login, R.id.login_tv);
            final int n = i;
            waitFor(() -> MyApplication.sessionCount == n); // status 40101
            assertEquals("手机号或密码错误", toast());
            assertEquals(i == 3, login.findViewById(R.id.check_num_ll).getVisibility() == View.VISIBLE);
        }
        assertNull(application().getUserBean());

        type(login, R.id.pwd_et, "123456");
        // With the image row shown, a wrong image code is refused locally, so the login request
        // count stays at the three earlier attempts.
        type(login, R.id.check_num_et, "zzzz");
        click(login, R.id.login_tv);
        assertEquals("图形验证码错误", toast());
        assertEquals(3, sent("/passport/login"));

        // The expected code is read from CheckNumHelper and typed in lower case, so the comparison
        // must ignore case. The activity finishing marks success, and user 1001 is then stored.
        type(login, R.id.check_num_et, CheckNumHelper.getInstance().getCode().toLowerCase());
        click(login, R.id.login_tv);
        waitFor(login::isFinishing);
        assertEquals(1001, (int) application().getUserBean().getEntity().getUserId());
    }

    @Test
    public void smsLoginTellsAWrongCodeFromAMalformedOne() {
        LoginActivity login = openLogin();
        // Switches to SMS-code login. A well-formed but wrong six-digit code gets a server error,
        // and the code field is cleared afterwards.
        clickText(login, "验证码登录");
        type(login, R.id.phone_num_et, "13800000002");
        type(login, R.id.check_num_et, "654321");
        click(login, R.id.login_tv);
        waitForToast("验证码错误"); // 40106
        assertEquals("", ((android.widget.EditText) login.findViewById(R.id.check_num_et)).getText().toString());

        // A two-digit code gets the format error instead; no user is stored and the page stays
        // open.
        type(login, R.id.check_num_et, "12");
        click(login, R.id.login_tv);
        waitForToast("验证码格式不正确"); // 40104
        assertNull(application().getUserBean());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerChecksThePasswordLengthTheTakenPhoneAndTheCode() {
        LoginActivity login = openLogin();
        clickText(login, "注册");
        type(login, R.id.phone_num_et, "13800000001");
        // Asking for a code for a phone that already has an account ends in the send-failure
        // toast.
        click(login, R.id.send_check_num_tv);
        waitForToast("验证码发送失败，请重试"); // 40108: already registered

        type(login, R.id.phone_num_et, "13900000008");
        type(login, R.id.check_num_et, "123456");
        // A five-character password fails the local 6–14 length rule, so no request to "/users" is
        // sent.
        type(login, R.id.pwd_et, "12345");
        click(login, R.id.register_tv);
        assertEquals("请输入6-14位密码", toast());
        assertEquals(0, sent("/users"));

        type(login, R.id.pwd_et, "123456");
        click(login, R.id.register_tv);
        waitForToast("验证码错误"); // 40106: no code was sent to this phone
        assertNull(application().getUserBean());
    }

    @Test
    public void forgottenPasswordNeedsARegisteredPhoneAndTheRightCode() {
        LoginActivity login = openLogin();
        clickText(login, "忘记密码");
        // The forgotten-password flow refuses to send a code to a phone with no account.
        type(login, R.id.phone_num_et, "13900000007");
        click(login, R.id.send_check_num_tv);
        waitForToast("该手机号尚未注册"); // 40102

        type(login, R.id.phone_num_et, "13800000001");
        type(login, R.id.check_num_et, "000000");
        click(login, R.id.next_tv);
        // Waits until exactly one "/valid" request is counted, then for the code error. Finding
        // the next button still on the activity shows the page did not move on.
        waitFor(() -> sent("/valid") == 1);
        waitForToast("验证码错误");
        assertTrue(login.findViewById(R.id.next_tv) != null); // still on this page
    }

    @Test
    public void weChatAccountThatIsBoundLogsInAtOnce() {
        // Links code "wx-code-bound" to union id union-1002 in the wechatAuths table and gives
        // that union id to the account with phone 13800000002, so the WeChat login resolves to
        // user 1002.
        JSONObject auth = new JSONObject();
        auth.put("code", "wx-code-bound");
        auth.put("unionId", "union-1002");
        backend.store().insert("wechatAuths", "id", auth);
        backend.accounts().userByMobile("13800000002").put("unionId", "union-1002");

        LoginActivity login = openLogin();
        // Marks WeChat as installed so the tap on the WeChat icon goes out as an auth request. The
        // prepared response is then delivered by building WXEntryActivity, after which the login
        // page finishes.
        WXAPIFactory.setWXAppInstalled(true);
        click(login, R.id.weChatImg);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-bound";
        WXAPIFactory.setResp(resp);
        Robolectric.buildActivity(WXEntryActivity.class).setup();
        waitFor(login::isFinishing);
        assertEquals(1002, (int) application().getUserBean().getEntity().getUserId());
    }

    @Test
    public void weChatAnswersThatSignInNobody() {
        LoginActivity login = openLogin();
        // A cancelled and a denied auth response: WXEntryActivity finishes at once for both, the
        // denied one leaves a toast, and no "/account/login" request is sent nor any user stored.
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WXAPIFactory.setResp(cancelled);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());

        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        WXAPIFactory.setResp(denied);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        assertEquals("分享失败", toast());

        assertEquals(0, sent("/account/login"));
        assertNull(application().getUserBean());
        assertFalse(login.isFinishing());
    }
}
