package com.quanetro.ffce.business.personal;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.InvestRegionActivity;
import com.quanetro.ffce.business.personal.activity.MyAddressActivity;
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
        openCentre();
        PerfectedUserActivity form = (PerfectedUserActivity) start(new Intent(app(), PerfectedUserActivity.class)).get();
        EditText name = form.findViewById(R.id.name_et);
        assertEquals("张三", name.getText().toString());
        assertFalse(name.isEnabled());
        ((EditText) form.findViewById(R.id.job_et)).setText("招商总监");
        click(form, R.id.commit_tv);
        waitFor(form::isFinishing);
        JSONObject detail = backend.accounts().userByMobile("13800000001").getJSONObject("supplementAuthDetail");
        assertEquals("招商总监", detail.getString("authTitle"));
        assertEquals("招商总监", application().getSupplementAuthDetail2().getAuthTitle());
    }

    @Test
    public void aTeamMembersCompanyFieldsAreLockedToo() {
        signIn(1002);
        openCentre();
        PerfectedUserActivity form = (PerfectedUserActivity) start(new Intent(app(), PerfectedUserActivity.class)).get();
        assertFalse(form.findViewById(R.id.company_et).isEnabled());
        assertFalse(form.findViewById(R.id.commit_tv).isEnabled());
    }

    @Test
    public void changeMyConsigneeAddressAndRegion() {
        signIn(1001);
        MyAddressActivity address = (MyAddressActivity) start(new Intent(app(), MyAddressActivity.class)).get();
        EditText detail = address.findViewById(R.id.address_detail_et);
        waitFor(() -> detail.getText().length() > 0);
        click(address, R.id.choise_area_tv);
        ShadowActivity screen = shadowOf(address);
        Intent pick = screen.peekNextStartedActivity();
        InvestRegionActivity region = (InvestRegionActivity) next(address).get();
        ListView cities = region.findViewById(R.id.personal_profile_city_list);
        waitFor(() -> cities.getAdapter() != null && cities.getAdapter().getCount() > 1);
        cities.performItemClick(null, 1, 1);
        screen.receiveResult(pick, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        String area = ((TextView) address.findViewById(R.id.choise_area_tv)).getText().toString();
        detail.setText("示例路2号");
        click(address, R.id.commit_tv);
        waitFor(address::isFinishing);
        JSONObject saved = backend.store().find("consigneeAddresses", "69001");
        assertEquals("示例路2号", saved.getString("address"));
        assertEquals("上海市-上海市", area);
        assertEquals("310100", saved.getString("cityId"));
    }
}
