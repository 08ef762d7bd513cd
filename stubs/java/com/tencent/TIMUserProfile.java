// Stand-in for the Tencent IM SDK v2 (com.tencent.TIMUserProfile): a user's profile as kept by the stand-in.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMUserProfile {
    private final String identifier;
    String nickName = "";
    String remark = "";
    String faceUrl = "";
    final List<String> friendGroups = new ArrayList<>();

    TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }
}
