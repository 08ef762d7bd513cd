package com.quanetro.ffce.business.personal;

import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class PersonalCentreJobsTest extends PersonalTestBase {

    @Test
    public void theCentreShowsTheUsersCard() {
        login(1001);
        MainActivity main = openCentre();
        waitFor(() -> shows(main, "张三"));
        assertTrue(visibleTexts(main).toString(), shows(main, "招商经理"));
    }
}
