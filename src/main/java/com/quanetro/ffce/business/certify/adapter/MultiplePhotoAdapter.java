/*
 * Backs a list of photos for a multi-photo upload, appending one placeholder add-button cell while
 * fewer than maxCount photos are held. Each row shows either a local file decoded from its path or
 * a server image loaded by ImageLoader2, with an overlay and delete button chosen by the photo's
 * upload status. Taps on the overlay, add button or delete button become Messages carrying the row
 * position in arg1, sent to the owner's Handler. The full flag is assigned only inside
 * notifyDataSetChanged, so getCount matches the list only after that method runs following a
 * change.
 */
package com.quanetro.ffce.business.certify.adapter;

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
import com.quanetro.ffce.business.certify.bean.MultiplePhotoBean;
import com.quanetro.ffce.ui.UIHelper;
import com.quanetro.ffce.util.BitmapLoader;
import com.quanetro.ffce.util.ImageLoader2;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 多图认证页面-适配器
 * 
 */
public class MultiplePhotoAdapter extends BaseAdapter implements View.OnClickListener {

	private Context ctx;
	private Handler handler;
	private ImageLoader2 imageLoader;
	private LayoutInflater inflater;
	private ArrayList<MultiplePhotoBean> items;
	/**
	 * True when the list holds maxCount or more photos; it decides whether the placeholder cell is
	 * counted.
	 */
	private boolean full;
	private int maxCount = 15;// 最多上传15张

	public MultiplePhotoAdapter(Context ctx, Handler handler) {
		this.ctx = ctx;
		this.handler = handler;
		inflater = LayoutInflater.from(ctx);
		items = new ArrayList<MultiplePhotoBean>();
		// The error drawable is decoded once here and handed to the single loader shared by every
		// row.
		imageLoader = new ImageLoader2(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.image_error), false);
	}

	/**
	 * 设置照片列表
	 */
	public void setPhotos(ArrayList<MultiplePhotoBean> array) {
		if (array == null) {
			items.clear();
		} else {
			items = array;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: with 3 photos full is false and the count is 4, position 3 being the add cell;
		// with 15 photos the count is 15 and no add cell exists.
		return full ? items.size() : items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The placeholder position has no bean, so callers receive null there.
		return position == items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		// Recomputed before the parent notifies observers so the list reads the new count; a size
		// of 14 keeps the add cell, a size of 15 drops it.
		if (items.size() >= maxCount) {
			full = true;
		} else {
			full = false;
		}
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiplePhotoHolder holder;
		if (convertView == null) {
			holder = new MultiplePhotoHolder();
			convertView = inflater.inflate(R.layout.item_mult_photo, null);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.item_multiple_photo_layout);
			holder.contentView = (ImageView) convertView.findViewById(R.id.item_multiple_photo_content);
			holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.item_multiple_photo_btn_delete);
			holder.addButton = (LinearLayout) convertView.findViewById(R.id.item_multiple_photo_btn_add);
			holder.coverView = (TextView) convertView.findViewById(R.id.item_multiple_photo_cover_layout);
			convertView.setTag(holder);
		} else {
			holder = (MultiplePhotoHolder) convertView.getTag();
		}
		// Visibility is set in both branches because a recycled row may last have shown the other
		// kind of cell.
		if (position == items.size()) {
			holder.layout.setVisibility(View.GONE);
			holder.addButton.setVisibility(View.VISIBLE);
			holder.coverView.setVisibility(View.GONE);
		} else {
			MultiplePhotoBean item = items.get(position);
			holder.addButton.setVisibility(View.GONE);
			holder.layout.setVisibility(View.VISIBLE);
			// An empty local path means the photo is only on the server, so it is fetched at width
			// 120 with a key built from its server name; otherwise the local file is decoded on
			// every bind.
			if (TextUtils.isEmpty(item.getPath())) {
				imageLoader.displayImage(UIHelper.buildImageUrlWidth(item.getServerName(), 120), holder.contentView,
						"icon_" + item.getServerName());
			} else {
				Bitmap b = BitmapLoader.decodeSampledBitmap(item.getPath());
				holder.contentView.setBackgroundDrawable(new BitmapDrawable(ctx.getResources(), b));
			}
			switch (item.getStatus()) {
			case 1: // uploading
				holder.coverView.setVisibility(View.VISIBLE);
				holder.coverView.setText("上传中...");
				holder.coverView.setTextColor(Color.argb(255, 255, 255, 255));
				holder.deleteButton.setVisibility(View.GONE);
				break;
			case 2: // upload failed
				holder.coverView.setVisibility(View.VISIBLE);
				holder.coverView.setText("上传失败");
				holder.coverView.setTextColor(Color.argb(255, 255, 0, 0));
				holder.deleteButton.setVisibility(View.GONE);
				break;
			case 3: // uploaded
				holder.coverView.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				break;
			}
		}
		// 上传失败时，点击图片重新上传
		holder.coverView.setTag(position);
		holder.coverView.setOnClickListener(this);
		// Positions are stored on all three clickable views on every bind so onClick reads the
		// current row even from recycled views.
		holder.addButton.setTag(position);
		holder.addButton.setOnClickListener(this);
		holder.deleteButton.setTag(position);
		holder.deleteButton.setOnClickListener(this);
		return convertView;
	}

	private static JoinPoint.StaticPart onClickPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("MultiplePhotoAdapter.java", MultiplePhotoAdapter.class);
		onClickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.certify.adapter.MultiplePhotoAdapter",
						"android.view.View", "v", "", "void"), 175);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
			try {
				Message msg = Message.obtain();
				int position = (Integer) v.getTag();
				msg.arg1 = position;
				switch (v.getId()) {
				case R.id.item_multiple_photo_cover_layout:
					MultiplePhotoBean item = items.get(position);
					// A tap on the overlay asks for an upload only when the photo is in status 2.
					if (item.getStatus() == 2) {
						msg.what = 256;
					}
					break;
				case R.id.item_multiple_photo_btn_add:
					// This check confirms the tap came from the placeholder position before an add
					// is requested.
					if (position == items.size()) {
						msg.what = 256;
					}
					break;
				case R.id.item_multiple_photo_btn_delete:
					msg.what = 257;
					break;
				}
				// The message is sent whichever case matched; a case that sets no what leaves it
				// at the default of 0.
				handler.sendMessage(msg);
			} finally {
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static class MultiplePhotoHolder {
		RelativeLayout layout;
		ImageView contentView;
		LinearLayout deleteButton;
		TextView coverView;
		LinearLayout addButton;// 占位的添加按钮
	}
}
