package com.quanetro.ffce.business.subcrition.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的订阅bean: one subscription, what it is shown as, how many new matches it has, when it last
 * changed (time in ms) and whether it was read. category 1 lists projects, else brands. isSelect
 * is the manage screen's check mark.
 */
public class MySubcriptionBean implements Serializable {

	public long id;
	public int category;
	public String showContent;
	public String lasterNumber;
	public String time;
	public int isRead;
	public boolean isSelect;
	/**
	 * Read from the response by resolveJsonToList: "1" when the user has no subscription at all.
	 */
	public String rowCount = "";

	/**
	 * Reads page.result and the response's rowCount into this instance. A missing "page" or
	 * "result" ends parsing, and only the entries already added are returned.
	 */
	public List<MySubcriptionBean> resolveJsonToList( String json ) {
		List<MySubcriptionBean> result = new ArrayList<MySubcriptionBean>();

		try {
			JSONObject object = new JSONObject( json );
			rowCount = object.optString( "rowCount" );
			JSONObject pageObject = object.optJSONObject( "page" );
			JSONArray resultArray = pageObject.optJSONArray( "result" );

			for ( int i = 0; i < resultArray.length(); i++ ) {
				JSONObject subcriptionObj = resultArray.optJSONObject( i );
				MySubcriptionBean bean = new MySubcriptionBean();
				bean.id = subcriptionObj.optLong( "id" );
				bean.category = subcriptionObj.optInt( "category" );
				bean.showContent = subcriptionObj.optString( "showContent" );
				bean.lasterNumber = subcriptionObj.optString( "lasterNumber" );
				bean.time = subcriptionObj.optString( "time" );
				bean.isRead = subcriptionObj.optInt( "isRead" );
				result.add( bean );
			}
		} catch ( Exception e ) {
		}
		return result;
	}

}
