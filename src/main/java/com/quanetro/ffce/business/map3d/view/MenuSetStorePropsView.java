/*
 * Holds the store property panel controls for rotating, zooming and pushing. After inflation it
 * finds an angle field with a rotate button, and a distance field with a zoom radio group, its two
 * radio buttons and a zoom button. It also finds a distance field with a push button.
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
 * 菜单  用于更改店铺的信息 比如 更改平移 缩放
 *
 */
public class MenuSetStorePropsView extends LinearLayout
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
	
	public MenuSetStorePropsView(Context context)
	{
		super(context);
	}
	
	public MenuSetStorePropsView(Context context, AttributeSet attrs)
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
	 * Uses the same ids as MenuViewCameraControlView. findViewById searches only this view's own
	 * subtree, so the two panels bind separate widgets, and a missing id leaves its field null.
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
	
}
