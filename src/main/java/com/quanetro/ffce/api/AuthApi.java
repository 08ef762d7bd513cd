/*
 * Builds the endpoints for authentication, account binding, option lists and consignee addresses
 * as static URL strings, and offers one method per call. Each method passes a URL, an optional
 * request bean and the caller's callback straight to OkHttpManager. Each path is joined to a base
 * URL from HostUrls once, at class initialization, and every later call reuses those strings.
 * Templates that hold %s get an id substituted for each call before the request goes out. Callers
 * use the lazily created shared instance, which keeps no per-request state, so results arrive only
 * through the OkHttpCallback they supply.
 */
package com.quanetro.ffce.api;

import android.content.Context;

import com.quanetro.ffce.bean.BindRequestBean;
import com.quanetro.ffce.business.authenticate.bean.AuthSelectProjectListRequestBean;
import com.quanetro.ffce.business.authenticate.bean.AutoRealNameAuthRequestBean;
import com.quanetro.ffce.business.authenticate.bean.BrandAuthRequestBean;
import com.quanetro.ffce.business.authenticate.bean.ManualRealNameAuthRequestBean;
import com.quanetro.ffce.business.authenticate.bean.MyAuthBrandListRequestBean;
import com.quanetro.ffce.business.authenticate.bean.PrimaryAccountRequestBean;
import com.quanetro.ffce.business.authenticate.bean.ProjectAuthRequestBean;
import com.quanetro.ffce.business.personal.model.MyAddressRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;

public class AuthApi {
	/**
	 * Shared singleton, created on the first getInstance call and never reset afterwards.
	 */
	private static AuthApi instance;
	
	public static final String supplementPath = HostUrls.getAuthenticationUrl() + "auth/supplement";
	public static final String supplementAuthPath = HostUrls.getAuthenticationUrl() + "auth/supplement";
	public static final String userAuthPath = HostUrls.getAuthenticationUrl() + "auth/user/%s";
	
	/**
	 * Unlike the auth/ paths, the current user's authentication record is read from the
	 * user-center API base.
	 */
	public static final String currentUserAuthPath = HostUrls.getUserCenterApiUrl() + "user/auth";

	public static final String manualRealNameAuthPath = HostUrls.getAuthenticationUrl() + "auth/realname/manual";
	public static final String autoRealNameAuthPath = HostUrls.getAuthenticationUrl() + "auth/realname/auto";
	/**
	 * Paths holding %s are templates; the methods below fill them with String.replace, which swaps
	 * every %s for the given id.
	 */
	public static final String subjectAuthPath = HostUrls.getAuthenticationUrl() + "auth/subjects/%s";
	public static final String brandAuthPath = HostUrls.getAuthenticationUrl() + "auth/brands/%s";
	public static final String subjectUidAuthPath = HostUrls.getAuthenticationUrl() + "auth/subjects/%s/uid";
	public static final String brandUidAuthPath = HostUrls.getAuthenticationUrl() + "auth/brands/%s/uid";
	
	
	public static final String projectBindPath = HostUrls.getAuthenticationUrl() + "auth/%s/bind";
	public static final String brandBindPath = HostUrls.getAuthenticationUrl() + "auth/brands/%s/bind";
	
	public static final String authOptViewPath = HostUrls.getAuthenticationUrl() + "auth/%s/opt/view";

	public static final String subjectOptionsPath = HostUrls.getUserCenterApiUrl()+"user/options/subjects";
	public static final String brandOptionsPath = HostUrls.getUserCenterApiUrl()+"user/options/brands";
	
	public static final String userSubjectsPath = HostUrls.getUserCenterApiUrl()+"user/subjects";
	public static final String userBrandsPath = HostUrls.getUserCenterApiUrl()+"user/brands";
	
	public static final String categoryMembersViewPath = HostUrls.getAuthenticationUrl()+"users/category/%s/members/view";
	
	/**
	 * All three consignee paths resolve to the same URL, so saveConsigneeAddress tells creating
	 * from updating by HTTP method rather than by path.
	 */
	public static final String consigneeAddressPath = HostUrls.getAuthenticationUrl()+"users/consignee/address";
	public static final String consigneeAddressQueryPath = HostUrls.getAuthenticationUrl()+"users/consignee/address";
	public static final String consigneeAddressUpdatePath = HostUrls.getAuthenticationUrl()+"users/consignee/address";

	/**
	 * The method itself is synchronized, so only one thread runs it at a time: the first caller
	 * creates the instance and every later caller gets that same object.
	 */
	public static synchronized AuthApi getInstance(){
		if(instance == null){
			synchronized (AuthApi.class) {
				if(instance == null){
					instance = new AuthApi();
				}
			}
		}
		return instance;
	}

	/** 获取用户认证信息 */
	public void fetchUserAuth(Context context, OkHttpCallback handler){
		OkHttpManager.getAsync(context, currentUserAuthPath, handler);
	}
	
	/** 提交手动实名认证 */
	public void submitManualRealNameAuth(Context context, ManualRealNameAuthRequestBean requestBean, OkHttpCallback handler){
		OkHttpManager.postJson(context, manualRealNameAuthPath, requestBean, handler);
	}

	/** 提交自动实名认证 */
	public void submitAutoRealNameAuth(Context context, AutoRealNameAuthRequestBean requestBean, OkHttpCallback handler){
		OkHttpManager.postJson(context, autoRealNameAuthPath, requestBean, handler);
	}

	/** 提交项目认证 */
	public void submitProjectAuth(Context context, String projectId, ProjectAuthRequestBean requestBean, OkHttpCallback handler){
		// The project id is written into the subjects template, e.g. id "42" gives
		// .../auth/subjects/42; String.replace throws NullPointerException if projectId is null,
		// before any request is made.
		OkHttpManager.postJson(context, subjectAuthPath.replace("%s", projectId), requestBean, handler);
	}

	/** 提交品牌认证 */
	public void submitBrandAuth(Context context, String brandId, BrandAuthRequestBean requestBean, OkHttpCallback handler){
		OkHttpManager.postJson(context, brandAuthPath.replace("%s", brandId), requestBean, handler);
	}
	
	/** 提交账号设置 */
	public void submitPrimaryAccount(Context context, int type, String id, PrimaryAccountRequestBean requestBean, OkHttpCallback handler){
		// type 0 selects the subject uid path and any other value selects the brand uid path, so
		// type 0 with id "12" posts to .../auth/subjects/12/uid and type 1 posts to
		// .../auth/brands/12/uid.
		OkHttpManager.postJson(context, type == 0? subjectUidAuthPath.replace("%s",id) : brandUidAuthPath.replace("%s", id), requestBean, handler);
	}
	
	/** 获取用户认证信息 */
	public void fetchAuthView(Context context, String authOptId, OkHttpCallback handler){
		// authOptId fills the %s in auth/%s/opt/view, which gives a GET on that record's view.
		OkHttpManager.getAsync(context, authOptViewPath.replace("%s",authOptId), handler);
	}

	/** 获取商业认证选项 */
	public void fetchSubjectOptions(Context context, AuthSelectProjectListRequestBean requestBean, OkHttpCallback handler) {
		// The subject and brand option lists take the same request bean type and differ only in
		// the endpoint.
		OkHttpManager.postJson(context, subjectOptionsPath, requestBean, handler);
	}
	
	/** 获取品牌认证选项 */
	public void fetchBrandOptions(Context context, AuthSelectProjectListRequestBean requestBean, OkHttpCallback handler) {
		OkHttpManager.postJson(context, brandOptionsPath, requestBean, handler);
	}
	
	/**获取用户商业认证记录*/
	public void fetchUserSubjects(Context context,OkHttpCallback handler){
		// The bean is built here with 1, and fetchUserBrands passes 2, so callers supply nothing
		// but a callback.
		MyAuthBrandListRequestBean requestBean = new MyAuthBrandListRequestBean(1);
		OkHttpManager.postJson(context, userSubjectsPath, requestBean, handler);
	}
	
	/** 获取用户品牌认证记录*/
	public void fetchUserBrands(Context context,OkHttpCallback handler){
		MyAuthBrandListRequestBean requestBean = new MyAuthBrandListRequestBean(2);
		OkHttpManager.postJson(context, userBrandsPath, requestBean, handler);
	}
	
	/** 项目绑定和备案 */
	public void bindAuth(Context context, String authOptId, BindRequestBean requestBean, OkHttpCallback handler){
		// The authOptId becomes the middle path segment, e.g. "9" posts the bind bean to
		// .../auth/9/bind.
		OkHttpManager.postJson(context, projectBindPath.replace("%s",authOptId), requestBean, handler);
	}
	
	/** 获取收货地址 */
	public void fetchConsigneeAddress(Context context, OkHttpCallback handler) {
		OkHttpManager.getAsync(context, consigneeAddressQueryPath,handler);
	}
	
	/** 保存收货地址,create表示是否新增地址 */
	public void saveConsigneeAddress(Context context, MyAddressRequestBean requestBean, boolean create, OkHttpCallback handler) {
		// When create is true a POST adds a new address; when it is false the same bean is sent as
		// a PUT to replace the stored one.
		if(create){
			OkHttpManager.postJson(context, consigneeAddressPath, requestBean, handler);
		}else{
			OkHttpManager.putJson(context, consigneeAddressUpdatePath, requestBean, handler);
		}
	}
}
