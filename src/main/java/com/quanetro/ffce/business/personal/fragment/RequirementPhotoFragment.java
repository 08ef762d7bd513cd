/*
 * Shows and manages a cover photo inside a fragment. The cover comes from the first entry of the
 * photo list kept in ObjectCache. Tapping the top photo or the add-photo area opens
 * AddPhotoActivity for a result. Tapping the shown photo opens ImageWatchActivity with every
 * cached photo. The returned cover path is then shown, either decoded from a local file or loaded
 * over the network through a shared ImageLoader.
 */
package com.quanetro.ffce.business.personal.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.publish.activity.AddPhotoActivity;
import com.quanetro.ffce.business.publish.activity.ImageWatchActivity;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.BitmapUtils;
import com.quanetro.ffce.util.ImageLoader;
import com.quanetro.ffce.util.ObjectCache;

import java.io.File;
import java.util.ArrayList;

public class RequirementPhotoFragment extends Fragment implements View.OnClickListener {

    private LinearLayout topPhotoLayout;
    private ImageView topPhoto;
    private RelativeLayout showPhotoLayout;
    private ImageView showPhoto;
    private LinearLayout addPhotoLayout;
    private PhotoSelectListener photoSelectListener;

    /**
     * Created lazily, with the image_error drawable as its placeholder, by whichever of
     * loadCoverPhoto or onActivityResult needs it first; both then reuse the same loader.
     */
    private ImageLoader imageLoader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_photo_layout, container, false);
        bindViews(view);
        // Must follow bindViews, because loadCoverPhoto writes to showPhoto and sets click
        // listeners on the bound views.
        loadCoverPhoto();
        return view;
    }

    private void bindViews(View view) {
        topPhotoLayout = (LinearLayout) view.findViewById(R.id.business_release_top_photo_layout);
        topPhoto = (ImageView) view.findViewById(R.id.business_release_top_photo);
        showPhotoLayout = (RelativeLayout) view.findViewById(R.id.business_release_top_showphoto_layout);
        showPhoto = (ImageView) view.findViewById(R.id.business_release_top_show_photo);
        addPhotoLayout = (LinearLayout) view.findViewById(R.id.business_release_top_addphoto_layout);
    }

    public void loadCoverPhoto(){
        // Only the first bean in the cached list is used as the cover; a null or empty list leaves
        // showPhoto unchanged.
        ArrayList<AddPhotoBean> datas = (ArrayList<AddPhotoBean>) ObjectCache.getInstance(getActivity()).loadObject();
        if(datas != null && datas.size()>0){
            // An empty server pic id clears the cover instead of requesting an image URL.
            if(TextUtils.isEmpty(datas.get(0).getServerName().getPicId())){
                showPhoto.setImageBitmap(null);
            } else {
                if (imageLoader == null) {
                    imageLoader = new ImageLoader(BitmapFactory.decodeResource(getResources(),R.drawable.image_error),false);
                }
                // The cache key joins "cover_" with the server-name object itself, so it depends
                // on that object's toString, not on the pic id.
                imageLoader.display(UIHelper.buildImageUrl(datas.get(0).getServerName().getPicId()), showPhoto,
                        "cover_" + datas.get(0).getServerName());
            }
        }

        // The listener is kept only when the hosting activity implements PhotoSelectListener;
        // otherwise the field stays null.
        if(getActivity() instanceof PhotoSelectListener){
            photoSelectListener = (PhotoSelectListener)getActivity();
        }
        topPhoto.setOnClickListener(this);
        addPhotoLayout.setOnClickListener(this);
        showPhoto.setOnClickListener(this);
    }
    /**
     * Only makes the add area visible; nothing in this class hides it again.
     */
    public void showAddPhotoLayout(){
        addPhotoLayout.setVisibility(View.VISIBLE);
    }


    /**
     * 图片选择器的监听，管理图片的activity可实现此接口
     */
    public interface PhotoSelectListener {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.business_release_top_photo:
            case R.id.business_release_top_addphoto_layout:
                Intent addPhotoIntent = new Intent(getActivity(), AddPhotoActivity.class);
                addPhotoIntent.putExtras(getArguments());
                // Request code 48 is the only one onActivityResult acts on, and only together with
                // result code 49.
                startActivityForResult(addPhotoIntent, 48);
                break;
            case R.id.business_release_top_show_photo:
                openImageWatch();
                break;
        }
    }

    private void openImageWatch() {
        ArrayList<AddPhotoBean> tempPhotos = (ArrayList<AddPhotoBean>)ObjectCache.getInstance(getActivity()).loadObject();
        if(tempPhotos != null && tempPhotos.size() >0){
            // A bean's local path is preferred over its server pic id, and beans with neither are
            // skipped. For example, three cached beans where one has neither value give two
            // entries. The viewer is still launched even when the list ends up empty.
            ArrayList<String> tempData = new ArrayList<String>();
            for(AddPhotoBean addPhotoBean : tempPhotos){
                if(!TextUtils.isEmpty(addPhotoBean.getPath())){
                    tempData.add(addPhotoBean.getPath());
                } else {
                    if(!TextUtils.isEmpty(addPhotoBean.getServerName().getPicId())){
                        tempData.add(addPhotoBean.getServerName().getPicId());
                    }
                }
            }
            Intent photoWatchIntent = new Intent(getActivity(), ImageWatchActivity.class);
            photoWatchIntent.putExtra("image_watcher_path", tempData);
            startActivity(photoWatchIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The cover path comes back in the "photo_cover_path" extra.
        if (requestCode == 48 && resultCode == 49) {
            String coverPath = data.getStringExtra("photo_cover_path");
            if(!TextUtils.isEmpty(coverPath)){
                File cover = new File(coverPath);
                // An existing file is decoded locally. Any other non-empty value is treated as a
                // server pic id and loaded by URL under an "icon_" cache key.
                if(cover.exists()){
                    Bitmap coverBitmap = BitmapUtils.decodeSampledBitmap(coverPath);
                    // A null bitmap from decoding keeps the previous cover rather than clearing
                    // it.
                    if(coverBitmap != null){
                        showPhoto.setImageBitmap(coverBitmap);
                    }
                } else {
                    if (imageLoader == null) {
                        imageLoader = new ImageLoader(BitmapFactory.decodeResource(getResources(),R.drawable.image_error),false);
                    }
                    imageLoader.display(UIHelper.buildImageUrl(coverPath), showPhoto,
                            "icon_" + coverPath);
                }
            } else {
                // An empty returned path clears the cover.
                showPhoto.setImageBitmap(null);
            }
        }

    }

}
