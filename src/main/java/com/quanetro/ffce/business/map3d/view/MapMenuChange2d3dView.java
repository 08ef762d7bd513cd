/*
 * Holds the controls of the 2D/3D switch panel: when XML inflation finishes, it finds one response
 * TextView and two mode buttons among its children and hands them out through getters, so the
 * owning screen can attach listeners and show results.
 */
package com.quanetro.ffce.business.map3d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * 用于显示2D 3D
 *
 */
public class MapMenuChange2d3dView extends LinearLayout
{
	private TextView mapEventListenerResponse;
	
	/**
	 * 2D地图 状态切换
	 */
	private Button twoDimenModeBtn;

	/**
	 * 3D地图  状态切换
	 */
	private Button threeDimenModeBtn;

	
	public MapMenuChange2d3dView(Context context)
	{
		super(context);
	}

	public MapMenuChange2d3dView(Context context, AttributeSet attrs)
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
	 * Must run after inflation. Before that every field is null, and a field also stays null when
	 * the layout lacks its id, so the getters then return null.
	 */
	private void bindViews()
	{
		mapEventListenerResponse = (TextView) findViewById(R.id.map_event_listener_response);
		twoDimenModeBtn = (Button) findViewById(R.id.two_dimen_mode);
		threeDimenModeBtn = (Button) findViewById(R.id.three_dimen_mode);
	}

	public TextView getMapEventListenerResponse()
	{
		return mapEventListenerResponse;
	}

	public Button getTwoDimenModeBtn()
	{
		return twoDimenModeBtn;
	}

	public Button getThreeDimenModeBtn()
	{
		return threeDimenModeBtn;
	}
}
