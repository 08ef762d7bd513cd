/*
 * Holds the controls of the positioning panel: once inflated it finds a floor number field with
 * its button, an update button, x and y fields and a response TextView, and exposes each through a
 * getter. Reading and parsing the typed values is left to whoever holds the view.
 */
package com.quanetro.ffce.business.map3d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * 用于定位的视图
 * 
 */
public class MapMenuLocationView extends LinearLayout
{
	private TextView mapEventListenerResponse;
	//楼层号码
	private EditText locationFloorEdit ;
	//更改楼层号码
	private Button locationFloorBtn ;
	//更新定位
	private Button locationUpdateBtn ;
	//控件x y 
	private EditText locationXEdit;
	private EditText locationYEdit;
	public MapMenuLocationView(Context context)
	{
		super(context);
	}

	public MapMenuLocationView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		bindViews();
	}
	
	/**
	 * Runs from onFinishInflate, so every field is null before that. An id absent from the layout
	 * also leaves its field null.
	 */
	private void bindViews()
	{
		mapEventListenerResponse = (TextView) findViewById(R.id.map_event_listener_response);
		locationFloorEdit = (EditText) findViewById(R.id.location_floor);
		locationFloorBtn = (Button) findViewById(R.id.location_floor_btn);
		locationUpdateBtn = (Button) findViewById(R.id.updataLocation);
		locationXEdit = (EditText) findViewById(R.id.location_x);
		locationYEdit = (EditText) findViewById(R.id.location_y);
	}

	public TextView getMapEventListenerResponse()
	{
		return mapEventListenerResponse;
	}

	public EditText getLocationFloorEdit()
	{
		return locationFloorEdit;
	}

	public Button getLocationFloorBtn()
	{
		return locationFloorBtn;
	}

	public Button getLocationUpdateBtn()
	{
		return locationUpdateBtn;
	}

	/**
	 * Returns the raw field, so empty or non-numeric text reaches the caller unchanged.
	 */
	public EditText getLocation_x()
	{
		return locationXEdit;
	}

	public EditText getLocation_y()
	{
		return locationYEdit;
	}
	
}
