/*
 * Drives the transaction-gift flow: the index and ads, the requirement list for an entrust, a
 * check step before applying, saving and listing contracts, and the final application. Paths under
 * the auction base are built once at class initialization, and the ads path uses the user-center
 * base. Each method passes its URL, body and callback to OkHttpManager, and the shared instance
 * keeps no state between calls.
 */
package com.quanetro.ffce.api;

import android.content.Context;
import android.text.TextUtils;

import com.quanetro.ffce.business.dealgift.bean.DealGiftAppliesRequestBean;
import com.quanetro.ffce.business.dealgift.bean.DealGiftTranRequestBean;
import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

public class TransactionGiftApi {
	private static TransactionGiftApi instance;
	
	public static final String giftIndexPath = HostUrls.getAuctionUrl() + "/transactiongift/index";
	public static final String giftRequirementsPath = HostUrls.getAuctionUrl() + "/transactiongift/intention/%s/requirements";
	public static final String giftRequirementCheckPath = HostUrls.getAuctionUrl() + "/transactiongift/requirement/check";
	
	public static final String giftContractPath = HostUrls.getAuctionUrl() + "/transactiongift/contract";
	public static final String giftTransactionContractsPath = HostUrls.getAuctionUrl() + "/transactiongift/transaction/%s/contracts";
	public static final String giftTransactionContractPath = HostUrls.getAuctionUrl() + "/transactiongift/transaction/%s/contract";
	
	public static final String giftAppliesPath = HostUrls.getAuctionUrl() + "/transactiongift/applies";
	public static final String giftAdsPath = HostUrls.getUserCenterUrl() + "index/cms/%s/ads";

	/**
	 * Synchronized, so the first caller creates the single instance and later callers reuse it.
	 */
	public static synchronized TransactionGiftApi getInstance(){
		if(instance == null){
			synchronized (TransactionGiftApi.class) {
				if(instance == null){
					instance = new TransactionGiftApi();
				}
			}
		}
		return instance;
	}
	
	/** 获取交易有礼的数据 */
	public void fetchGiftIndex(Context context, OkHttpCallback handler){
		OkHttpManager.getAsync(context, giftIndexPath, handler);
	}
	
	/** 拉取交易有礼招商需求列表 */
	public void fetchGiftRequirements(Context context, String entrustId, OkHttpCallback handler){
		OkHttpManager.getAsync(context, giftRequirementsPath.replace("%s", entrustId), handler);
	}
	
	/** 拉取交易有礼招商需求后的校验及申请过程 */
	public void checkGiftRequirement(Context context, String intentionAuth, String requirementId, OkHttpCallback handler){
		// Both ids go as strings in a two-entry map, posted to the fixed check path.
		Map<String, String> params = new HashMap<String, String>();
		params.put("intentionAuth", intentionAuth);
		params.put("requirementId", requirementId); 
		OkHttpManager.postJson(context, giftRequirementCheckPath, params, handler);
	}
	
	/** 保存交易有礼合同（新增或编辑） */
	public void saveGiftContract(Context context,String transId, DealGiftTranRequestBean requestBean, OkHttpCallback handler){
		//合同序列ID不为空表示编辑
		if(!TextUtils.isEmpty(transId)){
			// A non-empty transId means an edit, so the bean is sent as a PUT to that
			// transaction's contract, e.g. "30" gives .../transaction/30/contract.
			OkHttpManager.putJson(context,giftTransactionContractPath.replace("%s", transId), requestBean, handler);
		}else{
			// TextUtils.isEmpty is true for both null and "", so either one posts a new contract
			// to the fixed path.
			OkHttpManager.postJson(context,giftContractPath, requestBean, handler);
		}
	}
	
	/** 拉取交易有礼合同 */
	public void fetchGiftContracts(Context context, String requirementId, OkHttpCallback handler){
		// The requirementId fills the transaction segment of the contracts template.
		OkHttpManager.getAsync(context, giftTransactionContractsPath.replace("%s", requirementId), handler);
	}
	
	/** 申请交易有礼 */
	public void submitGiftApplies(Context context, DealGiftAppliesRequestBean requestBean, OkHttpCallback handler){
		OkHttpManager.postJson(context, giftAppliesPath, requestBean, handler);
	}
	
	/** 拉取交易有礼广告信息 */
	public void fetchGiftAds(Context context, OkHttpCallback handler){
		int adsType = 81;//交易有礼默认是81
		// adsType 81 is written into the template, giving .../index/cms/81/ads.
		OkHttpManager.getAsync(context, giftAdsPath.replace("%s",String.valueOf(adsType)), handler);
	}
}
