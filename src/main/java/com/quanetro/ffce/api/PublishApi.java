/*
 * Loads and updates published requirement data for projects, shops and brands. Each method fills
 * an id into a SubjectBrandUrls template by replacing %s and passes the URL to OkHttpManager.
 * Reads are GETs answered through OkHttpCallback, and updates are PUTs of an entity whose reply
 * goes to a BooleanParser. The singleton holds no state between calls.
 */
package com.quanetro.ffce.api;

import android.content.Context;

import com.quanetro.ffce.business.publish.bean.PublishBrandEntity;
import com.quanetro.ffce.business.publish.bean.PublishProjectEntity;
import com.quanetro.ffce.business.publish.bean.PublishProjectShopEntity;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;
import com.quanetro.ffce.net.parser.BooleanParser;

/**项目发布（店铺、项目）的 API集合*/
public class PublishApi {

	private static PublishApi instance;
	
	/**
	 * Synchronized lazy creation; the first caller builds the instance and later callers share it.
	 */
	public static synchronized PublishApi getInstance(){
		if(instance == null){
			synchronized (UserApi.class) {
				if(instance == null){
					instance = new PublishApi();
				}
			}
		}
		return instance;
	}
	

	/*******************************项目发布（项目）相关的API集合********************************/

	/**根据项目编辑前的数据拉取*/
	public void fetchPublishProject(Context context, String projectId, OkHttpCallback okHttpCallback) {
		OkHttpManager.getAsync(context, SubjectBrandUrls.sbjRequirementUrl.replace("%s", projectId), okHttpCallback);
	}

	/**根据店铺编辑前的数据拉取*/
	public void fetchPublishProjectShop(Context context, String shopId, OkHttpCallback okHttpCallback) {
		OkHttpManager.getAsync(context, SubjectBrandUrls.sbjRequirementViewUrl.replace("%s", shopId), okHttpCallback);
	}
	
	/**更新 项目发布*/
	public void updatePublishProject(final Context context, String id, PublishProjectEntity entity, BooleanParser okHttpCallback) {
		// Project updates go to the same sbjRequirementUrl template that fetchPublishProject reads
		// from.
		OkHttpManager.putJson(context, SubjectBrandUrls.sbjRequirementUrl.replace("%s", id), entity, okHttpCallback);
	}
	
	/**更新 店铺发布*/
	public void updatePublishProjectShop(final Context context, String id, PublishProjectShopEntity entity, BooleanParser okHttpCallback) {
		// Shop updates use sbjRequirementUrl with the shop's id, while the shop read uses
		// sbjRequirementViewUrl.
		OkHttpManager.putJson(context, SubjectBrandUrls.sbjRequirementUrl.replace("%s", id), entity, okHttpCallback);
	}
	
	


	/*******************************项目发布（品牌）相关的API集合********************************/

	/**根据品牌编辑前的数据拉取*/
	public void fetchPublishBrand(Context context, String id, OkHttpCallback okHttpCallback) {
		OkHttpManager.getAsync(context, SubjectBrandUrls.brdRequirementUrl.replace("%s", id), okHttpCallback);
	}

	/**根据项目编辑前的数据拉取*/
	public void fetchPublishProjectInfo(Context context, String id, OkHttpCallback okHttpCallback) {
		OkHttpManager.getAsync(context, SubjectBrandUrls.brdRequirementViewUrl.replace("%s", id), okHttpCallback);
	}

	
	/**更新 品牌直接发布*/
	public void updatePublishBrand(final Context context, String id, PublishBrandEntity entity, BooleanParser okHttpCallback) {
		// Brand updates PUT to brdRequirementUrl, the template fetchPublishBrand reads from;
		// BrandApi.updatePublishBrand sends the same entity type to brdRequirementRefUrl.
		OkHttpManager.putJson(context, SubjectBrandUrls.brdRequirementUrl.replace("%s", id), entity, okHttpCallback);
	}	
	
}
