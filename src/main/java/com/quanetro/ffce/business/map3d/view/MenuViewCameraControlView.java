/*
 * Holds the camera control panel. After inflation it finds an angle field with a rotate button,
 * and a distance field with a zoom radio group, its zoom in and zoom out buttons and a zoom
 * button. It also finds a distance field with a push button, and the getters hand each control to
 * the owning screen so it can read values and attach listeners.
 */
package com.quanetro.ffce.business.map3d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quanetro.ffce.R;

/**
 * 菜单  用于更改摄像机视图的角度
 *
 */
public class MenuViewCameraControlView extends LinearLayout
{
	//更改平面旋转 用到的 xml的控件
	/**
	 * 请输入对应的角度值
	 */
	private EditText rotateAngleEdit ;
	/**
	 * 旋转按钮
	 */
	private Button rotateBtn ;
	
	//更改缩放 用到的 xml的控件
	/**
	 * 用于设置距离
	 */
	private EditText zoomInOutDistanceEdit ;
	/**
	 * 用于设置 放大还是缩小操作
	 */
	private RadioGroup radioGroup ;
	/**缩小操作*/
	private RadioButton radioZoomOut;
	/**放大操作*/
	private RadioButton radioZoomIn;
	/**
	 * 缩放按钮
	 */
	private Button zoomInOutBtn ;
	
	//拖动操作用到的xml的控件
	/**
	 * 用来设置距离
	 */
	private EditText pushDistanceEdit;
	private Button pushBtn ;
	
	public MenuViewCameraControlView(Context context)
	{
		super(context);
	}
	
	public MenuViewCameraControlView(Context context, AttributeSet attrs)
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
	 * Uses the same ids as MenuSetStorePropsView. findViewById searches only this view's subtree,
	 * so each panel binds its own widgets. The fields stay null until this runs from
	 * onFinishInflate.
	 */
	private void bindViews()
	{
		rotateAngleEdit = (EditText) findViewById(R.id.rotate_angle);
		rotateBtn = (Button) findViewById(R.id.rotate_btn);
		
		zoomInOutDistanceEdit = (EditText) findViewById(R.id.zoom_in_out_distance);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioZoomOut = (RadioButton) findViewById(R.id.radio_zoom_out);
		radioZoomIn = (RadioButton) findViewById(R.id.radio_zoom_in);
		zoomInOutBtn = (Button) findViewById(R.id.zoom_in_out_btn);
		
		pushDistanceEdit = (EditText) findViewById(R.id.push_distance);
		pushBtn = (Button) findViewById(R.id.push_btn);
	}

	public EditText getRotateAngle()
	{
		return rotateAngleEdit;
	}

	public Button getRotateBtn()
	{
		return rotateBtn;
	}

	public EditText getZoomInOutDistance()
	{
		return zoomInOutDistanceEdit;
	}

	/**
	 * Exposes both the group and its two buttons, so a caller can tell which zoom direction is
	 * selected from either one.
	 */
	public RadioGroup getRadioGroup()
	{
		return radioGroup;
	}

	public RadioButton getRadioZoomOut()
	{
		return radioZoomOut;
	}

	public RadioButton getRadioZoomIn()
	{
		return radioZoomIn;
	}

	public Button getZoomInOutBtn()
	{
		return zoomInOutBtn;
	}

	/**
	 * Returns the push distance field.
	 */
	public EditText getPushAngle()
	{
		return pushDistanceEdit;
	}

	public Button getPushBtn()
	{
		return pushBtn;
	}
	
}
