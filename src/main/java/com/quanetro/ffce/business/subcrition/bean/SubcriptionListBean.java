/*
 * Turns a paged JSON response (page.result) into one instance per element. The nested province and
 * city objects are flattened into name and id strings, the names in the businessTypes array are
 * joined with "/", and the numeric type code is mapped to a Chinese label. Parse errors are
 * swallowed, so the caller always gets a list, possibly a short one.
 */
package com.quanetro.ffce.business.subcrition.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我认购的商铺列表bean
 * 
 */
public class SubcriptionListBean implements Serializable {

	public String subjectId;
	public String subjectName;
	public String provinceName;
	public String cityName;
	public String subjectPicture;
	public String isNew;
	/**
	 * Starts as "" so the loop below can append with +=; without this initializer the first append
	 * would produce text beginning with "null".
	 */
	public String businessTypesStr = "";
	public String typeStr;
	public String id;
	public String provinceId;
	public String cityId;
	public int type;
	public double propertyArea;

	/**
	 * A missing page, province, city or businessTypes value comes back as null from optJSONObject
	 * or optJSONArray, and the NullPointerException is caught below. The list then holds only the
	 * beans completed before that element.
	 */
	public List<SubcriptionListBean> resolveJsonToList( String json ) {
		List<SubcriptionListBean> result = new ArrayList<SubcriptionListBean>();

		try {
			JSONObject object = new JSONObject( json );
			JSONObject pageObject = object.optJSONObject( "page" );
			JSONArray resultArray = pageObject.optJSONArray( "result" );

			for ( int i = 0; i < resultArray.length(); i++ ) {
				JSONObject subcriptionObj = resultArray.optJSONObject( i );
				SubcriptionListBean bean = new SubcriptionListBean();
				bean.subjectId = subcriptionObj.optString( "subjectId" );
				bean.subjectName = subcriptionObj.optString( "subjectName" );
				bean.id = subcriptionObj.optString( "id" );

				JSONObject proObj = subcriptionObj.optJSONObject( "province" );
				bean.provinceName = proObj.optString( "name" );
				bean.provinceId = proObj.optString( "id" );

				JSONObject cityObj = subcriptionObj.optJSONObject( "city" );
				bean.cityName = cityObj.optString( "name" );
				bean.cityId = cityObj.optString( "id" );

				bean.subjectPicture = subcriptionObj.optString( "subjectPicture" );
				bean.isNew = subcriptionObj.optString( "isNew" );

				JSONArray subCorArray = subcriptionObj.optJSONArray( "businessTypes" );
				for ( int j = 0; j < subCorArray.length(); j++ ) {
					JSONObject subCorObj = subCorArray.optJSONObject( j );
					// With names A and B this builds "A/B/", and the trim below leaves "A/B"; an
					// empty array keeps "" and the trim is skipped.
					bean.businessTypesStr += subCorObj.optString( "name" ) + "/";
				}
				// Drop the trailing separator
				if ( bean.businessTypesStr.length() > 0 ) {
					bean.businessTypesStr = bean.businessTypesStr.substring( 0, bean.businessTypesStr.length() - 1 );
				}
				bean.type = subcriptionObj.optInt( "type" );
				bean.propertyArea = subcriptionObj.optDouble( "propertyArea" );
				// Codes outside 1 to 6, including the 0 that optInt returns when type is absent,
				// leave typeStr null.
				if ( bean.type == 1 ) {
					bean.typeStr = "加盟代理";
				} else if ( bean.type == 2 ) {
					bean.typeStr = "拓展计划";
				} else if ( bean.type == 3 ) {
					bean.typeStr = "商铺招商";
				} else if ( bean.type == 4 ) {
					bean.typeStr = "业态招商";
				} else if ( bean.type == 5 ) {
					bean.typeStr = "会展资源招商";
				} else if ( bean.type == 6 ) {
					bean.typeStr = "广告位招商";
				}
				result.add( bean );
			}
		} catch ( Exception e ) {
		}
		return result;
	}

}
