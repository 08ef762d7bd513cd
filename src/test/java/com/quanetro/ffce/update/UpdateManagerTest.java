package com.quanetro.ffce.update;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity asks for the newest version on start; a newer forced one can't be put off. */
public class UpdateManagerTest extends AppTestBase {

    @Test
    public void aNewerForcedVersionAsksForTheUpdateWithNoWayToPutItOff() {
        backend.store().list("appVersions").get(0).fluentPut("appversion", 2).fluentPut("type", 2);
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class)).get();
        waitFor(main::isForceUpdateReceived);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(main.isForceUpdate());
    }
}
