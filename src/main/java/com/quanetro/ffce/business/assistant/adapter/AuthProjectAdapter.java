/*
 * Binds a list of squares to rows that show the square name, a "province-city" line and a rounded
 * head image. setSquares replaces the backing list and asks the list to redraw. getView reuses
 * rows through a ViewHolder kept as the row's tag, so a recycled row only has its text and image
 * rebound.
 */
package com.quanetro.ffce.business.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.assistant.bean.EvaluationResultResponseBean.SquareBody;
import com.quanetro.ffce.util.ImageLoaderHelper;
import com.quanetro.ffce.ui.UIHelper;

import java.util.ArrayList;

public class AuthProjectAdapter extends BaseAdapter {

	/**
	 * Replaced by reference in setSquares, not copied, so the adapter reads the caller's list
	 * directly.
	 */
	private ArrayList<SquareBody> squares;
	private LayoutInflater inflater;

	public AuthProjectAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		squares = new ArrayList<SquareBody>();
	}

	/**
	 * A null argument empties the list already held, which may be a list a caller passed in
	 * earlier. Any other list, empty or not, becomes the new backing list as is.
	 */
	public void setSquares(ArrayList<SquareBody> squares) {
		if (squares == null) {
			this.squares.clear();
		} else {
			this.squares = squares;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return squares.size();
	}

	@Override
	public Object getItem(int position) {
		return getSquare(position);
	}

	/**
	 * Returns null only when the list is empty; with a non-empty list an out-of-range position
	 * still throws from ArrayList.get.
	 */
	public SquareBody getSquare(int position) {
		SquareBody square = null;
		if (squares.size() > 0) {
			square = squares.get(position);
		}
		return square;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.auth_pick_project, null, false);
			holder.headView = (ImageView) convertView.findViewById(R.id.auth_pick_head);
			holder.nameView = (TextView) convertView.findViewById(R.id.auth_pick_name);
			holder.cityView = (TextView) convertView.findViewById(R.id.auth_pick_city);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 数据获取
		SquareBody square = getSquare(position);
		// 数据绘制
		holder.nameView.setText(square.getSquareName());
		// Example: province "Hebei" and city "Baoding" give "Hebei-Baoding".
		String city = square.getProvinceName() + "-" + square.getCityName();
		holder.cityView.setText(city);
		String imageUrl = square.getSubjectPicure();
		// The stored picture path is turned into a full URL by UIHelper before the rounded
		// display.
		ImageLoaderHelper.displayRounded(UIHelper.buildImageUrl(imageUrl), holder.headView);

		return convertView;
	}

	class ViewHolder {
		ImageView headView;
		TextView nameView;
		TextView cityView;
	}
}
