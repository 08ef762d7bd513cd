// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMMessageStatus).
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail, HasDeleted
}
