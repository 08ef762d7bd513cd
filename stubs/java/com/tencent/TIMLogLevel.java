// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMLogLevel).
package com.tencent;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG
}
