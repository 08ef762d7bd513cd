/*
 * Opens the requirement detail screens through UrlNavigator calls made against a bare host
 * activity, then drives favourites, chat, safe calls, intentions and call ratings. open logs in,
 * lets the navigator start its intent, starts that intent and waits for a known text. Actions are
 * checked through toasts, started intents and the params the backend recorded for a path (sent,
 * requested). pause() is needed between two taps that open something, and a call has to be granted
 * CALL_PHONE before its button is tapped. ratingAfterASafeCall places and ends a call so the two
 * rating tests start from the same popup.
 */
package com.quanetro.ffce.business.detail;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.publish.PublishTestBase;
import com.quanetro.ffce.im.chat.ui.ChatActivity;
import com.quanetro.ffce.ui.UrlNavigator;
import com.quanetro.ffce.view.EmojiEditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requirement details (business.detail) reached through UrlNavigator, as lists and cards open them. */
public class DetailJobsTest extends PublishTestBase {

    private Activity open(int userId, java.util.function.Consumer<Activity> navigate, String shown) {
        login(userId);
        // The host is a plain Activity, so the only thing it starts is the detail intent the
        // navigator builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        navigate.accept(host);
        // The intent is started as its own activity, which runs the detail's real lifecycle and
        // loading.
        Activity detail = start(nextStarted(host)).get();
        waitFor(() -> shows(detail, shown));
        return detail;
    }

    /** Taps an entry of the top bar's menu (消息 / 收藏). */
    private static void menu(Activity detail, String entry) {
        // The menu is opened by the top bar's message view; the entries are then read from the
        // menu's list.
        click(detail, R.id.user_msg_view);
        // the menu opens at the tap: the page arrives with it closed
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.filter_view).getVisibility());
        ListView menu = detail.findViewById(R.id.filter_lv);
        // Each row is built through the adapter and searched for the entry text; the first row
        // that contains it is clicked with its own position and id.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            android.view.View row = menu.getAdapter().getView(i, null, menu);
            if (visibleTextsOf(row).contains(entry)) {
                menu.performItemClick(row, i, i);
                return;
            }
        }
        // A menu without the entry fails the test here rather than clicking the wrong row.
        throw new AssertionError("no menu entry " + entry);
    }

    /** Whether the menu's 收藏 shows checked. */
    private static boolean favoured(ListView menu) {
        // Row 1 of the menu is 收藏, so its check mark tells whether the current requirement is
        // favoured.
        return ((android.widget.CheckedTextView) menu.getAdapter().getView(1, null, menu).findViewById(R.id.select_iv)).isChecked();
    }

    private static java.util.List<String> visibleTextsOf(android.view.View view) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Collects the text of every TextView under the view, depth first, a parent's text before
        // its children's.
        if (view instanceof android.widget.TextView) texts.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) texts.addAll(visibleTextsOf(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** A person's pause before the next tap (UIHelper drops a second open within 500 ms). */
    private static void pause() {
        // Idling the main looper for a full second clears that 500 ms window with room to spare.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private DialogFragment intentionDialog(Activity detail, int sendId) {
        click(detail, sendId);
        // The dialog is added only after the check request answers, so the test waits for the
        // fragment instead of reading it at once.
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("intention") != null);
        return (DialogFragment) detail.getFragmentManager().findFragmentByTag("intention");
    }

    @Test
    public void projectSideOpensABrandPlanFavouritesItChatsAndCalls() {
        // User 1001 is on the project side and opens brand plan 8002 of brand 3001, whose brand
        // name 示例咖啡 marks the load as done.
        Activity detail = open(1001, host -> UrlNavigator.openBrandExpansion(host, "8002", "3001"), "示例咖啡");
        assertTrue(shows(detail, "拓展计划详情"));
        assertTrue(shows(detail, "北京市-北京市"));
        assertTrue(shows(detail, "李四 | 拓展总监"));

        menu(detail, "收藏");
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // opened again, it shows favoured
        ListView reopened = start(detail.getIntent()).get().findViewById(R.id.filter_lv);
        waitFor(() -> favoured(reopened));

        click(detail, R.id.detail_brand_im);
        Intent chat = nextStarted(detail);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target is given as the other user's phone, a dollar sign and user id 1002.
        assertEquals("13800000002$1002", chat.getStringExtra("identify"));

        // The chat open just before would make the call tap fall inside the double-open window, so
        // the test waits first.
        pause();
        shadowOf(application()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.detail_brand_call);
        waitFor(() -> dialogText().contains("继续呼叫"));
        // The confirm dialog both offers to continue and carries 120, read from the loaded plan.
        assertTrue(dialogText().contains("120"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.true_tv).performClick();
        Intent call = nextStarted(detail);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01057001002", call.getDataString());
        // The call dials 01057001002 and the backend gets a safe-call request naming user 1002 as
        // callee.
        assertEquals("1002", sent("safetycalls/numbers/apply").getString("calleeUserId"));
    }

    @Test
    public void brandSideSendsAnIntentionOnAShopAfterTheCheck() {
        // User 1002 is on the brand side and opens shop 7001 of plaza 5001.
        Activity detail = open(1002, host -> UrlNavigator.openShopProject(host, "7001", "5001"), "示例广场");
        assertTrue(shows(detail, "商铺招商详情"));
        assertTrue(shows(detail, "张三 | 招商经理"));
        assertTrue(shows(detail, "120.0平米"));

        DialogFragment dialog = intentionDialog(detail, R.id.detail_project_send_intent);
        // The check request goes out before the dialog opens and carries type 3 for a shop
        // requirement.
        assertEquals("3", sent("check/intention").getString("requirementType"));
        assertEquals("7001", sent("check/intention").getString("requirementId"));
        dialog.getDialog().findViewById(R.id.commit_tv).performClick();

        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject intention = sent("v2/intentions");
        assertEquals(3, intention.getIntValue("type"));
        assertEquals("7001", intention.getString("requirementId"));
        // With no reason changed, the dialog sends its preset text as the intention content.
        assertEquals("我对您发布的铺位很感兴趣，请尽快和我联系详谈！", intention.getString("content"));

        // a second one on the same shop is refused
        pause();
        click(detail, R.id.detail_project_send_intent);
        waitFor(() -> "您已发送过意向，无需重复发送！如需了解进展，请直接电话联系！".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal comes without a second intention request, so the count stays at 1.
        assertEquals(1, requested("v2/intentions"));
    }

    @Test
    public void noIntentionGoesOnTheProjectSidesOwnShop() {
        Activity detail = open(1001, host -> UrlNavigator.openShopProject(host, "7001", "5001"), "示例广场");
        click(detail, R.id.detail_project_send_intent);
        // User 1001 belongs to the plaza that owns shop 7001, so the send is refused and no
        // intention dialog is added.
        waitFor(() -> "抱歉，无法给自己所在项目发送意向！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(detail.getFragmentManager().findFragmentByTag("intention"));
    }

    @Test
    public void aFavouredRequirementOpensFavouredAndTheTapRemovesIt() {
        Activity detail = open(1002, host -> UrlNavigator.openShopProject(host, "7001", "5001"), "示例广场");
        // the menu's 收藏 shows checked
        ListView menu = detail.findViewById(R.id.filter_lv);
        // Shop 7001 starts out favoured for user 1002 in the test data, so the tap below removes
        // it.
        waitFor(() -> favoured(menu));
        menu(detail, "收藏");
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // Removal goes to the deactivate path with referenceId 7001; the add path is never
        // requested.
        assertEquals(0, requested("user/favorites"));
        assertEquals("7001", sent("user/favorites/deactivate").getString("referenceId"));
    }

    @Test
    public void anOwnReasonMustBeTypedBeforeTheIntentionGoes() {
        // a 多经点位 of plaza 4001, opened as the app opens an industry requirement
        Activity detail = open(1002, host -> UrlNavigator.openIndustryProject(host, "6002", "4001"), "示例广场");
        assertTrue(shows(detail, "业态招商详情"));
        // An industry requirement is sent with type 4, as the assertions after the second commit
        // show.
        DialogFragment dialog = intentionDialog(detail, R.id.detail_project_send_intent);
        dialog.getDialog().findViewById(R.id.reason_ctv5).performClick();
        // The fifth reason asks for the user's own words; committing with the input empty shows a
        // toast and sends nothing.
        dialog.getDialog().findViewById(R.id.commit_tv).performClick();
        assertEquals("请输入拒绝理由", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requested("v2/intentions"));

        ((EmojiEditText) dialog.getDialog().findViewById(R.id.input_et)).setText("想看中庭点位");
        dialog.getDialog().findViewById(R.id.commit_tv).performClick();
        // Once text is typed, the same commit sends exactly one intention carrying that text as
        // its content.
        waitFor(() -> requested("v2/intentions") == 1);
        assertEquals(4, sent("v2/intentions").getIntValue("type"));
        assertEquals("6002", sent("v2/intentions").getString("requirementId"));
        assertEquals("想看中庭点位", sent("v2/intentions").getString("content"));
    }

    /** 示例咖啡's safe call placed from its expansion detail and ended: the rating it then asks for. */
    private android.view.View ratingAfterASafeCall() {
        Activity detail = open(1001, host -> UrlNavigator.openBrandExpansion(host, "8002", "3001"), "示例咖啡");
        // Without this permission the call button would not reach the confirm dialog used below.
        shadowOf(application()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.detail_brand_call);
        waitFor(() -> dialogText().contains("继续呼叫"));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.true_tv).performClick();
        // The started call intent is consumed so it does not stand in for a later started
        // activity.
        nextStarted(detail);

        android.telephony.TelephonyManager phone = (android.telephony.TelephonyManager) detail.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        // Going off hook and then idle is the phone state sequence the detail reads as a call that
        // was made and has ended.
        shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_OFFHOOK);
        shadowOf(phone).setCallState(android.telephony.TelephonyManager.CALL_STATE_IDLE);
        // The rating is a popup window, so it is found through the application's latest popup and
        // not through the activity's views.
        android.view.View rating = shadowOf(application()).getLatestPopupWindow().getContentView();
        waitFor(() -> ((android.widget.TextView) rating.findViewById(R.id.tv_voip_title)).getText().toString().contains("65"));
        return rating;
    }

    @Test
    public void whenTheSafeCallEndsItsRatingIsAskedAndSent() {
        android.view.View rating = ratingAfterASafeCall();

        // three of its five stars: the tags of a call below five stars are offered
        android.view.ViewGroup stars = rating.findViewById(R.id.rating_total);
        assertEquals(5, stars.getChildCount());
        // Child 2 is the third star, sent as evaluationStar 3.
        stars.getChildAt(2).performClick();
        android.widget.GridView tags = rating.findViewById(R.id.gv_contact_voip);
        // The tags come from a grid adapter, so the first one is built through getView and checked
        // directly on that view.
        android.widget.CheckBox first = tags.getAdapter().getView(0, null, tags).findViewById(R.id.tv_voip_tag);
        assertEquals("信息不符", first.getText().toString());
        first.setChecked(true);
        rating.findViewById(R.id.btn_voip_confirm).performClick();
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject evaluation = sent("safetycalls/evaluation/submission");
        assertEquals(1002, evaluation.getIntValue("callDetailId"));
        // The submission carries the call id 1002 and the id 3 for the checked tag, together with
        // the star count.
        assertEquals(3, evaluation.getIntValue("userCallEvaluateId"));
        assertEquals(3, evaluation.getIntValue("evaluationStar"));
    }

    @Test
    public void aPastedRatingTextLongerThanTheLimitIsSentCutToIt() {
        android.view.View rating = ratingAfterASafeCall();

        // three stars, then the "其他" tag, and a pasted text of 32 characters where 30 fit
        ((android.view.ViewGroup) rating.findViewById(R.id.rating_total)).getChildAt(2).performClick();
        android.widget.GridView tags = rating.findViewById(R.id.gv_contact_voip);
        // 其他 is the last tag, so it is taken at getCount() − 1 instead of a fixed index.
        android.widget.CheckBox other = tags.getAdapter().getView(tags.getAdapter().getCount() - 1, null, tags).findViewById(R.id.tv_voip_tag);
        assertEquals("其他", other.getText().toString());
        other.setChecked(true);
        android.widget.EditText text = rating.findViewById(R.id.tv_im_over_tag_other);
        // The whole text is inserted at once, as a paste would be, and the field keeps only its
        // first 30 characters.
        text.getText().insert(0, "通话很顺利对方介绍了铺位的面积租金和周边客流情况整体沟通非常愉快");
        assertEquals("通话很顺利对方介绍了铺位的面积租金和周边客流情况整体沟通非常", text.getText().toString());
        rating.findViewById(R.id.btn_voip_confirm).performClick();
        waitFor(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject evaluation = sent("safetycalls/evaluation/submission");
        // With only 其他 checked the tag id sent is 0, and the free text travels separately as
        // evaluationOther, already cut.
        assertEquals(0, evaluation.getIntValue("userCallEvaluateId"));
        assertEquals("通话很顺利对方介绍了铺位的面积租金和周边客流情况整体沟通非常", evaluation.getString("evaluationOther"));
    }

    @Test
    public void aPlanThatDidNotLoadStaysOpenWhenItsReportRowIsTapped() {
        login(1001);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Proxy plan 8999 is one the backend has no plan for, so the screen opens without its
        // data.
        UrlNavigator.openBrandProxy(host, "8999", "3001");
        Activity detail = start(nextStarted(host)).get();
        letAnswersLand();
        // The view request was made once, so the page tried to load before the report row is
        // tapped.
        assertEquals(1, requested("brd-requirements/8999/view"));
        click(detail, R.id.detail_proxy_report_layout);
        // The tap starts nothing, so the screen stays open instead of crashing or moving on.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
