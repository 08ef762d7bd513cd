// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMGroupMemberInfo): a group member's card.
package com.tencent;

public class TIMGroupMemberInfo {
    private String nameCard = "";

    public String getNameCard() {
        return nameCard;
    }
}
