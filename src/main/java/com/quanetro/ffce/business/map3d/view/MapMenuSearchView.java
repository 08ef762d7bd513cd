/*
 * Holds the controls of the search panel: after inflation it finds a keyword field, a
 * filter-duplicates check box, a search button, two result containers and two response TextViews,
 * all exposed through getters. The containers and texts form one pair for search tips and one pair
 * for full results.
 */
package com.quanetro.ffce.business.map3d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanetro.ffce.R;

/**
 * 搜索条件页面视图
 */
public class MapMenuSearchView extends LinearLayout
{
	/**
	 * There are two containers: one for full search results and one for tips. Each pairs with one
	 * of the response TextViews below.
	 */
	private LinearLayout searchResultLayout ;
	private LinearLayout searchTipsResultLayout ;
	private Button searchBtn;
	//是否过滤重复
	private CheckBox isFilterRepeatCheck ;
	//关键字
	private EditText keyWordEdit;
	private TextView searchTipsResultListenerResponse ;
	private TextView searchResultListenerResponse ;
	public MapMenuSearchView(Context context)
	{
		super(context);
	}

	public MapMenuSearchView(Context context, AttributeSet attrs)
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
	 * Fills every field from the inflated children, so before onFinishInflate the getters return
	 * null.
	 */
	private void bindViews()
	{
		keyWordEdit = (EditText) findViewById(R.id.key_word);
		isFilterRepeatCheck = (CheckBox) findViewById(R.id.is_filter_repeat);
		searchBtn = (Button) findViewById(R.id.search_btn);
		searchResultLayout = (LinearLayout) findViewById(R.id.serach_result_response);
		searchTipsResultLayout = (LinearLayout) findViewById(R.id.serach_tips_result_response);
		searchTipsResultListenerResponse = (TextView) findViewById(R.id.serach_tips_result_listener_response);
		searchResultListenerResponse = (TextView) findViewById(R.id.serach_result_listener_response);
	}
	
	public LinearLayout getSerachResultResponse()
	{
		return searchResultLayout;
	}

	public LinearLayout getSerachTipsResultResponse()
	{
		return searchTipsResultLayout;
	}

	public Button getSearchBtn()
	{
		return searchBtn;
	}

	public CheckBox getIsFilterRepeat()
	{
		return isFilterRepeatCheck;
	}

	public EditText getKeyWordEdit()
	{
		return keyWordEdit;
	}

	/**
	 * Tips and full results each have their own response text, so writing to one does not
	 * overwrite the other.
	 */
	public TextView getSerachTipsResultListenerResponse()
	{
		return searchTipsResultListenerResponse;
	}

	public TextView getSerachResultListenerResponse()
	{
		return searchResultListenerResponse;
	}

}
