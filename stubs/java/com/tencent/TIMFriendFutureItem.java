// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMFriendFutureItem): pending friend item (type only).
package com.tencent;

public class TIMFriendFutureItem {
}
