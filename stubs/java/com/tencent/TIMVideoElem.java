// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMVideoElem): a video element (local paths).
package com.tencent;

public class TIMVideoElem extends TIMElem {
    private String videoPath;
    private String snapshotPath;

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Video;
    }
}
