/*
 * Manages a fixed list of photo slots for one publish type. Each slot takes its title, tip and
 * demo image type from resources, and may be restored from the ObjectCache draft. A slot is filled
 * by picking an image, which is uploaded at once. Adapter events arrive on mHandler with the slot
 * index in arg1, and that index also decides which slot a later pick result writes to. Every
 * change replaces the slot with an edited copy and hands the full list back to the adapter.
 * Submitting returns a cover path with result code 49 only once every slot holds a server entry.
 */
package com.quanetro.ffce.business.publish.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.publish.adapter.AddPhotoAdapter;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.business.publish.bean.PublishPicEntity;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.ui.activity.TranslucentBarsActivity;
import com.quanetro.ffce.ui.fragment.dialog.AlertDialogFragment;
import com.quanetro.ffce.ui.fragment.dialog.DemoDialogFragment;
import com.quanetro.ffce.ui.view.FitWindowListView;
import com.quanetro.ffce.util.ObjectCache;
import com.quanetro.ffce.view.TopBarView;

import java.util.ArrayList;

public class AddPhotoActivity extends TranslucentBarsActivity implements View.OnClickListener, UIHelper.ImageUploader.OnImageUploadListener {
    private FitWindowListView photoList;
    private AddPhotoAdapter adapter;
    private TopBarView topBar;
    private TextView submitButton;

    /**
     * One entry per title of the current publish type, in title order. Status goes 0 for empty, 1
     * for picked and uploading, 2 for upload failed and 3 for uploaded.
     */
    private ArrayList<AddPhotoBean> photos;
    /**
     * Slot named by the latest handler message. addDataAndRefreshView writes the picked image into
     * this slot, so a new message that arrives before the pick returns changes the target.
     */
    private int currentIndex;

    private DemoDialogFragment demoDialog;

    private PublishActivity.PUBLISH_TYPE publishType;
    /**
     * Created with this activity as listener, so results arrive in onUploadResult, which treats
     * the reported index as a slot position.
     */
    private UIHelper.ImageUploader uploader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.uploader = new UIHelper.ImageUploader(this, this);
        initViews();
        initData();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_photo;
    }

    private void initViews() {
        topBar = (TopBarView) findViewById(R.id.top_bar);
        topBar.middleTv.setText(getResources().getString(R.string.string_add_photo));
        submitButton = (TextView) findViewById(R.id.add_photo_submit);
        photoList = (FitWindowListView) findViewById(R.id.add_photo_listview);
        submitButton.setOnClickListener(this);
        topBar.leftTv.setOnClickListener(this);
    }

    private void initData() {
        photos = new ArrayList<>();
        adapter = new AddPhotoAdapter(this, mHandler);
        photoList.setAdapter(adapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            publishType = (PublishActivity.PUBLISH_TYPE) bundle.getSerializable("publish_type");
            String[] titles = null;
            String[] tips = null;
            // Room for five demo types. Each case fills three or four of them and the rest stay 0.
            int[] demoTypes = new int[5];
            AddPhotoBean addPhoto = null;
            // Each type chooses its title and tip arrays and its demo types. The address case
            // reuses the brand arrays and demo types 13 to 16.
            switch (publishType) {
                case shop:
                    titles = getResources().getStringArray(R.array.add_photo_shop);
                    tips = getResources().getStringArray(R.array.add_photo_shop_tips);
                    demoTypes[0] = 0;
                    demoTypes[1] = 1;
                    demoTypes[2] = 2;
                    demoTypes[3] = 3;
                    break;
                case industry:
                    titles = getResources().getStringArray(R.array.add_photo_industry);
                    tips = getResources().getStringArray(R.array.add_photo_industry_tips);
                    demoTypes[0] = 4;
                    demoTypes[1] = 5;
                    demoTypes[2] = 6;
                    break;
                case meeting:
                    titles = getResources().getStringArray(R.array.add_photo_meeting);
                    tips = getResources().getStringArray(R.array.add_photo_meeting_tips);
                    demoTypes[0] = 7;
                    demoTypes[1] = 8;
                    demoTypes[2] = 9;
                    break;
                case ad:
                    titles = getResources().getStringArray(R.array.add_photo_ad);
                    tips = getResources().getStringArray(R.array.add_photo_ad_tips);
                    demoTypes[0] = 10;
                    demoTypes[1] = 11;
                    demoTypes[2] = 12;
                    break;
                case brand:
                    titles = getResources().getStringArray(R.array.add_photo_brand);
                    tips = getResources().getStringArray(R.array.add_photo_brand_tips);
                    demoTypes[0] = 13;
                    demoTypes[1] = 14;
                    demoTypes[2] = 15;
                    demoTypes[3] = 16;
                    break;
                case address:
                    titles = getResources().getStringArray(R.array.add_photo_brand);
                    tips = getResources().getStringArray(R.array.add_photo_brand_tips);
                    demoTypes[0] = 13;
                    demoTypes[1] = 14;
                    demoTypes[2] = 15;
                    demoTypes[3] = 16;
            }
            // The draft is used only when its size equals the title count. With four titles and a
            // three-entry draft, addPhoto stays null and every slot starts empty.
            ArrayList<AddPhotoBean> cache = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(this).loadObject();
            for (int i = 0; i < titles.length; i++) {
                if (cache != null && cache.size() == titles.length) {
                    addPhoto = cache.get(i);
                }
                // Restored slots with a path or server entry come back as uploaded (status 3) and
                // keep their cached server entry. Cleared slots come back empty.
                if (addPhoto != null) {
                    // 有缓存
                    if (!TextUtils.isEmpty(addPhoto.getPath())) {
                        // 有路径
                        AddPhotoBean photo = new AddPhotoBean(titles[i], tips[i], demoTypes[i], addPhoto.getPath(), 3, addPhoto.getServerName());
                        photos.add(photo);
                    } else if (addPhoto.getServerName() != null && !TextUtils.isEmpty(addPhoto.getServerName().getPicId())) {
                        AddPhotoBean photo = new AddPhotoBean(titles[i], tips[i], demoTypes[i], "", 3, addPhoto.getServerName());
                        photos.add(photo);
                    } else {
                        AddPhotoBean photo = new AddPhotoBean(titles[i], tips[i], demoTypes[i], "", 0, null);
                        photos.add(photo);
                    }

                } else {
                    AddPhotoBean photo = new AddPhotoBean(titles[i], tips[i], demoTypes[i], "", 0, null);
                    photos.add(photo);
                }
            }
            adapter.setPhotos(photos);
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        // arg1 is stored before the switch, so every message, including 258, moves the target
        // slot.
        currentIndex = msg.arg1;
        switch (msg.what) {
            // 256 opens the image picker and passes the publish type's ordinal.
            case 256: {
                showSelectImageDialog(publishType.ordinal());
                break;
            }
            case 257: {
                // Clearing makes a copy with no path, status 0 and no server entry, so the slot no
                // longer counts as uploaded in the checks below. The list is then saved as the
                // draft.
                AddPhotoBean photo = new AddPhotoBean(photos.get(currentIndex));
                photo.setPath("");
                photo.setStatus(0);
                photo.setServerName(null);
                photos.set(currentIndex, photo);
                adapter.setPhotos(photos);
                saveDraft();
                break;
            }
            case 258: {
                // 258 shows the sample picture for this slot's demo type.
                showDemoDialog(photos.get(currentIndex).getDemoType());
                break;
            }
        }
    }

    private void
    showDemoDialog(int demoType) {
        // The dialog is created once and reused. Only its DEMO_TYPE argument changes between
        // calls.
        if (demoDialog == null) {
            demoDialog = demoDialog.newInstance();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("DEMO_TYPE", demoType);
        demoDialog.setArguments(bundle);
        demoDialog.show(getFragmentManager(), "demoDialogFragment");
    }

    @Override
    protected void addDataAndRefreshView(String path, Bitmap bitmap, int widthDegree) {
        // Marks the slot as uploading (status 1) with the new local path and starts the upload
        // right away. The server entry stays as copied until onUploadResult replaces it.
        AddPhotoBean photo = new AddPhotoBean(photos.get(currentIndex));
        photo.setPath(path);
        photo.setStatus(1);
        photos.set(currentIndex, photo);
        adapter.setPhotos(photos);
        uploader.upload(currentIndex, path);
    }

    /**
     * 设置封面返回值
     **/

    private void setCoverResult() {
        Intent intent = new Intent();
        // The extra starts empty, so the caller gets an empty string when no slot has a local path
        // or picture id.
        intent.putExtra("photo_cover_path", "");
        boolean saveDraft = false;
        // Slots are scanned in order, and a slot without a local path is checked for its server
        // picture id. For example, if slot 0 was restored with no path but a picId and slot 1 has
        // a path, slot 0's picId becomes the cover.
        for (AddPhotoBean p : photos) {
            // 本地文件
            if (!TextUtils.isEmpty(p.getPath())) {
                intent.putExtra("photo_cover_path", p.getPath());
                saveDraft = true;
                break;
            }
            // 网络文件
            if (!TextUtils.isEmpty(p.getServerName().getPicId())) {
                intent.putExtra("photo_cover_path", p.getServerName().getPicId());
                saveDraft = true;
                break;
            }
        }
        // The result is set even when no cover was found. The draft is saved only when one was.
        setResult(49, intent);

        if (saveDraft) {
            saveDraft();
        }
    }

    private void saveDraft() {
        // Posting delays the save until the handler runs the task, after the current message or
        // click returns. The whole list is written, not just the changed slot.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ObjectCache.getInstance(AddPhotoActivity.this).saveObject(photos);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_left_tv:
                confirmExit();
                break;
            case R.id.add_photo_submit:
                // If no slot has a server entry the click does nothing. If all slots have one, it
                // returns the cover and closes. A mix shows a toast. An empty list counts as
                // nothing uploaded, so it also does nothing.
                if (noPhotosUploaded()) {
                    // 全部为空，不做处理
                }
                else if (allPhotosUploaded()) {
                    setCoverResult();
                    finish();
                } else {
                    Toast.makeText(this, "图片未全部上传", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks only at the server entry, not the status field. An empty list returns true.
     */
    private boolean allPhotosUploaded() {
        for (AddPhotoBean photo : photos) {
            if (photo.getServerName() == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Also true for an empty list, which is why callers test it before allPhotosUploaded.
     */
    private boolean noPhotosUploaded() {
        for (AddPhotoBean photo : photos) {
            if (photo.getServerName() != null) {
                return false;
            }
        }
        return true;
    }

    private void confirmExit() {
        // Leaves at once when nothing or everything has a server entry. Only a partial set asks
        // for confirmation.
        if (noPhotosUploaded() || allPhotosUploaded()) {
            finish();
            return;
        }

        showConfirmDialog("提示", "是否放弃添加图片？", new AlertDialogFragment.ConfirmListener() {
            @Override
            public void onConfirm(boolean confirm) {
                if (!confirm) {
                    return;
                }

                // The state is checked again after the dialog, and the screen closes only if the
                // set is still incomplete at that moment.
                if (!allPhotosUploaded()) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onUploadResult(int index, String serverName) {
        // picType is the slot index plus an offset for each type. Shop slot 0 gives 1, industry
        // slot 2 gives 8, brand slot 3 gives 21. It is computed before the result is checked but
        // is used only on success.
        int picType = 0;
        switch (publishType) {
            case shop:
                picType = index + 1;
                break;
            case industry:
                picType = index + 6;
                break;
            case meeting:
                picType = index + 14;
                break;
            case ad:
                picType = index + 10;
                break;
            case brand:
                picType = index + 18;
                break;
            case address:
                picType = index + 22;
                break;
        }

        // A null or empty serverName marks the slot failed (status 2) and keeps its path. A
        // non-empty one is stored with picType as the slot's server entry. No draft is saved in
        // either branch.
        if (TextUtils.isEmpty(serverName)) {
            // 失败
            AddPhotoBean photo = new AddPhotoBean(photos.get(index));
            photo.setStatus(2);
            photos.set(index, photo);
            adapter.setPhotos(photos);
        } else {
            // success
            AddPhotoBean photo = new AddPhotoBean(photos.get(index));
            photo.setStatus(3);
            photo.setServerName(new PublishPicEntity(picType, serverName));
            photos.set(index, photo);
            adapter.setPhotos(photos);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the same exit check as the top bar button. false is returned for every
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           confirmExit();
            return false;
        }
        return false;
    }
}
