/*
 * Holds the controls of the camera mode panel: after XML inflation it finds three mode buttons and
 * a response TextView among its children, and the getters hand them to the owning screen, which
 * wires the behaviour.
 */
package com.quanetro.ffce.business.map3d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * 更改相机镜头的视图
 * 
 */
public class MapMenuChangeCameraModeView extends LinearLayout
{
	private TextView mapEventListenerResponse;
	/**
	 * 三种相机模式
	 */
	private Button freeModeBtn ;
	private Button followModeBtn ;
	private Button followBehindModeBtn ;

	public MapMenuChangeCameraModeView(Context context)
	{
		super(context);
	}
	
	public MapMenuChangeCameraModeView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	
	/**
	 * Children exist only once inflation is done, so binding here rather than in a constructor is
	 * what makes the lookups succeed.
	 */
	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		bindViews();
	}
	
	private void bindViews()
	{
		freeModeBtn = (Button) findViewById(R.id.loctaion_free_mode);
		followModeBtn = (Button) findViewById(R.id.loctaion_follow_mode);
		followBehindModeBtn = (Button) findViewById(R.id.loctaion_follow_behind_mode);
		mapEventListenerResponse = (TextView) findViewById(R.id.map_event_listener_response);
	}

	public Button getLoctaionFreeMode()
	{
		return freeModeBtn;
	}

	public Button getLoctaionFollowMode()
	{
		return followModeBtn;
	}

	public Button getLoctaionFollowBehindMode()
	{
		return followBehindModeBtn;
	}

	/**
	 * Returns null until onFinishInflate has run.
	 */
	public TextView getMapEventListenerResponse()
	{
		return mapEventListenerResponse;
	}

}
