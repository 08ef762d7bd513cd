/*
 * Requests big-data records for cities and subjects and submits entrust requests. Each lookup
 * fills an id into a path template and passes the URL and callback to OkHttpManager. The paths are
 * built from the user-center base once, at class initialization, and the singleton holds no
 * request state.
 */
package com.quanetro.ffce.api;

import android.content.Context;

import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

/***
 * 大数据接口<br/>
 */
public class BigDataApi {
	private static BigDataApi instance;
	
	public static final String cityPath = HostUrls.getUserCenterUrl() + "bigdata/cities/%s";
	public static final String subjectPath = HostUrls.getUserCenterUrl() + "bigdata/subjects/%s";
	public static final String subjectAroundPath = HostUrls.getUserCenterUrl() + "bigdata/subjects/%s/around";
	
	
	public static final String entrustBigDataPath = HostUrls.getUserCenterUrl() + "entrusts/entrust/big/data";

	public static final String subjectPartnerPath = HostUrls.getUserCenterUrl() + "bigdata/subjects/%s/partner";

	
	/**
	 * Synchronized, so the first caller creates the instance and every later caller gets the same
	 * one.
	 */
	public static synchronized BigDataApi getInstance() {
		if(instance == null){
			synchronized (BigDataApi.class) {
				if(instance == null){
					instance = new BigDataApi();
				}
			}
		}
		return instance;
	}
	
	/** 获取城市信息 */
	public void fetchCityData(Context context, String cityId, OkHttpCallback handler){
		OkHttpManager.getAsync(context, cityPath.replace("%s", cityId), handler);
	}
	
	/** 获取商圈信息 */
	public void fetchSubjectData(Context context, String subjectId, OkHttpCallback handler){
		OkHttpManager.getAsync(context, subjectPath.replace("%s", subjectId), handler);
	}

	/** 获取商圈周边信息 */
	public void fetchSubjectAround(Context context, String cityId, OkHttpCallback handler){
		// The cityId argument is what fills the %s of the subjects/%s/around template.
		OkHttpManager.getAsync(context, subjectAroundPath.replace("%s", cityId), handler);
	}
	

	/** 委托获取大数据信息 */
	public void submitEntrustSource(Context context,String cityId, OkHttpCallback handler){
		 // The body is a one-entry map holding only source; submitEntrust posts to the same path
		 // with name and address added.
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("source", cityId);
		 OkHttpManager.postJson(context, entrustBigDataPath, params, handler);
	}
	
	public void submitEntrust(Context context,String cityId,String title,String subTitle, OkHttpCallback handler){
		 // Each call builds a fresh map, e.g. ("5", "Mall", "Road 1") sends source=5, name=Mall,
		 // address=Road 1.
		 Map<String, String> params = new HashMap<String, String>();
		 params.put("source", cityId);
		 params.put("name", title);
		 params.put("address", subTitle);
		 
		 OkHttpManager.postJson(context, entrustBigDataPath, params, handler);
	}
	
	//获取商圈合作状态信息
	public void fetchSubjectPartner(Context context, String subjectId, OkHttpCallback handler){

		OkHttpManager.getAsync(context, subjectPartnerPath.replace("%s", subjectId), handler);
	}

	
	
}
