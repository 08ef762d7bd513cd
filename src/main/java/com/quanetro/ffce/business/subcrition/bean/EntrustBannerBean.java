/*
 * Parses a JSON response whose "entity" array holds one object per entry, copying nine string
 * fields from each object into a new instance. The object that calls resolveJsonToList serves only
 * as the parser, and its own fields are left unset.
 */
package com.quanetro.ffce.business.subcrition.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntrustBannerBean extends BaseBean {
	public String beginTime;
	public String category;
	public String endTime;
	public String isDefault;
	public String isLogin;
	public String picId;
	public String referenceAuth;
	public String url;
	public String weight;

	/**
	 * optString gives "" for a missing key. Any exception, such as an absent "entity" array or an
	 * element that is not an object, stops the loop quietly, and the method returns the beans
	 * added so far, which may be none.
	 */
	public List<EntrustBannerBean> resolveJsonToList( String response ) {
		List<EntrustBannerBean> list = new ArrayList<EntrustBannerBean>();
		try {
			JSONObject rootObject = new JSONObject( response );
			JSONArray array = rootObject.optJSONArray( "entity" );

			for ( int i = 0; i < array.length(); i++ ) {
				JSONObject object = array.optJSONObject( i );
				EntrustBannerBean bean = new EntrustBannerBean();
				bean.beginTime = object.optString( "beginTime" );
				bean.category = object.optString( "category" );
				bean.endTime = object.optString( "endTime" );
				bean.isDefault = object.optString( "isDefault" );
				bean.isLogin = object.optString( "isLogin" );
				bean.picId = object.optString( "picId" );
				bean.referenceAuth = object.optString( "referenceAuth" );
				bean.url = object.optString( "url" );
				bean.weight = object.optString( "weight" );

				list.add( bean );
			}
		} catch ( Exception e ) {
		}
		return list;
	}
}
