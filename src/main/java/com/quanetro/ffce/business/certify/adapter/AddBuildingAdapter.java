/*
 * Lists a building's floor entries, each row showing a name and an image decoded from a local file
 * path. The list passed to the constructor is kept by reference and read directly by getCount,
 * getItem and getView, so changes to it appear once the host calls notifyDataSetChanged. Row views
 * are recycled through a holder stored in the view tag. Clicks received by onClick are only
 * reported to an analytics aspect as an AspectJ join point.
 */
package com.quanetro.ffce.business.certify.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.bean.AddBuildingBean;
import com.quanetro.ffce.util.BitmapLoader;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AddBuildingAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The same list object the caller passed in; getView indexes it by row position, so every
	 * position must stay below its size.
	 */
	private ArrayList<AddBuildingBean> items;

	public AddBuildingAdapter(Context context, ArrayList<AddBuildingBean> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddBuildingHolder holder;
		// A null convertView means no recycled row is available, so the layout is inflated once
		// and its child views are cached in a holder to avoid findViewById when the row is reused.
		if (convertView == null) {
			holder = new AddBuildingHolder();
			convertView = inflater.inflate(R.layout.item_floor_industry, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_add_building_name);
			holder.contentView = (ImageView) convertView.findViewById(R.id.item_add_building_content);
			convertView.setTag(holder);
		} else {
			holder = (AddBuildingHolder) convertView.getTag();
		}
		AddBuildingBean item = items.get(position);
		holder.nameView.setText(item.getName());
		// The image is decoded from the path on every bind, including when a recycled row is shown
		// again.
		Bitmap bitmap = BitmapLoader.decodeSampledBitmap(item.getPath());
		holder.contentView.setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
		return convertView;
	}

	private static JoinPoint.StaticPart onClickPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		// The static part describing the onClick execution is built once in the class initializer
		// and shared by every click.
		Factory factory = new Factory("BuildingAdapter.java", AddBuildingAdapter.class);
		onClickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.certify.adapter.BuildingAdapter",
						"android.view.View", "v", "", "void"), 95);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		} catch (Throwable undeclared) {
			// rethrow lets checked throwables from the aspect pass through unchanged even though
			// onClick declares none.
			throw rethrow(undeclared);
		}
	}

	// Rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static class AddBuildingHolder {
		TextView nameView;
		ImageView contentView;
	}
}
