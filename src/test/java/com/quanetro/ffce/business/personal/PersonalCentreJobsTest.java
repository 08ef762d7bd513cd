/*
 * Robolectric tests of the personal centre tab: each signs in a seeded user by number, opens the
 * centre through the base class, and follows the screens it starts via next(), which wraps the
 * activity last started. The avatar tests drive the whole chain by hand: pick or shoot, crop,
 * upload, user update and the centre's reload. Each step's result is fed back with receiveResult,
 * using the intent the screen just started. The recorded backend requests are the shared state,
 * read through last() and backend.requests() to tie the upload's image id to the user update and
 * the reload.
 */
package com.quanetro.ffce.business.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.personal.activity.ModifyPhotoActivity;
import com.quanetro.ffce.business.personal.activity.PersonalActivitiesActivity;
import com.quanetro.ffce.business.profile.activity.ProfileActivity;
import com.quanetro.ffce.business.subcrition.activity.EntrustActivity;
import com.quanetro.ffce.ui.activity.MainActivity;
import com.quanetro.ffce.util.StoragePaths;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalCentreJobsTest extends PersonalTestBase {

    @Test
    public void theCentreShowsTheUsersCard() {
        signIn(1001);
        MainActivity main = openCentre();
        // The card loads asynchronously, so the test waits for it before asserting; the assertion
        // message lists every visible text when it fails.
        waitFor(() -> shows(main, "张三"));
        assertTrue(visibleTexts(main).toString(), shows(main, "招商经理"));
    }

    @Test
    public void aUserWithoutNameOrTitleIsOfferedToCompleteTheProfile() {
        signIn(1003);
        MainActivity main = openCentre();
        // The card's phone number text marks that the centre has loaded before the completion
        // prompt is checked.
        waitFor(() -> shows(main, "13800000003"));
        assertTrue(visibleTexts(main).toString(), shows(main, "完善资料"));
        click(main, R.id.personal_center_add_profile);
        assertEquals(ProfileActivity.class, next(main).get().getClass());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theOffersLinkShowsEachActivitysBannerAcrossThePhone() {
        signIn(1001);
        // The offers screen is reached through openLink with an empty JSON argument, not by a tap
        // in the centre.
        PersonalActivitiesActivity offers = this.<PersonalActivitiesActivity>next(openLink("USERCENTER_ACTIVITY", "{}")).get();
        RecyclerView list = offers.findViewById(R.id.personal_activities_lv);
        // The seeded data gives exactly one offer row.
        waitFor(() -> list.getChildCount() == 1);
        // The height check keeps a banner of zero or tiny height from passing just because its
        // width matches.
        View banner = list.getChildAt(0).findViewById(R.id.item_personal_activities_img);
        // each banner spans the list between its 30 px side spacings
        waitFor(() -> banner.getWidth() == list.getWidth() - 60 && banner.getHeight() > 100);
    }

    @Test
    public void theCardAndEntrustRowsOpenTheirScreens() {
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_card);
        ModifyPhotoActivity card = this.<ModifyPhotoActivity>next(main).get();
        ImageView photo = card.findViewById(R.id.modify_photo_content);
        // getCreatedFromResId names the drawable resource the ImageView shows, so this checks the
        // card screen starts on the default big card image.
        assertEquals(R.drawable.icon_default_big_card, shadowOf(photo.getDrawable()).getCreatedFromResId());

        // Main is still usable after the card screen started, so the second row is clicked on the
        // same instance.
        click(main, R.id.key_entrust);
        EntrustActivity entrust = this.<EntrustActivity>next(main).get();
        assertTrue(visibleTexts(entrust).contains("13800000001"));
    }

    @Test
    public void aNewAvatarIsPickedCroppedUploadedAndSaved() throws Exception {
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_head);
        // The controller is kept because its start intent is needed to hand the photo screen's
        // result back to main.
        ActivityController<ModifyPhotoActivity> photoScreen = next(main);
        ModifyPhotoActivity photo = photoScreen.get();
        click(photo, R.id.modify_photo_album);
        ShadowActivity screen = shadowOf(photo);
        // getNextStartedActivity removes the intent it returns, so the next call returns the crop
        // request rather than the pick again.
        Intent pick = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(app().getCacheDir(), "picked.png");
        // A 40×40 PNG in the cache is returned as the picker's result, as a file uri.
        writePng(new FileOutputStream(picked));
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = screen.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // the crop screen writes its output into the app's cache, under the name the output uri gives
        File dir = photo.getExternalCacheDir() != null ? photo.getExternalCacheDir() : photo.getCacheDir();
        // The file name comes from the last path segment of the crop's output uri.
        writePng(new FileOutputStream(new File(dir, ((Uri) crop.getParcelableExtra("output")).getLastPathSegment())));
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The photo screen finishes only after the upload and the user update have gone out.
        waitFor(photo::isFinishing);
        String uploaded = last("/filmticket/img-upload").getJSONObject("reply").getString("imgId");
        // The image id from the upload reply must be the headImgId sent in the PUT that saves the
        // user.
        assertEquals(uploaded, last("PUT", "/users/opt/basic").getJSONObject("params").getString("headImgId"));
        // back in the centre, which loads the user again and shows the new photo
        shadowOf(main).receiveResult(photoScreen.getIntent(), shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        // The reload is detected by any request whose path contains the new image id.
        waitFor(() -> backend.requests().stream().anyMatch(r -> r.getString("path").contains(uploaded)));
    }

    @Test
    public void aNewAvatarShotWhileThePhotoScreenWasRecreatedGoesToTheCrop() {
        // External storage is marked mounted and the storage paths rebuilt before the camera is
        // chosen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StoragePaths.initPaths();
        signIn(1001);
        MainActivity main = openCentre();
        click(main, R.id.personal_center_head);
        ActivityController<ModifyPhotoActivity> photoScreen = next(main);
        click(photoScreen.get(), R.id.modify_photo_camera);
        Intent shoot = shadowOf(photoScreen.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
        // the system closes the photo screen while the camera is in front, and builds it again
        photoScreen.recreate();
        ShadowActivity screen = shadowOf(photoScreen.get());
        // The camera result carries an empty intent; the photo is expected at the EXTRA_OUTPUT uri
        // given to the camera.
        screen.receiveResult(shoot, Activity.RESULT_OK, new Intent());
        Intent crop = screen.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop's input must equal the camera's output uri, so the recreated screen has to have
        // kept that uri.
        assertEquals(shoot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }

    static void writePng(OutputStream out) throws Exception {
        // The quality value 100 has no effect for PNG, which is lossless; the stream is closed
        // here, so callers pass a fresh one.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
