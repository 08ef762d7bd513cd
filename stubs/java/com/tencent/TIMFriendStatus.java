// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMFriendStatus): result of an add-friend request.
package com.tencent;

public enum TIMFriendStatus {
    TIM_FRIEND_STATUS_UNKNOWN, TIM_FRIEND_STATUS_SUCC
}
