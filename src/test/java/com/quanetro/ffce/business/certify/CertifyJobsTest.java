/*
 * Exercises the older certification screens after signing in as user 1002. The first test loads
 * the shared aggregate, opens the brand picker with role -1 once brands exist, waits for three
 * rows and clicks one, then asserts the picker started another screen. The second test opens the
 * user's certified brands list, waits for two rows, opens the first row's detail and checks that
 * its audit log has two entries and shows the expected label.
 */
package com.quanetro.ffce.business.certify;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.activity.MyCertifyBrandActivity;
import com.quanetro.ffce.business.certify.activity.MyCertifyBrandDetailActivity;
import com.quanetro.ffce.business.certify.activity.PickBrandActivity;
import com.quanetro.ffce.business.profile.ProfileTestBase;
import com.quanetro.ffce.common.BaseAggregateLoader;

import org.junit.Test;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The older certification flow: the brand encyclopedia and my certified brands. */
public class CertifyJobsTest extends ProfileTestBase {

    @Test
    public void brandEncyclopediaListsTheBrandsAndOpensOne() {
        signIn(1002);
        // the start screen loads the brand list the app ships
        BaseAggregateLoader.getInstance().load(app());
        // The picker is opened only after this wait sees both the aggregate and its brand list as
        // non-null.
        waitFor(() -> BaseAggregateLoader.getInstance().getAggregate() != null
                && BaseAggregateLoader.getInstance().getAggregate().getBrands() != null);
        Activity search = host();
        Intent pick = new Intent(search, PickBrandActivity.class);   // as SearchEntryFragment's search box does
        pick.putExtra("role", -1);
        PickBrandActivity brands = (PickBrandActivity) start(pick).get();
        StickyListHeadersListView list = brands.findViewById(R.id.pick_brand_listview);
        // Waits on the adapter's item count instead of a fixed delay, so the click below has three
        // rows to pick from.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        // The click goes to the wrapped plain list with a null view, selecting position 1, the
        // second row.
        list.getWrappedList().performItemClick(null, 1, 1);
        assertNotNull(started(brands));
    }

    @Test
    public void myCertifiedBrandsAndTheAuditLog() {
        signIn(1002);
        Intent intent = new Intent(host(), MyCertifyBrandActivity.class);   // as CertifyMemberFragment does after a submit
        intent.putExtra("type", MyCertifyBrandActivity.MY_CERTIFY_TYPE.brand);
        MyCertifyBrandActivity mine = (MyCertifyBrandActivity) start(intent).get();
        ListView list = mine.findViewById(R.id.my_certify_listview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // A real row view is built through the adapter and passed with position 0, the first row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MyCertifyBrandDetailActivity detail = (MyCertifyBrandDetailActivity) next(mine).get();
        ListView log = detail.findViewById(R.id.my_certify_detail_listview);
        waitFor(() -> log.getAdapter() != null && log.getAdapter().getCount() == 2);
        // The visible texts are the failure message, so a failed check shows what the screen held.
        assertTrue(visibleTexts(detail).toString(), visibleTexts(detail).contains("示例咖啡"));
    }
}
