// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMVideoElem): a video element (local paths). Once its
// message is sent the video has a copy to fetch (getVideoInfo); a receiver's element has no local path.
package com.tencent;

import java.util.UUID;

public class TIMVideoElem extends TIMElem {
    private String videoPath;
    private TIMVideo videoInfo;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public TIMVideo getVideoInfo() {
        return videoInfo;
    }

    void prepareVideo(boolean self) {
        if (videoInfo == null && videoPath != null) {
            videoInfo = new TIMVideo(UUID.randomUUID().toString().replace("-", ""), videoPath);
        }
        if (!self) {
            videoPath = null;
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
