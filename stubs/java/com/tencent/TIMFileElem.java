// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMFileElem): a file element; getFile reads the local file.
package com.tencent;

public class TIMFileElem extends TIMElem {
    private String path;
    private String fileName = "";

    public void setPath(String path) {
        this.path = path;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void getFile(TIMValueCallBack<byte[]> callBack) {
        readFile(path, callBack);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.File;
    }
}
