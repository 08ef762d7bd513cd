// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMGroupReceiveMessageOpt).
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify
}
