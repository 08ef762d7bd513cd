// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMElemType).
package com.tencent;

public enum TIMElemType {
    Text, Image, Sound, Custom, File, Face, Video
}
