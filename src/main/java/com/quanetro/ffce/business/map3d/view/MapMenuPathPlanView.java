/*
 * Holds the controls of the path planning panel: after inflation it finds start and end x, y and z
 * fields, a start button and a response TextView. The getters give these to the owning screen, so
 * it can read the six coordinates and react to the button.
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
 * 用于路径规划的视图
 * 
 */
public class MapMenuPathPlanView extends LinearLayout
{
	//定义开始x y z
	private EditText startXEdit ;
	private EditText startYEdit ;
	private EditText startZEdit ;
	//定义结束x y z
	private EditText endXEdit ;
	private EditText endYEdit ;
	private EditText endZEdit ;
	//开始行路劲规划
	private Button setupPathPlaningBtn ;
	//txt
	private TextView mapEventListenerResponse;
	public MapMenuPathPlanView(Context context)
	{
		super(context);
	}

	public MapMenuPathPlanView(Context context, AttributeSet attrs)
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
	 * Looks up the six coordinate fields, the button and the response text by id. Each stays null
	 * if its id is missing from the inflated layout.
	 */
	private void bindViews()
	{
		startXEdit = (EditText) findViewById(R.id.start_x);
		startYEdit = (EditText) findViewById(R.id.start_y);
		startZEdit = (EditText) findViewById(R.id.start_z);

		endXEdit = (EditText) findViewById(R.id.end_x);
		endYEdit = (EditText) findViewById(R.id.end_y);
		endZEdit = (EditText) findViewById(R.id.end_z);

		setupPathPlaningBtn = (Button) findViewById(R.id.setup_path_planing);
		mapEventListenerResponse = (TextView) findViewById(R.id.map_event_listener_response);
	}
	
	/**
	 * Returns the raw field. The text may be empty or not a number, so the caller must check it
	 * before parsing.
	 */
	public EditText getStart_x()
	{
		return startXEdit;
	}

	public EditText getStart_y()
	{
		return startYEdit;
	}

	public EditText getStart_z()
	{
		return startZEdit;
	}

	public EditText getEnd_x()
	{
		return endXEdit;
	}

	public EditText getEnd_y()
	{
		return endYEdit;
	}

	public EditText getEnd_z()
	{
		return endZEdit;
	}

	public Button getSetupPathPlaning()
	{
		return setupPathPlaningBtn;
	}

	public TextView getMapEventListenerResponse()
	{
		return mapEventListenerResponse;
	}
}
