// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMGroupCacheInfo): group info; the stand-in has no groups.
package com.tencent;

public class TIMGroupCacheInfo {
}
