package com.quanetro.ffce.business.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quanetro.ffce.AppTestBase;
import com.quanetro.ffce.R;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.view.MyFragmentTabHost;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in seeded user whose personal card the app has loaded, as LoadingActivity leaves it. */
public abstract class PublishTestBase extends AppTestBase {

    /** The file provider's roots, which a new process computes again (AppTestBase resets the app's own). */
    @org.junit.Before
    public void freshFileProvider() throws Exception {
        setStatic(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
    }

    /** Stores the user the app keeps after a login, then loads the card through the app's own loader. */
    protected void login(int userId) {
        shadowOf(application()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        loadPersonalCentre(userId);
    }

    /** Main, switched to tab 3 (publish), once the tab shows its title or its notice. */
    protected MainActivity openPublishTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        waitFor(() -> java.util.Collections.frequency(visibleTexts(main), "发布") == 2 || shows(main, "需求发布提醒"));
        return main;
    }

    protected long requested(String pathEnd) {
        return backend.requests().stream().filter(r -> r.getString("path").endsWith(pathEnd)).count();
    }

    /** The next activity the screen starts (waiting for it), skipping the permission requests of earlier screens. */
    protected Intent nextStarted(Activity from) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null || intent.getAction() == null
                        || !intent.getAction().endsWith("REQUEST_PERMISSIONS")) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Hands the finished screen's result back to the screen (or fragment) that asked for it. */
    protected static void returnResult(Activity host, Intent request, Activity finished) {
        ShadowActivity done = shadowOf(finished);
        shadowOf(host).receiveResult(request, done.getResultCode(), done.getResultIntent());
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts of the dialog shown last (an AlertDialogFragment, a picker, ...). */
    protected static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null) return "";
        StringBuilder out = new StringBuilder();
        collectTexts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('|');
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) collectTexts(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The params of the last request to a path ending so. */
    protected com.alibaba.fastjson.JSONObject sent(String pathEnd) {
        com.alibaba.fastjson.JSONObject last = null;
        for (com.alibaba.fastjson.JSONObject r : backend.requests()) {
            if (r.getString("path").endsWith(pathEnd)) last = r;
        }
        assertNotNull("nothing sent to " + pathEnd, last);
        return last.getJSONObject("params");
    }

    protected static boolean shows(Activity activity, String text) {
        for (String t : visibleTexts(activity)) {
            if (t.contains(text)) return true;
        }
        return false;
    }

    /** Taps a picker field, chooses the rows in SelectedActivity (confirming a multi-select), returns. */
    protected void pick(Activity host, int fieldId, int... rows) {
        click(host, fieldId);
        Intent request = nextStarted(host);
        Activity picker = start(request).get();
        ListView list = picker.findViewById(R.id.selected_listview);
        waitFor(() -> list.getAdapter().getCount() > rows[rows.length - 1]);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        if (!picker.isFinishing()) click(picker, R.id.topbar_right_tv);
        returnResult(host, request, picker);
    }

    /** Taps a description field and types the text in InputActivity. */
    protected void describe(Activity host, int fieldId, String text) {
        click(host, fieldId);
        Intent request = nextStarted(host);
        Activity input = start(request).get();
        type(input, R.id.input_edit, text);
        click(input, R.id.input_submit);
        returnResult(host, request, input);
    }

    /** Fills every photo slot of AddPhotoActivity with a camera shot, waits for the uploads, submits. */
    protected void takePhotos(Activity publish) throws Exception {
        shadowOf(application()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        com.quanetro.ffce.util.StoragePaths.initPaths(); // the paths a fresh process computes once
        click(publish, R.id.business_release_top_addphoto_layout);
        Intent request = nextStarted(publish);
        Activity photos = start(request).get();
        ListView list = photos.findViewById(R.id.add_photo_listview);
        waitFor(() -> list.getChildCount() == list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.getChildAt(i).findViewById(R.id.item_add_photo_btn_add).performClick();
            waitFor(() -> photos.getFragmentManager().findFragmentByTag("selectImage") != null);
            android.app.DialogFragment dialog = (android.app.DialogFragment) photos.getFragmentManager().findFragmentByTag("selectImage");
            dialog.getDialog().findViewById(R.id.camera_tv).performClick();
            Intent camera = nextStarted(photos);
            Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            File shot = new File(com.quanetro.ffce.util.StoragePaths.externalDir, out.getLastPathSegment());
            try (FileOutputStream o = new FileOutputStream(shot)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
            final int uploads = i + 1;
            waitFor(() -> requested("img-upload") >= uploads);
        }
        waitFor(() -> !shows(photos, "上传中"));
        click(photos, R.id.add_photo_submit);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        returnResult(publish, request, photos);
    }
}
