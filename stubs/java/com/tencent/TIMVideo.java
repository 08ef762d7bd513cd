// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMVideo): the copy of a sent video that a receiver
// fetches; getVideo reads the sender's file.
package com.tencent;

public class TIMVideo {
    private final String uuid;
    private final String path;

    TIMVideo(String uuid, String path) {
        this.uuid = uuid;
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    public void getVideo(TIMValueCallBack<byte[]> callBack) {
        TIMElem.readFile(path, callBack);
    }
}
