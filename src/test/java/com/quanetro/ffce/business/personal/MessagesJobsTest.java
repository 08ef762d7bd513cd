package com.quanetro.ffce.business.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.swipe.SwipeLayout;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.EventMessageActivity;
import com.quanetro.ffce.business.personal.activity.SystemMessageActivity;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.view.BothwayRefreshView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System and activity messages and the promotions page, which only links (LinkRouter) open. */
public class MessagesJobsTest extends PersonalTestBase {

    /** Main opened by a link with this page id, and the screen the link leads to. */
    private Activity openLink(String pageId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ffzs://app?pageId=" + pageId))
                .setClass(app(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app().getPackageName())) {
                return start(intent).get();
            }
        }
        throw new AssertionError("the link opened nothing");
    }

    @Test
    public void systemMessagesAreListed() {
        signIn(1001);
        SystemMessageActivity messages = (SystemMessageActivity) openLink("FFZS_APP_FFANGIP_USERCENTER_MYMESSAGES_SYSTEM");
        ListView list = messages.findViewById(R.id.msg_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        waitFor(() -> shows(messages, "您发布的铺位需求已通过审核"));
        // a message is titled by its template's kind: 李四's intention under 意向消息
        assertTrue(shows(messages, "意向消息"));
        // a refresh that fails once the session has ended keeps the list
        application().getUserBean().getEntity().setToken("expired");
        ((BothwayRefreshView) messages.findViewById(R.id.refresh_view)).triggerHeaderRefresh();
        waitFor(() -> "加载失败，请重试".equals(toast()));
        assertTrue(shows(messages, "您发布的铺位需求已通过审核"));
    }

    @Test
    public void twoMessagesDeletedOneRightAfterTheOtherAreTheOnesRemoved() {
        backend.store().insert("systemMessages", "id", JSONObject.parseObject(
                "{\"userId\":1001,\"templateId\":1000,\"content\":\"您发布的广告位需求已下架\",\"updatedTime\":1500100000000}"));
        signIn(1001);
        SystemMessageActivity messages = (SystemMessageActivity) openLink("FFZS_APP_FFANGIP_USERCENTER_MYMESSAGES_SYSTEM");
        ListView list = messages.findViewById(R.id.msg_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3 && list.getChildCount() >= 3);
        String[] deleted = new String[2];
        String kept = texts(list.getChildAt(2));
        // the first two rows swiped open and deleted, the second before the first's answer is back
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            deleted[i] = texts(row);
            find(row, SwipeLayout.class).open();
            row.findViewById(R.id.item_add_main_brand_delete).performClick();
        }
        waitFor(() -> list.getAdapter().getCount() == 1);
        String left = texts(list.getAdapter().getView(0, null, list));
        assertEquals(kept, left);
        assertFalse(left, left.equals(deleted[0]) || left.equals(deleted[1]));
    }

    @Test
    public void aFailedRefreshOfTheActivityMessagesStopsItsSpinnerAndKeepsTheList() {
        signIn(1001);
        EventMessageActivity messages = (EventMessageActivity) openLink("FFZS_APP_FFANGIP_USERCENTER_MYMESSAGES_ACTIVITY");
        waitFor(() -> shows(messages, "2017 秋季招商大会报名开启"));
        // the session has ended meanwhile: the pulled refresh fails
        application().getUserBean().getEntity().setToken("expired");
        ((BothwayRefreshView) messages.findViewById(R.id.refresh_view)).triggerHeaderRefresh();
        waitFor(() -> "加载失败，请重试".equals(toast()));
        assertFalse(shows(messages, "正在刷新"));
        assertFalse(messages.findViewById(R.id.empty_view).isShown());
        assertTrue(shows(messages, "2017 秋季招商大会报名开启"));
        // signed in again, a refresh after the messages are gone stops its spinner and empties the list
        signIn(1001);
        backend.store().list("activityMessages").clear();
        ((BothwayRefreshView) messages.findViewById(R.id.refresh_view)).triggerHeaderRefresh();
        waitFor(() -> messages.findViewById(R.id.empty_view).isShown());
        assertFalse(shows(messages, "正在刷新"));
        assertFalse(shows(messages, "2017 秋季招商大会报名开启"));
    }

    @Test
    public void aLinkWithoutAUserAsksForTheLogin() {
        // the device has been up for a while (UIHelper drops a tap within 0.5 s of boot time 0)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("ffzs://app?pageId=FFZS_APP_FFANGIP_USERCENTER_MYMESSAGES_SYSTEM")).setClass(app(), MainActivity.class)).setup().get();
        boolean login = false;
        Intent intent;
        while ((intent = shadowOf(main).getNextStartedActivity()) != null) {
            login |= intent.getComponent() != null && intent.getComponent().getClassName().endsWith("LoginActivity");
        }
        assertTrue(login);
    }
}
