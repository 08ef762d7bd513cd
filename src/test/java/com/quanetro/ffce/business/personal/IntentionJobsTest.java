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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        // a row waiting for my answer offers confirm and refuse only
        View pending = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(shown(pending, R.id.intention_confirm_tv) && shown(pending, R.id.intention_refuse_tv));
        assertFalse(shown(pending, R.id.intention_success_tv) || shown(pending, R.id.intention_state_tv));
        pending.findViewById(R.id.intention_confirm_tv).performClick();
        waitFor(() -> "确认意向成功".equals(ShadowToast.getTextOfLatestToast()));
        // once confirmed, it offers the deal's outcome in their place
        waitFor(() -> shown(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), R.id.intention_success_tv));
        View confirmed = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertTrue(shown(confirmed, R.id.intention_failed_tv));
        assertFalse(shown(confirmed, R.id.intention_confirm_tv));
    }

    @Test
    public void theIntentionsISentAreListed() {
        PersonalIntentionActivity intentions = openIntentions(1001);
        ((RadioButton) intentions.findViewById(R.id.my_send_rb)).performClick();
        waitFor(() -> shows(intentions, "示例咖啡"));
    }

    /** True when the row's view shows: it and each view round it up to the row are visible. */
    private static boolean shown(View row, int id) {
        for (View view = row.findViewById(id); view != row; view = (View) view.getParent()) {
            if (view.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }
}
