package com.quanetro.ffce.business.personal;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.ManagingDemandProjectActivity;
import com.quanetro.ffce.business.personal.activity.PersonalProjectActivity;
import com.quanetro.ffce.business.personal.activity.PublishModifyActivity;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My requirements of a bound project: listed, taken off the shelf, edited. */
public class MyRequirementsJobsTest extends PersonalTestBase {

    @Test
    public void takeARequirementOffTheShelfAndEditIt() {
        login(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_project);
        PersonalProjectActivity projects = (PersonalProjectActivity) next(main).get();
        ListView list = projects.findViewById(R.id.personal_project_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.getAdapter().getView(0, null, list).findViewById(R.id.item_personal_project_manage).performClick();
        ManagingDemandProjectActivity mine = (ManagingDemandProjectActivity) next(projects).get();
        ListView requirements = mine.findViewById(R.id.managing_demand_list);
        waitFor(() -> requirements.getAdapter() != null && requirements.getAdapter().getCount() == 1);
        View row = requirements.getAdapter().getView(0, null, requirements);
        assertTrue(texts(row).contains("已上架"));
        row.findViewById(R.id.item_managing_demand_project_putaway).performClick();
        confirm(mine);
        waitFor(() -> backend.store().find("sbjRequirements", 7001).getIntValue("status") == 0);

        row.findViewById(R.id.item_managing_demand_project_edit).performClick();
        waitFor(() -> shadowNext(mine, PublishModifyActivity.class));
        PublishModifyActivity edit = (PublishModifyActivity) next(mine).get();
        ((EditText) edit.findViewById(R.id.publish_shop_building_room)).setText("3F");
        ((EditText) edit.findViewById(R.id.publish_shop_number)).setText("A02");
        click(edit, R.id.publish_shop_commit);
        waitFor(() -> "A02".equals(backend.store().find("sbjRequirements", 7001).getString("propertyNumber")));
        assertEquals("3F", backend.store().find("sbjRequirements", 7001).getString("propertyFloor"));
    }
}
