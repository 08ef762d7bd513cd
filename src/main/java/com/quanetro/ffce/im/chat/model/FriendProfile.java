/*
 * Adapts a friend's user profile to the profile-summary interface, adding a selection flag that
 * callers set through setIsSelected.
 */
package com.quanetro.ffce.im.chat.model;

import android.content.Context;

import com.quanetro.ffce.im.IMHelper;
import com.tencent.TIMUserProfile;

/**
 * 好友资料
 */
public class FriendProfile implements ProfileSummary {

	private TIMUserProfile profile;
	private boolean isSelected;

	public FriendProfile(TIMUserProfile profile){
		this.profile = profile;
	}


	@Override
	public int getAvatarRes() {
		// There is no local drawable, so avatars come only from getAvatarUrl.
		return 0;
	}

	@Override
	public String getAvatarUrl() {
		return profile.getFaceUrl();
	}
	
	@Override
	public String getName() {
		// Falls back from nickname to remark to a masked identifier, skipping each empty value.
		// For example, an empty nickname with the remark "Sales" yields "Sales".
		String displayName = !profile.getNickName().equals("")? profile.getNickName(): !profile.getRemark().equals("") ? profile.getRemark(): IMHelper.maskUserId(profile.getIdentifier());
		return displayName;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public void onClick(Context context) {

	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public String getIdentify() {
		return profile.getIdentifier();
	}

	public String getRemark() {
		return profile.getRemark();
	}

	public String getGroupName() {
		// Returns the first friend group, or the default label when the profile belongs to none.
		return profile.getFriendGroups().size() == 0 ? "默认":profile.getFriendGroups().get(0);
	}
}
