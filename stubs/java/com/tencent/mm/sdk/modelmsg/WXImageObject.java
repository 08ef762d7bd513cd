// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg.WXImageObject): a shared image.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;
}
