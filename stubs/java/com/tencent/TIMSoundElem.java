// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMSoundElem): a voice element. Once its message is
// sent it has a uuid, under which the sound stays to fetch; a receiver's element has no local path.
// getSound reads the local file, else the sound kept under the uuid.
package com.tencent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class TIMSoundElem extends TIMElem {
    private static final Map<String, String> sounds = new ConcurrentHashMap<>();
    private String path;
    private long duration;
    private String uuid;

    public void setPath(String path) {
        this.path = path;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void getSound(TIMValueCallBack<byte[]> callBack) {
        readFile(path != null ? path : uuid != null ? sounds.get(uuid) : null, callBack);
    }

    void prepareSound(boolean self) {
        if (uuid == null && path != null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            sounds.put(uuid, path);
        }
        if (!self) {
            path = null;
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
