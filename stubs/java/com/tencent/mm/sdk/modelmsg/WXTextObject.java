// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg.WXTextObject): a shared text.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
