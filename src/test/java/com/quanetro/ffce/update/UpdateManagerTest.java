/*
 * Checks the update prompt MainActivity shows when the backend's first appVersions entry is set to
 * appversion 2 and type 2, which the tests treat as a newer forced version. Each test edits that
 * entry before starting MainActivity, waits for isForceUpdateReceived and reads the latest
 * AlertDialog. The second test also confirms the dialog and expects the failed download to close
 * the progress dialog and show a toast.
 */
package com.quanetro.ffce.update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity asks for the newest version on start; a newer forced one can't be put off. */
public class UpdateManagerTest extends AppTestBase {

    @Test
    public void aNewerForcedVersionAsksForTheUpdateWithNoWayToPutItOff() {
        // Both fields are set before MainActivity starts, because it asks for the version on
        // start.
        backend.store().list("appVersions").get(0).fluentPut("appversion", 2).fluentPut("type", 2);
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class)).get();
        waitFor(main::isForceUpdateReceived);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
        assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
        // A hidden negative button together with a dialog that can't be cancelled leaves no way to
        // put the update off.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        assertTrue(main.isForceUpdate());
    }

    @Test
    public void aFailedDownloadClosesTheProgressAndSaysSo() {
        // The download is tried with external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        backend.store().list("appVersions").get(0).fluentPut("appversion", 2).fluentPut("type", 2)
                .fluentPut("downuri", "http://downloads.nowhere.example/ffce.apk");
        MainActivity main = (MainActivity) start(new Intent(app(), MainActivity.class)).get();
        waitFor(main::isForceUpdateReceived);

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the download begins, the progress dialog replaces the notice as the latest dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        // By the time the failure toast appears, the progress dialog must already be closed.
        assertFalse(progress.isShowing());
    }
}
