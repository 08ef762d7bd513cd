/*
 * Holds the controls of the floor selection panel: after inflation it finds a text listing all
 * floors, a floor field with its button, a text for that button's result and a general response
 * text, and hands each out through a getter.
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
 * 用于选择楼层的视图
 */
public class MapMenuSelectFloorView extends LinearLayout
{
	private TextView mapEventListenerResponse;
	//显示楼层列表
	private TextView allFloors;
	//控制 选择某一层
	private EditText selectFloorEdit;
	private Button selectFloorBtn;
	//返回结果
	private TextView selectFloorBtnResponse;

	public MapMenuSelectFloorView(Context context)
	{
		super(context);
	}

	public MapMenuSelectFloorView(Context context, AttributeSet attrs)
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
	 * Called only from onFinishInflate, when the children exist. A missing id leaves its field
	 * null.
	 */
	private void bindViews()
	{
		selectFloorEdit = (EditText) findViewById(R.id.select_floor);
		selectFloorBtn = (Button) findViewById(R.id.select_floor_btn);
		selectFloorBtnResponse = (TextView) findViewById(R.id.select_floor_response);
		allFloors = (TextView) findViewById(R.id.all_floors);
		mapEventListenerResponse = (TextView) findViewById(R.id.map_event_listener_response);
	}

	public EditText getSelectFloorEdit()
	{
		return selectFloorEdit;
	}

	public Button getSelectFloorBtn()
	{
		return selectFloorBtn;
	}

	/**
	 * Kept apart from the general response text, so the floor button's result has a place of its
	 * own.
	 */
	public TextView getSelectFloorBtnResponse()
	{
		return selectFloorBtnResponse;
	}

	public TextView getAllFloors()
	{
		return allFloors;
	}

	public TextView getMapEventListenerResponse()
	{
		return mapEventListenerResponse;
	}
}
