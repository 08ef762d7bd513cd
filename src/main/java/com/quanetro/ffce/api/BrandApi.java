/*
 * Sends brand requests: brand listings, favourites, creating and editing brands, requirement
 * forms, and intention broadcasts and their records. Three paths are local constants; the rest
 * come from shared SubjectBrandUrls templates. For those, an id is substituted with String.replace
 * before the URL goes to OkHttpManager along with the bean and the callback. Methods differ in the
 * token they replace, "s%" in some and "%s" in others, and String.replace matches only that exact
 * text. The lazily created singleton carries no request state.
 */
package com.quanetro.ffce.api;

import android.content.Context;

import com.quanetro.ffce.business.brand.bean.BrandContactsRequestBean;
import com.quanetro.ffce.business.brand.bean.BrankRequireRequestBean;
import com.quanetro.ffce.business.personal.model.NewBrandEditRequestBean;
import com.quanetro.ffce.business.personal.model.NewBrandRequestBean;
import com.quanetro.ffce.business.personal.model.ProjectRequDeactivateBean;
import com.quanetro.ffce.business.personal.model.RequRequestBean;
import com.quanetro.ffce.business.publish.bean.PublishBrandEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;

import java.util.HashMap;

/**品牌API集合*/
public class BrandApi {

	private static BrandApi instance;
	
	public static final String indexBrandPath = HostUrls.getUserCenterUrl()+"index/brand";
	
	public static final String vthirdBrandPath = HostUrls.getUserCenterUrl()  + "index/vthird/brand";//VThird品牌拉取
	public static final String favoriteBrandsPath = HostUrls.getUserCenterUrl()  + "user/favorites/brands";//品牌收藏拉取
	public static final String newsOptionPath = HostUrls.getUserCenterUrl()  + "news/opt/entries";

	/**
	 * Synchronized lazy creation: the first caller builds the instance and all later callers share
	 * it.
	 */
	public static synchronized BrandApi getInstance(){
		if(instance == null){
			synchronized (BrandApi.class) {
				if(instance == null){
					instance = new BrandApi();
				}
			}
		}
		return instance;
	}
	
	/***
	 * VThird品牌拉取
	 * @param context
	 * @param okHttpCallback
	 */
	public void fetchVthirdBrands(Context context, OkHttpCallback okHttpCallback) {
		OkHttpManager.getAsync(context, vthirdBrandPath, okHttpCallback);
	}
	
	/***
	 * VThird品牌收藏拉取
	 * @param context
	 * @param okHttpCallback
	 */
	public void fetchFavoriteBrands(Context context, OkHttpCallback okHttpCallback) {
		// The favourites request posts an empty map as its body, so no filter fields are sent.
		HashMap<String,String> requestBean = new HashMap<String,String>();
		OkHttpManager.postJson(context, favoriteBrandsPath, requestBean, okHttpCallback);
	}
	
	/** 新增品牌*/
	public void createBrand(final Context context, NewBrandRequestBean requestBean,OkHttpCallback okHttpCallback) {
		OkHttpManager.postJson(context, SubjectBrandUrls.brandsUrl, requestBean, okHttpCallback);
	}
	
	/**编辑主页*/
	public void editBrand(final Context context, String id, NewBrandEditRequestBean requestBean,OkHttpCallback okHttpCallback) {
		// Every occurrence of the exact token s% in brandOptEntityUrl is replaced by id before the
		// edit bean is posted.
		OkHttpManager.postJson(context, SubjectBrandUrls.brandOptEntityUrl.replace("s%", id), requestBean, okHttpCallback);
	}

	/**更新品牌*/
	public void updateBrand(final Context context, String id, NewBrandRequestBean requestBean, OkHttpCallback okHttpCallback) {
		// Updates go out as a PUT to the per-brand template, while createBrand POSTs to brandsUrl
		// with no id.
		OkHttpManager.putJson(context, SubjectBrandUrls.brandUrl.replace("s%", id), requestBean, okHttpCallback);
	}
	
	/**品牌编辑前的数据拉取*/
	public void fetchBrandDetail(final Context context, String id, OkHttpCallback okHttpCallback) {
		OkHttpManager.getAsync(context, SubjectBrandUrls.brandViewUrl.replace("s%", id), okHttpCallback);
	}
	
	/**品牌需求的提交*/
	public void submitBrandRequest(final Context context, String id,RequRequestBean requestBean,  OkHttpCallback okHttpCallback) {
		OkHttpManager.postJson(context, SubjectBrandUrls.brandRequirementViewUrl.replace("s%", id), requestBean,  okHttpCallback);
	}
	

	
	/**品牌需求表单数据的拉取（永久、部分失效、全部失效）*/
	public void fetchBrandRequirements(final Context context, String id,  OkHttpCallback okHttpCallback) {
		// Here the token is %s; a null id makes String.replace throw NullPointerException before
		// any request is sent.
		OkHttpManager.getAsync(context, SubjectBrandUrls.brdRequirementUrl.replace("%s", id), okHttpCallback);
	}
	
	/**品牌需求表单（永久、部分失效、全部失效）的提交*/
	public void deactivateProject(final Context context, String projectId, ProjectRequDeactivateBean requestBean, OkHttpCallback okHttpCallback) {
			// The deactivation bean is sent as a PUT to the form template filled with projectId.
			OkHttpManager.putJson(context, SubjectBrandUrls.brdRequirementFormUrl.replace("%s", projectId), requestBean, okHttpCallback);
		
	}
	
	/**品牌发布的更新*/
	public void updatePublishBrand(Context context, String id, PublishBrandEntity entity, OkHttpCallback okHttpCallback) {
        // The publish entity is the PUT body for brdRequirementRefUrl filled with id.
        OkHttpManager.putJson(context, SubjectBrandUrls.brdRequirementRefUrl.replace("%s", id), entity, okHttpCallback);
	}
	
	/**品牌意向需求表单的提交*/
	public void submitBrandRequire(final Context context, String id,  BrankRequireRequestBean requestBean, OkHttpCallback okHttpCallback) {
		OkHttpManager.postJson(context, SubjectBrandUrls.brandRequirementViewTemplateUrl.replace("%s", id), requestBean, okHttpCallback);
	}
	
	
	/**品牌意向广播发送 */
	public void submitBrandContacts(final Context context, String id,  BrandContactsRequestBean requestBean, OkHttpCallback okHttpCallback) {
		// Broadcasts are posted to the user contacts template, while fetchBrandContacts reads from
		// the brand broadcast intention template with the same kind of id.
		OkHttpManager.postJson(context, SubjectBrandUrls.userContactsUrl.replace("%s", id), requestBean, okHttpCallback);
	}

	
	/**获取品牌意向广播*/
	public void fetchBrandContacts(final Context context, String id, OkHttpCallback okHttpCallback) {
		OkHttpManager.getAsync(context, SubjectBrandUrls.brandBroadcastIntentionUrl.replace("%s", id), okHttpCallback);
	}
	
	/**获取品牌广播历史*/
	public void fetchBrandRecords(final Context context, String id, OkHttpCallback okHttpCallback) {
		// Records are read from subjectBroadcastIntentionUrl filled with id.
		OkHttpManager.getAsync(context, SubjectBrandUrls.subjectBroadcastIntentionUrl.replace("%s", id), okHttpCallback);
	}
}
