// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMCallBack): result callback without a value.
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
