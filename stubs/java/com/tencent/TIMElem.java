// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMElem): one element of a message. Files of the
// elements stay on the device; their bytes are read from the local path.
package com.tencent;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class TIMElem {

    public abstract TIMElemType getType();

    static void readFile(String path, TIMValueCallBack<byte[]> callBack) {
        if (path == null || path.isEmpty()) {
            callBack.onError(6004, "no file");
            return;
        }
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            callBack.onSuccess(out.toByteArray());
        } catch (IOException e) {
            callBack.onError(6004, e.toString());
        }
    }
}
