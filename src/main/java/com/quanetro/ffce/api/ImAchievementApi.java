/*
 * Fetches a user's achievements and their count by posting the same paging map to two endpoints
 * under the base API URL; the lazily built singleton holds no state.
 */
package com.quanetro.ffce.api;

import android.content.Context;

import com.quanetro.ffce.net.OkHttpCallback;
import com.quanetro.ffce.net.http.OkHttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 买卖成就API<br/>
 */
public class ImAchievementApi {
	private static ImAchievementApi instance;
	
	public static final String achievementPath = HostUrls.getBaseApiUrl() + "im/data/achievement";
	public static final String achievementCountPath = HostUrls.getBaseApiUrl() + "im/data/achievement/count";

	public static synchronized ImAchievementApi getInstance(){
		if(instance == null){
			synchronized (ImAchievementApi.class) {
				if(instance == null){
					instance = new ImAchievementApi();
				}
			}
		}
		return instance;
	}
	
	/** 拉取用户成就 */
	public void fetchAchievements(Context context, String toUserId, String token, int pageNo, OkHttpCallback handler){
		// The map carries the chat partner's id and the page number as text, with the page size
		// fixed at 20, e.g. pageNo 2 sends "2" and "20".
		Map<String, String> params = new HashMap<String, String>();
		params.put("chatToUserId", toUserId);
		params.put("pageNo", pageNo+"");
		params.put("pageSize", "20");
		OkHttpManager.postJson(context, achievementPath, params, handler);
	}
	
	/** 拉取用户成就数 */
	public void fetchAchievementCount(Context context, String toUserId, String token, int pageNo, OkHttpCallback handler){
		// The body is the same as in fetchAchievements, so count requests carry the paging fields
		// as well.
		Map<String, String> params = new HashMap<String, String>();
		params.put("chatToUserId", toUserId);
		params.put("pageNo", pageNo+"");
		params.put("pageSize", "20");
		OkHttpManager.postJson(context, achievementCountPath, params, handler);
	}
}
