/*
 * Binds a list of photo slots. Each row shows a title and hint and switches between an add button
 * and an image frame according to the upload status. The image comes from a local file path when
 * one is set, or else from a server picture id through ImageLoader2. Every tappable view carries
 * its row position in its tag. onClick turns a tap into a Handler message whose arg1 is the row
 * and whose what is 0x100 for add, 0x101 for delete or 0x102 for demo, leaving the owner of the
 * Handler to act on it.
 */
package com.quanetro.ffce.business.publish.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.publish.bean.AddPhotoBean;
import com.quanetro.ffce.util.BitmapLoader;
import com.quanetro.ffce.util.ImageLoader2;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;

public class AddPhotoAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives one Message per button tap; the owner reads arg1 as the row and what as the action.
     */
    private Handler handler;
    private ArrayList<AddPhotoBean> photos;

    private ImageLoader2 imageLoader;

    public AddPhotoAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        photos = new ArrayList<AddPhotoBean>();

        // The image_error bitmap is decoded once here and handed to ImageLoader2 for all rows.
        imageLoader = new ImageLoader2(BitmapFactory.decodeResource(context.getResources(), R.drawable.image_error),
                false);
    }

    public void setPhotos(ArrayList<AddPhotoBean> photos) {
        // Null clears the current list; otherwise the caller's list is adopted by reference, so
        // later edits to it show up after the next notifyDataSetChanged.
        if (photos == null) {
            this.photos.clear();
        } else {
            this.photos = photos;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddPhotoViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new AddPhotoViewHolder();
            // Inflating with a null parent means the root's layout parameters from item_add_photo
            // are not applied.
            convertView = inflater.inflate(R.layout.item_add_photo, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.item_add_photo_title);
            viewHolder.tipsView = (TextView) convertView.findViewById(R.id.item_add_photo_tips);
            viewHolder.demoView = (TextView) convertView.findViewById(R.id.item_add_photo_demo);

            viewHolder.deleteButton = (LinearLayout) convertView.findViewById(R.id.item_add_photo_btn_delete);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.item_add_photo_layout);
            viewHolder.contentImage = (ImageView) convertView.findViewById(R.id.item_add_photo_content);
            viewHolder.addButton = (LinearLayout) convertView.findViewById(R.id.item_add_photo_btn_add);
            viewHolder.coverLayout = (TextView) convertView.findViewById(R.id.item_add_photo_cover_layout);
            // The holder rides in the view's tag, so recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AddPhotoViewHolder) convertView.getTag();
        }

        AddPhotoBean photo = photos.get(position);
        viewHolder.titleView.setText(photo.getTitle());
        viewHolder.tipsView.setText(photo.getHint());
        // status: 0 none, 1 uploading, 2 failed, 3 uploaded
        switch (photo.getStatus()) {
            // Status 0 shows only the add button; the image frame stays hidden.
            case 0:
                viewHolder.addButton.setVisibility(View.VISIBLE);
                viewHolder.layout.setVisibility(View.GONE);
                break;
            // Statuses 1 and 2 both hide the delete button and lay a text cover over the image.
            // They differ only in the cover's text and its colour, white for status 1 and red for
            // status 2.
            case 1:
                viewHolder.addButton.setVisibility(View.GONE);
                viewHolder.layout.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.coverLayout.setVisibility(View.VISIBLE);
                viewHolder.coverLayout.setText("上传中...");
                viewHolder.coverLayout.setTextColor(Color.argb(255, 255, 255, 255));
                break;
            case 2:
                viewHolder.addButton.setVisibility(View.GONE);
                viewHolder.layout.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setVisibility(View.GONE);
                viewHolder.coverLayout.setVisibility(View.VISIBLE);
                viewHolder.coverLayout.setText("上传失败");
                viewHolder.coverLayout.setTextColor(Color.argb(255, 255, 0, 0));
                break;
            // Status 3 shows the image with its delete button and removes the cover.
            case 3:
                viewHolder.addButton.setVisibility(View.GONE);
                viewHolder.layout.setVisibility(View.VISIBLE);
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.coverLayout.setVisibility(View.GONE);
                break;
            // Any other status leaves visibility as the recycled view last had it.
            default:
                break;
        }
        // A local path takes precedence over a server picture. It is decoded on the calling thread
        // at each bind, and a null decode leaves the previous background, which on a recycled view
        // belongs to another row.
        if (!TextUtils.isEmpty(photo.getPath())) {
            Bitmap bitmap = BitmapLoader.decodeSampledBitmap(photo.getPath());
            if (bitmap != null) {
                viewHolder.contentImage.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }            
        } else if (photo.getServerName() != null && !TextUtils.isEmpty(photo.getServerName().getPicId())) {
            // Reached only when there is no local path and the server picture id is non-empty; the
            // URL is built for width 120.
            imageLoader.displayImage(UIHelper.buildImageUrlWidth(photo.getServerName().getPicId(), 120),
                    viewHolder.contentImage, "icon_" + photo.getServerName().getPicId());
        }

        // Positions are rewritten on every bind, because a recycled view would otherwise report
        // the row it first showed; onClick reads them back.
        viewHolder.coverLayout.setTag(position);
        viewHolder.deleteButton.setTag(position);
        viewHolder.addButton.setTag(position);
        viewHolder.demoView.setTag(position);
        viewHolder.deleteButton.setOnClickListener(this);
        viewHolder.addButton.setOnClickListener(this);
        viewHolder.demoView.setOnClickListener(this);
        viewHolder.coverLayout.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Message.obtain takes a message from the shared pool; arg1 carries the row for every
        // button.
        int position = (Integer) v.getTag();
        Message message = Message.obtain();
        message.arg1 = position;
        switch (v.getId()) {
            case R.id.item_add_photo_btn_add:
                message.what = 0x100;
                break;
            case R.id.item_add_photo_btn_delete:
                message.what = 0x101;
                break;
            case R.id.item_add_photo_demo:
                message.what = 0x102;
                break;
            // Only status 2 turns a cover tap into an add request (0x100). The case then falls
            // through to default, and for other statuses the message is still sent with what left
            // at 0.
            case R.id.item_add_photo_cover_layout:
                // a failed upload can be retried by tapping its cover
                if (photos.get(position).getStatus() == 2) {
                    message.what = 0x100;
                }
            default:
                break;
        }
        // sendMessage queues the message on the Handler's looper, so the owner handles the tap
        // after this method returns.
        handler.sendMessage(message);
    }

    /**
     * Caches the item_add_photo child views for one row so getView can rebind them without
     * lookups.
     */
    static class AddPhotoViewHolder {
        TextView titleView;
        TextView tipsView;
        TextView demoView;
        LinearLayout deleteButton;
        LinearLayout addButton;
        RelativeLayout layout;
        TextView coverLayout;
        ImageView contentImage;
    }

}
