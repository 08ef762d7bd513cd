// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMImage): one size of an image. setUrl/setUuid are
// private as in the SDK (callers reach them by reflection); getImage reads the local file.
package com.tencent;

public class TIMImage {
    private TIMImageType type = TIMImageType.Original;
    private String uuid = "";
    private String url = "";
    private String path;

    public TIMImage() {
    }

    TIMImage(TIMImageType type, String uuid, String path) {
        this.type = type;
        this.uuid = uuid;
        this.path = path;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public void getImage(TIMValueCallBack<byte[]> callBack) {
        TIMElem.readFile(path, callBack);
    }
}
