/*
 * Walks signed-in user 1001 from settings to the WeChat account screen, then unbinds the account
 * and binds one. The backend store is seeded with a bound account. Each screen is reached by
 * building the next activity from the intent Robolectric recorded, and the nickname text is polled
 * as the sign of each backend reply. Binding goes through WXAPIFactory: the request sent to WeChat
 * is inspected, and a prepared response delivered by WXEntryActivity carries its code to the bind
 * request.
 */
package com.quanetro.ffce.business.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.login.activity.OtherBindActivity;
import com.quanetro.ffce.business.personal.activity.SettingActivity;
import com.quanetro.ffce.ui.NavigationManager;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;


import static com.quanetro.ffce.business.login.LoginJobsTest.click;
import static com.quanetro.ffce.business.login.LoginJobsTest.confirmDialog;
import static com.quanetro.ffce.business.login.LoginJobsTest.pause;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Settings > WeChat account (OtherBindActivity): unbind the bound WeChat account, bind one through WeChat. */
public class WeChatAccountBindTest extends AppTestBase {


    @Test
    public void unbindTheWeChatAccountThenBindOneThroughWeChat() {
        signIn(1001);
        // A bindAccounts record for user 1001 with a nickname; the screen shows that name once its
        // account query has answered.
        JSONObject account = new JSONObject();
        account.put("userId", 1001);
        account.put("nickName", "微信用户1001");
        backend.store().insert("bindAccounts", "id", account);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // pause comes from LoginJobsTest and is called before the first navigation from the host.
        pause();
        UIHelper.openSettings(host);
        // Robolectric does not start activities by itself. Each screen is built from the intent
        // the previous one recorded with getNextStartedActivity.
        SettingActivity settings = (SettingActivity) Robolectric.buildActivity(SettingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        click(settings, R.id.weChatBindLayout);
        Intent open = shadowOf(settings).getNextStartedActivity();
        OtherBindActivity screen = Robolectric.buildActivity(OtherBindActivity.class, open).setup().get();
        TextView name = (TextView) screen.findViewById(R.id.weChatNameTxt);
        waitFor(() -> "微信用户1001".equals(name.getText().toString()));

        // Tapping the row while an account is bound and confirming the dialog unbinds it. The name
        // then reads as unbound and a success toast shows.
        click(screen, R.id.weChatBindLayout);
        confirmDialog(screen, true);
        waitFor(() -> "未绑定".equals(name.getText().toString()));
        assertEquals("解绑成功", toast());

        // bind: WeChat is opened, and its auth code goes to the bind route with bindType 2
        WXAPIFactory.setWXAppInstalled(true);
        click(screen, R.id.weChatBindLayout);
        confirmDialog(screen, true);
        // The auth request handed to WXAPIFactory is checked by its state value.
        assertEquals("example_wx_login", ((SendAuth.Req) WXAPIFactory.getLastReq()).state);
        // The mapping from code to union id and nickname is seeded after the request goes out and
        // before the response is delivered.
        JSONObject auth = new JSONObject();
        auth.put("code", "wx-code-8001");
        auth.put("unionId", "union-8001");
        auth.put("nickName", "微信用户8001");
        backend.store().insert("wechatAuths", "id", auth);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-8001";
        WXAPIFactory.setResp(resp);
        Robolectric.buildActivity(WXEntryActivity.class).setup();
        waitFor(() -> "绑定成功".equals(toast()));
        // findFirst().get() throws if no "/account/bind" request was recorded, so the test fails
        // on this line in that case.
        JSONObject sent = backend.requests().stream().filter(r -> r.getString("path").endsWith("/account/bind")).findFirst().get();
        assertEquals("wx-code-8001", sent.getJSONObject("params").getString("code"));
        assertEquals(2, sent.getJSONObject("params").getIntValue("bindType"));
        waitFor(() -> "微信用户8001".equals(name.getText().toString()));
        // Runs whatever is still queued on the main looper before the test returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
