/*
 * Robolectric tests of the personal data forms, each started directly by intent rather than
 * through the centre. A form that opens a picker is followed like this: peek the started intent,
 * wrap the picker with next(), act in it, then hand the picker's result code and intent back to
 * the form with receiveResult. Saved values are checked in the recorded request parameters and the
 * application's auth detail. The address test also checks them by reopening the form.
 */
package com.quanetro.ffce.business.personal;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.bean.PersonalBean;
import com.quanetro.ffce.business.personal.activity.InvestOrientationActivity;
import com.quanetro.ffce.business.personal.activity.InvestRegionActivity;
import com.quanetro.ffce.business.personal.activity.MyAddressActivity;
import com.quanetro.ffce.business.personal.activity.PerfectedProfileActivity;
import com.quanetro.ffce.business.personal.activity.PerfectedUserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Personal data and the consignee address, as the profile screen opens them. */
public class PersonalDataJobsTest extends PersonalTestBase {

    @Test
    public void editMyTitleWhileTheRealNameStaysLocked() {
        signIn(1001);
        // openCentre is called for its wait: it returns once the application holds the user's auth
        // detail, which the form then reads.
        openCentre();
        PerfectedUserActivity form = (PerfectedUserActivity) start(new Intent(app(), PerfectedUserActivity.class)).get();
        EditText name = form.findViewById(R.id.name_et);
        assertEquals("张三", name.getText().toString());
        // The real name is shown but its field is disabled.
        assertFalse(name.isEnabled());
        ((EditText) form.findViewById(R.id.job_et)).setText("招商总监");
        click(form, R.id.commit_tv);
        waitFor(form::isFinishing);
        // The new title must reach both the /auth/supplement request and the auth detail the
        // application keeps.
        assertEquals("招商总监", last("/auth/supplement").getJSONObject("params").getString("authTitle"));
        assertEquals("招商总监", application().getSupplementAuthDetail2().getAuthTitle());
    }

    @Test
    public void aTeamMembersCompanyFieldsAreLockedToo() {
        signIn(1002);
        openCentre();
        PerfectedUserActivity form = (PerfectedUserActivity) start(new Intent(app(), PerfectedUserActivity.class)).get();
        assertFalse(form.findViewById(R.id.company_et).isEnabled());
        // For user 1002 both the company field and the commit button start disabled.
        assertFalse(form.findViewById(R.id.commit_tv).isEnabled());
    }

    @Test
    public void choosingNoInvestmentDirectionLeavesMyProfileFormOpen() {
        signIn(1001);
        PersonalBean.SupplementAuthDetailBean mine = new PersonalBean.SupplementAuthDetailBean();
        mine.setIdentityType(1);
        mine.setUserAuthName("张三");
        mine.setUserAuthSex(1);
        // The form takes its starting data from a bean passed as the "profile" extra, not from the
        // backend.
        PerfectedProfileActivity form = (PerfectedProfileActivity) start(new Intent(app(), PerfectedProfileActivity.class).putExtra("profile", mine)).get();
        click(form, R.id.perfect_personal_invest);
        ShadowActivity screen = shadowOf(form);
        // peekNextStartedActivity leaves the intent in place for next(form); the peeked copy is
        // kept to address the result.
        Intent pick = screen.peekNextStartedActivity();
        InvestOrientationActivity directions = (InvestOrientationActivity) next(form).get();
        // 确定 with none chosen
        click(directions, R.id.invest_orientation_commit);
        // Robolectric does not return a finished screen's result by itself, so the picker's code
        // and intent are delivered by hand.
        screen.receiveResult(pick, shadowOf(directions).getResultCode(), shadowOf(directions).getResultIntent());
        assertFalse(form.isFinishing());
        // With no direction chosen the form stays open and the direction label is left empty.
        assertEquals("", ((TextView) form.findViewById(R.id.perfect_personal_invest)).getText().toString());
    }

    @Test
    public void changeMyConsigneeAddressAndRegion() {
        signIn(1001);
        MyAddressActivity address = (MyAddressActivity) start(new Intent(app(), MyAddressActivity.class)).get();
        EditText detail = address.findViewById(R.id.address_detail_et);
        // The saved address loads asynchronously; a non-empty detail field marks it loaded.
        waitFor(() -> detail.getText().length() > 0);
        click(address, R.id.choise_area_tv);
        ShadowActivity screen = shadowOf(address);
        Intent pick = screen.peekNextStartedActivity();
        InvestRegionActivity region = (InvestRegionActivity) next(address).get();
        ListView provinces = region.findViewById(R.id.personal_profile_province_list);
        // At least three provinces must be listed so that position 2 exists.
        waitFor(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 2);
        // 广东省, then 广州市
        provinces.performItemClick(null, 2, 2);
        ListView cities = region.findViewById(R.id.personal_profile_city_list);
        // The city click is the last step in the picker before its result is read.
        cities.performItemClick(null, 1, 1);
        screen.receiveResult(pick, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        detail.setText("示例大街2号");
        // Committing the form saves the address and finishes it.
        click(address, R.id.commit_tv);
        waitFor(address::isFinishing);
        // the address, opened again, shows the new region
        MyAddressActivity again = (MyAddressActivity) start(new Intent(app(), MyAddressActivity.class)).get();
        waitFor(() -> ((EditText) again.findViewById(R.id.address_detail_et)).getText().toString().equals("示例大街2号"));
        // The region reads as province and city joined by "-".
        assertEquals("广东省-广州市", ((TextView) again.findViewById(R.id.choise_area_tv)).getText().toString());
    }
}
