// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMSoundElem): a voice element; getSound reads the local file.
package com.tencent;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;

    public void setPath(String path) {
        this.path = path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void getSound(TIMValueCallBack<byte[]> callBack) {
        readFile(path, callBack);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
