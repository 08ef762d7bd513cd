package com.quanetro.ffce.business.personal;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.MyIntentionDetailActivity;
import com.quanetro.ffce.business.personal.activity.PersonalIntentionActivity;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** My intentions: those received on my requirements (and acting on one) and those I sent. */
public class IntentionJobsTest extends PersonalTestBase {

    private PersonalIntentionActivity openIntentions(int userId) {
        signIn(userId);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_intention);
        return (PersonalIntentionActivity) next(main).get();
    }

    @Test
    public void confirmAnIntentionReceivedOnMyRequirement() {
        PersonalIntentionActivity intentions = openIntentions(1001);
        ListView received = intentions.findViewById(R.id.my_intention_listview);
        waitFor(() -> received.getAdapter() != null && received.getAdapter().getCount() > received.getHeaderViewsCount());
        View row = received.getAdapter().getView(received.getHeaderViewsCount(), null, received);
        row.findViewById(R.id.intention_detail_rl).performClick();
        MyIntentionDetailActivity detail = (MyIntentionDetailActivity) next(intentions).get();
        ListView list = detail.findViewById(R.id.my_intention_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.intention_confirm_tv).performClick();
        waitFor(() -> "确认意向成功".equals(ShadowToast.getTextOfLatestToast()));
        // opened again, the intention offers the deal's outcome in place of confirm and refuse
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        row.findViewById(R.id.intention_detail_rl).performClick();
        ListView again = ((MyIntentionDetailActivity) next(intentions).get()).findViewById(R.id.my_intention_listview);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getCount() > 0);
        View confirmed = again.getAdapter().getView(again.getHeaderViewsCount(), null, again);
        assertEquals(View.VISIBLE, confirmed.findViewById(R.id.intention_btn_ll2).getVisibility());
        assertEquals(View.GONE, confirmed.findViewById(R.id.intention_btn_ll1).getVisibility());
    }

    @Test
    public void theIntentionsISentAreListed() {
        PersonalIntentionActivity intentions = openIntentions(1001);
        ((RadioButton) intentions.findViewById(R.id.my_send_rb)).performClick();
        waitFor(() -> shows(intentions, "示例咖啡"));
    }
}
