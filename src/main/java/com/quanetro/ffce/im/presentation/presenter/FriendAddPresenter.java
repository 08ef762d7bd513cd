/*
 * Wraps TIMFriendshipManager for friend and nickname changes. addFriend sends a single request and
 * reports one TIMFriendStatus back through the view, while the static saveFriend and
 * updateNickName need no view. saveFriend notifies FriendshipEvent observers and then checks
 * FriendshipInfo, so its answer reflects whatever FriendshipInfo holds right after that
 * synchronous notification.
 */
package com.quanetro.ffce.im.presentation.presenter;

import com.quanetro.ffce.im.chat.model.FriendshipInfo;
import com.quanetro.ffce.im.presentation.callback.FriendStatusCallback;
import com.quanetro.ffce.im.presentation.event.FriendshipEvent;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendStatus;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 加好友（聊天前对方须是好友）以及修改自己的 IM 昵称。
 */
public class FriendAddPresenter {

    private final FriendStatusCallback view;

    public FriendAddPresenter(FriendStatusCallback view) {
        this.view = view;
    }

    /**
     * 请求加 identify 为好友，结果以好友状态交给界面；请求失败时为 TIM_FRIEND_STATUS_UNKNOWN。
     *
     * @param remark  备注（对方名字）
     * @param group   好友分组
     * @param message 附言
     */
    public void addFriend(final String identify, String remark, String group, String message) {
        List<TIMAddFriendRequest> requests = new ArrayList<>();
        TIMAddFriendRequest request = new TIMAddFriendRequest();
        request.setIdentifier(identify);
        request.setRemark(remark);
        request.setFriendGroup(group);
        request.setAddWording(message);
        // The list holds only one request, so the callback looks for the result whose id matches
        // identify.
        requests.add(request);
        TIMFriendshipManager.getInstance().addFriend(requests, new TIMValueCallBack<List<TIMFriendResult>>() {
            @Override
            public void onError(int code, String desc) {
                view.onStatusChanged(TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN);
            }

            @Override
            public void onSuccess(List<TIMFriendResult> results) {
                // Stops at the first result for identify. If none matches, including when the list
                // is empty, the view gets TIM_FRIEND_STATUS_UNKNOWN.
                for (TIMFriendResult result : results) {
                    if (identify.equals(result.getIdentifer())) {
                        view.onStatusChanged(result.getStatus());
                        return;
                    }
                }
                view.onStatusChanged(TIMFriendStatus.TIM_FRIEND_STATUS_UNKNOWN);
            }
        });
    }

    /**
     * 加好友成功后更新本地的好友关系，使 FriendshipInfo 能取到对方资料（备注已在加好友时给出）。
     */
    public static void saveFriend(String identify, String remark, TIMCallBack callBack) {
        FriendshipEvent.getInstance().onFriendsChanged();
        if (callBack != null) {
            if (FriendshipInfo.getInstance().isFriend(identify)) {
                callBack.onSuccess();
            } else {
                // Code 6014 is produced here, not by the SDK, when FriendshipInfo does not list
                // identify as a friend.
                callBack.onError(6014, "not a friend: " + identify);
            }
        }
    }

    /**
     * 修改自己的 IM 昵称。
     */
    public static void updateNickName(String nickName, TIMCallBack callBack) {
        // callBack is handed straight to the SDK, so only it hears the result.
        TIMFriendshipManager.getInstance().setNickName(nickName, callBack);
    }
}
