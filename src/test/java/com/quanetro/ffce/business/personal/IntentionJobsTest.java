/*
 * Drives the personal centre's intention screens through Robolectric as two signed-in users, 1001
 * and 1002, checking what each sees of the same intentions. openIntentions is the shared entry
 * point: it signs a user in and opens the intentions screen fresh, so a test switches user simply
 * by calling it again. openReceived goes one step further, into the detail list of 1001's first
 * received intention. Each test acts on rows, dialogs and buttons, then checks the outcome through
 * toasts, recorded requests, started intents or view state. shown is the visibility check the row
 * assertions rely on.
 */
package com.quanetro.ffce.business.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.MyIntentionDetailActivity;
import com.quanetro.ffce.business.personal.activity.PersonalIntentionActivity;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My intentions: those received on my requirements (and acting on one) and those I sent. */
public class IntentionJobsTest extends PersonalTestBase {

    /**
     * Each call signs the user in and walks MainActivity to the intention entry. It casts whatever
     * activity that click started, so a click that opens another screen fails here with a
     * ClassCastException.
     */
    private PersonalIntentionActivity openIntentions(int userId) {
        signIn(userId);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_intention);
        return (PersonalIntentionActivity) next(main).get();
    }

    /** The intentions received on 1001's first requirement, opened from My intentions. */
    private MyIntentionDetailActivity openReceived() {
        PersonalIntentionActivity intentions = openIntentions(1001);
        ListView received = intentions.findViewById(R.id.my_intention_listview);
        // The adapter's count includes header views, so a real row exists only once the count
        // exceeds getHeaderViewsCount. The first real row sits at that index, the one the next
        // line builds.
        waitFor(() -> received.getAdapter() != null && received.getAdapter().getCount() > received.getHeaderViewsCount());
        // A null convertView makes the adapter inflate and bind a fresh row from its data, not the
        // one on screen. Clicking it still runs the listeners the adapter set.
        View row = received.getAdapter().getView(received.getHeaderViewsCount(), null, received);
        row.findViewById(R.id.intention_detail_rl).performClick();
        MyIntentionDetailActivity detail = (MyIntentionDetailActivity) next(intentions).get();
        ListView list = detail.findViewById(R.id.my_intention_listview);
        // This list is checked without subtracting headers: any row at all counts as loaded.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return detail;
    }

    @Test
    public void confirmAnIntentionReceivedOnMyRequirement() {
        MyIntentionDetailActivity detail = openReceived();
        ListView list = detail.findViewById(R.id.my_intention_listview);
        // a row waiting for my answer offers confirm and refuse only
        View pending = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(shown(pending, R.id.intention_confirm_tv) && shown(pending, R.id.intention_refuse_tv));
        assertFalse(shown(pending, R.id.intention_success_tv) || shown(pending, R.id.intention_state_tv));
        pending.findViewById(R.id.intention_confirm_tv).performClick();
        // The toast is the sign that the confirm answer has come back and been handled.
        waitFor(() -> "确认意向成功".equals(ShadowToast.getTextOfLatestToast()));
        // once confirmed, it offers the deal's outcome in their place
        waitFor(() -> shown(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.intention_success_tv));
        View confirmed = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(shown(confirmed, R.id.intention_failed_tv));
        assertFalse(shown(confirmed, R.id.intention_confirm_tv));
    }

    @Test
    public void aRefusedIntentionShowsMyReasonToItsSender() {
        MyIntentionDetailActivity detail = openReceived();
        ListView list = detail.findViewById(R.id.my_intention_listview);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.intention_refuse_tv).performClick();
        // The dialog fragment is added after the click returns, so its tag is polled before the
        // dialog is read.
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("date") != null);
        android.app.Dialog dialog = ((android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("date")).getDialog();
        // A reason option is picked before the free text is typed, and only then is the refusal
        // committed.
        dialog.findViewById(R.id.reason_ctv5).performClick();
        ((android.widget.EditText) dialog.findViewById(R.id.input_et)).setText("铺位已有意向品牌");
        dialog.findViewById(R.id.commit_tv).performClick();
        // The refusal is known to have been sent once this request path has been recorded.
        waitFor(() -> requested("/v2/intentions/64201/refuse"));

        // Signing in as the sender and reopening the screen shows the same intention from the
        // other side, with the reason typed above.
        PersonalIntentionActivity sent = openIntentions(1002);
        ((RadioButton) sent.findViewById(R.id.my_send_rb)).performClick();
        waitFor(() -> shows(sent, "拒绝理由： 铺位已有意向品牌"));
    }

    @Test
    public void anIntentionISendIsListedByMeAndByTheShopsOwner() {
        loadPersonalCentre(1002);
        android.app.Activity host = host();
        // The shop's project page is opened directly with its two ids, and next takes the activity
        // this call started from the host.
        com.quanetro.ffce.ui.UrlNavigator.openShopProject(host, "7001", "5001");
        android.app.Activity detail = next(host).get();
        waitFor(() -> shows(detail, "示例广场"));
        click(detail, R.id.detail_project_send_intent);
        waitFor(() -> detail.getFragmentManager().findFragmentByTag("intention") != null);
        // This is the same dialog flow as the refusal, but the send dialog is tagged "intention".
        android.app.Dialog dialog = ((android.app.DialogFragment) detail.getFragmentManager().findFragmentByTag("intention")).getDialog();
        dialog.findViewById(R.id.reason_ctv5).performClick();
        ((android.widget.EditText) dialog.findViewById(R.id.input_et)).setText("想租一楼铺位");
        dialog.findViewById(R.id.commit_tv).performClick();
        waitFor(() -> "发送成功".equals(toast()));

        PersonalIntentionActivity sent = openIntentions(1002);
        ((RadioButton) sent.findViewById(R.id.my_send_rb)).performClick();
        waitFor(() -> shows(sent, "铺位招商"));
        // 电话 on its row, then "继续呼叫", calls the shop's owner on his safety number
        ListView mine = sent.getFragmentManager().findFragmentById(R.id.contentFrame).getView().findViewById(R.id.my_intention_listview);
        View mySent = null;
        // The loop keeps the last matching row. If none matches, mySent stays null and the call
        // tap throws a NullPointerException.
        for (int i = mine.getHeaderViewsCount(); i < mine.getAdapter().getCount(); i++) {
            View row = mine.getAdapter().getView(i, null, mine);
            if (texts(row).contains("铺位招商")) mySent = row;
        }
        // The permission is granted before the tap, since an ACTION_CALL intent needs CALL_PHONE.
        shadowOf(application()).grantPermissions(Manifest.permission.CALL_PHONE);
        mySent.findViewById(R.id.call_iv).performClick();
        waitFor(() -> sent.getFragmentManager().findFragmentByTag("date") != null);
        // true_tv is the confirming button of the dialog tagged "date" that the call tap opened.
        sent.getFragmentManager().findFragmentByTag("date").getView().findViewById(R.id.true_tv).performClick();
        // Robolectric records the started intent rather than dialling, so its action and number
        // can be read back here.
        Intent call = shadowOf(sent).getNextStartedActivity();
        // Action and data are joined into one string, so a failure shows both values at once.
        assertEquals(Intent.ACTION_CALL + " tel:01057001001", call.getAction() + " " + call.getData());

        // the owner reads it among the intentions on his shop, with what I wrote
        PersonalIntentionActivity received = openIntentions(1001);
        ListView list = received.findViewById(R.id.my_intention_listview);
        // The owner's list must hold exactly two data rows past its headers before they are
        // searched.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == list.getHeaderViewsCount() + 2);
        View shop = null;
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains("铺位招商")) shop = row;
        }
        // The null check comes first, so a missing row fails this assertion instead of throwing.
        assertTrue(shop != null && texts(shop).contains("1条新意向"));
        shop.findViewById(R.id.intention_detail_rl).performClick();
        MyIntentionDetailActivity intentions = (MyIntentionDetailActivity) next(received).get();
        waitFor(() -> shows(intentions, "想租一楼铺位") && shows(intentions, "李四"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myIntentionsTabsReadOnOneLineOnAPhone() {
        PersonalIntentionActivity intentions = openIntentions(1001);
        RadioButton received = intentions.findViewById(R.id.my_receiver_rb);
        RadioButton sent = intentions.findViewById(R.id.my_send_rb);
        sent.performClick();
        // The line count stays 0 until the button has been laid out, so this wait guarantees both
        // counts below are measured.
        waitFor(() -> sent.getLineCount() > 0);
        assertEquals(1, received.getLineCount());
        assertEquals(1, sent.getLineCount());
        // 返回 stays as tall as the bar
        View back = intentions.findViewById(R.id.topbar_left_tv);
        // The back view's grandparent is taken as the bar, and the two must have equal heights.
        assertEquals(((View) back.getParent().getParent()).getHeight(), back.getHeight());
    }

    @Test
    public void leavingMyIntentionsBeforeTheyHaveComeKeepsTheAppRunning() {
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_intention);
        // The activity is built from the recorded intent instead of through next, so its lifecycle
        // can be stepped by hand.
        ActivityController<PersonalIntentionActivity> intentions =
                Robolectric.buildActivity(PersonalIntentionActivity.class, shadowOf(main).getNextStartedActivity());
        // shown, and left at once, before the list has come
        intentions.create().start().resume().pause().stop().destroy();
        waitFor(() -> requested("/index/cms/81/ads"));
        // Idling another second runs the callbacks still queued for the destroyed screen. A crash
        // in them would finish or break MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(main.isFinishing());
    }

    /** True when the row's view shows: it and each view round it up to the row are visible. */
    private static boolean shown(View row, int id) {
        // The walk climbs through getParent from the found view up to the row, without checking
        // the row itself. A visible button inside a GONE container yields false. An id missing
        // from the row makes findViewById return null, and the first getVisibility then throws.
        for (View view = row.findViewById(id); view != row; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }
}
