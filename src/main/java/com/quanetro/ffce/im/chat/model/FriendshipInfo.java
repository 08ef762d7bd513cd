/*
 * Keeps the login user's friend profiles in one shared instance, keyed by identifier in the order
 * they were received. getInstance reloads the list whenever the account it was loaded for differs
 * from the current login user, and any FriendshipEvent notification reloads it too. A reload
 * clears the map at once and refills it only when the SDK callback succeeds, so lookups return
 * null or false in between. Every read and write of the map synchronizes on the map.
 */
package com.quanetro.ffce.im.chat.model;

import android.text.TextUtils;
import android.util.Log;

import com.quanetro.ffce.im.presentation.event.FriendshipEvent;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 关系链：登录账号的好友列表，按 IM 用户名（identify）保存资料。换账号登录或好友变化时重新拉取。
 */
public class FriendshipInfo implements Observer {

    private static final String TAG = "FriendshipInfo";
    private static FriendshipInfo instance;

    private final Map<String, FriendProfile> friends = new LinkedHashMap<>();
    /** 好友列表所属的 IM 账号 */
    private String loadedFor;

    private FriendshipInfo() {
        FriendshipEvent.getInstance().addObserver(this);
    }

    /**
     * 首次调用或登录账号变化后，先拉取一次好友列表。
     */
    public static synchronized FriendshipInfo getInstance() {
        if (instance == null) {
            instance = new FriendshipInfo();
        }
        // TextUtils.equals accepts null on either side, so no check is needed before a user has
        // logged in.
        if (!TextUtils.equals(instance.loadedFor, TIMManager.getInstance().getLoginUser())) {
            instance.refresh();
        }
        return instance;
    }

    public void refresh() {
        String loginUser = TIMManager.getInstance().getLoginUser();
        // Recorded before the request is sent, so a load that fails does not make getInstance
        // retry. Only a FriendshipEvent or another refresh call tries again.
        loadedFor = loginUser;
        synchronized (friends) {
            friends.clear();
        }
        // With no login user the map stays empty and no request is made.
        if (TextUtils.isEmpty(loginUser)) {
            return;
        }
        TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "getFriendList failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                synchronized (friends) {
                    // Cleared again inside the callback so that the newest result replaces the map
                    // completely rather than merging with entries from an earlier response.
                    friends.clear();
                    for (TIMUserProfile profile : profiles) {
                        friends.put(profile.getIdentifier(), new FriendProfile(profile));
                    }
                }
            }
        });
    }

    public boolean isFriend(String identify) {
        synchronized (friends) {
            return identify != null && friends.containsKey(identify);
        }
    }

    /**
     * 好友资料，不是好友时为 null。
     */
    public FriendProfile getProfile(String identify) {
        synchronized (friends) {
            return identify == null ? null : friends.get(identify);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Every notification triggers a full reload, whatever the observable or data.
        refresh();
    }
}
