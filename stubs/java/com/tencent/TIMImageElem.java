// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMImageElem): an image element. When its message is
// sent or received, the stand-in lists thumb, large and original images, all read from the local path.
package com.tencent;

import java.util.ArrayList;
import java.util.UUID;

public class TIMImageElem extends TIMElem {
    private String path;
    private int level;
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    void prepareImages() {
        if (!imageList.isEmpty() || path == null) {
            return;
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        for (TIMImageType type : new TIMImageType[]{TIMImageType.Thumb, TIMImageType.Large, TIMImageType.Original}) {
            imageList.add(new TIMImage(type, type.name().toLowerCase() + "_" + id, path));
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
