// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMImageType).
package com.tencent;

public enum TIMImageType {
    Original, Thumb, Large
}
