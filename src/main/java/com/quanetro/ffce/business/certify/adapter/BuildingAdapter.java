/*
 * Shows a list of buildings, each row holding the building name, a delete button and a nested list
 * of its floors backed by a fresh AddBuildingAdapter. Row widgets carry the row position in their
 * tags, and the click callbacks turn that position into a Message sent to the Handler given to the
 * constructor, leaving the handler's owner to act on it. Each callback builds an AspectJ join
 * point and hands it to an analytics aspect in a finally block. setBuildings replaces the data and
 * refreshes the list.
 */
package com.quanetro.ffce.business.certify.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;
import com.quanetro.ffce.business.certify.bean.BuildingBean;
import com.quanetro.ffce.ui.view.FitWindowListView;
import com.sensorsdata.analytics.android.runtime.AdapterViewOnItemClickListenerAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BuildingAdapter extends BaseAdapter implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Context ctx;
	private Handler handler;
	private LayoutInflater inflater;
	/**
	 * Starts empty and is replaced, not copied, by setBuildings.
	 */
	private ArrayList<BuildingBean> buildings;

	public BuildingAdapter(Context ctx, Handler handler) {
		this.ctx = ctx;
		this.handler = handler;
		inflater = LayoutInflater.from(ctx);
		buildings = new ArrayList<BuildingBean>();
	}

	/**
	 * 设置楼层行业
	 */
	public void setBuildings(ArrayList<BuildingBean> array) {
		// With null, clear() empties whatever list is currently held, which after an earlier
		// non-null call is the caller's own array; otherwise the given list is kept by reference.
		if (array == null) {
			buildings.clear();
		} else {
			buildings = array;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return buildings.size();
	}

	@Override
	public Object getItem(int position) {
		return buildings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BuildingHolder holder;
		if (convertView == null) {
			holder = new BuildingHolder();
			convertView = inflater.inflate(R.layout.item_building, null);
			holder.deleteView = (LinearLayout) convertView.findViewById(R.id.item_building_delete);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_building_name);
			holder.listView = (FitWindowListView) convertView.findViewById(R.id.item_building_listview);
			convertView.setTag(holder);
		} else {
			holder = (BuildingHolder) convertView.getTag();
		}
		BuildingBean item = buildings.get(position);
		holder.nameView.setText(item.getName());
		// A new floor adapter is built on every bind, so a recycled row never keeps the floors of
		// the building it showed before.
		AddBuildingAdapter adapter = new AddBuildingAdapter(ctx, item.getFloors());
		holder.listView.setAdapter(adapter);
		// Both tags are reset on every bind because a recycled row would otherwise report the
		// position of the building it showed earlier.
		holder.deleteView.setTag(position);
		holder.listView.setTag(position);
		holder.deleteView.setOnClickListener(this);
		holder.listView.setOnItemClickListener(this);

		return convertView;
	}

	private static JoinPoint.StaticPart onClickPoint = null;
	private static JoinPoint.StaticPart onItemClickPoint = null;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("FloorIndustryAdapter.java", BuildingAdapter.class);
		onClickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.quanetro.ffce.business.certify.adapter.FloorIndustryAdapter",
						"android.view.View", "v", "", "void"), 108);
		onItemClickPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onItemClick", "com.quanetro.ffce.business.certify.adapter.FloorIndustryAdapter",
						"android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"),
				122);
	}

	@Override
	public void onClick(View v) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onClickPoint, this, this, v);
			try {
				Message msg;
				// The tag holds the building index stored in getView; the cast unboxes it, so the
				// view must carry an Integer tag.
				int position = (Integer) v.getTag();
				msg = Message.obtain();
				msg.arg1 = position;
				// Only the delete button id sets what here.
				switch (v.getId()) {
				case R.id.item_building_delete:
					// delete building
					msg.what = 37;
					break;
				}
				handler.sendMessage(msg);
			} finally {
				// Runs after the message is sent, or after an exception, so each click is still
				// reported to the analytics aspect.
				ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
			}
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			JoinPoint joinPoint = Factory.makeJP(onItemClickPoint, this, this,
					new Object[] { parent, view, Conversions.intObject(position), Conversions.longObject(id) });
			try {
				Message msg;
				// The position argument is overwritten with the outer building index stored on the
				// nested list, so arg1 names the building rather than the floor tapped; for
				// example a tap on any floor of the third building gives arg1 = 2.
				position = (Integer) parent.getTag();
				msg = Message.obtain();
				msg.arg1 = position;
				// floor item clicked within a building
				msg.what = 38;
				handler.sendMessage(msg);
			} finally {
				AdapterViewOnItemClickListenerAspectj.aspectOf().onItemClickAOP(joinPoint);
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

	static class BuildingHolder {
		LinearLayout deleteView;
		TextView nameView;
		FitWindowListView listView;
	}
}
