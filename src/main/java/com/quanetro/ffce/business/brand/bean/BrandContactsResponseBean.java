/*
 * Models a contacts response as a list of users. Each user has an id, a photo id and a nested
 * detail record with identity type, auth level, name, company, department and title. Every field
 * is reached through plain getters and setters. BrankContactsFragment builds its request callback
 * with this class, casts the result to it, and hands getEntity to its adapter.
 */
package com.quanetro.ffce.business.brand.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.util.List;

/**
 * Description :品牌详情
 */

public class BrandContactsResponseBean extends BaseBean {

	/**
	 * Stays null unless set, and the fragment passes it to the adapter unchanged.
	 */
	private List<UserInfo> entity;
	
	/**
	 * One contact. Its detail record stays null unless setSupplementAuthDetail is called.
	 */
	public static class UserInfo{
		
		private String id;
		private String photoId;
		
		private UserDetailInfo supplementAuthDetail;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPhotoId() {
			return photoId;
		}

		public void setPhotoId(String photoId) {
			this.photoId = photoId;
		}

		public UserDetailInfo getSupplementAuthDetail() {
			return supplementAuthDetail;
		}

		public void setSupplementAuthDetail(UserDetailInfo supplementAuthDetail) {
			this.supplementAuthDetail = supplementAuthDetail;
		}
		
	}
	
	public static class UserDetailInfo{
		
		/**
		 * Default to 0 when never set.
		 */
		private int identityType;
		private int authLevel;
		
		private String userAuthName;
		private String authCompanyName;
		private String authDep;
		private String authTitle;
		
		public int getIdentityType() {
			return identityType;
		}
		
		public void setIdentityType(int identityType) {
			this.identityType = identityType;
		}
		public int getAuthLevel() {
			return authLevel;
		}
		public void setAuthLevel(int authLevel) {
			this.authLevel = authLevel;
		}
		public String getUserAuthName() {
			return userAuthName;
		}
		public void setUserAuthName(String userAuthName) {
			this.userAuthName = userAuthName;
		}
		public String getAuthCompanyName() {
			return authCompanyName;
		}
		public void setAuthCompanyName(String authCompanyName) {
			this.authCompanyName = authCompanyName;
		}
		public String getAuthDep() {
			return authDep;
		}
		public void setAuthDep(String authDep) {
			this.authDep = authDep;
		}
		public String getAuthTitle() {
			return authTitle;
		}
		public void setAuthTitle(String authTitle) {
			this.authTitle = authTitle;
		}
		
		
	}

	public List<BrandContactsResponseBean.UserInfo> getEntity() {
		return entity;
	}

	public void setEntity(List<BrandContactsResponseBean.UserInfo> entity) {
		this.entity = entity;
	}

	

}
