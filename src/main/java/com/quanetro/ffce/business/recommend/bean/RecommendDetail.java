/*
 * A data holder that adds a list of Detail entries to whatever BaseBean supplies. Each entry
 * groups a user id, a WeChat photo id and nickname, a numeric date and an integer auth status, all
 * reached through plain getters and setters with no checks.
 */
package com.quanetro.ffce.business.recommend.bean;

import com.quanetro.ffce.bean.BaseBean;

import java.util.ArrayList;

public class RecommendDetail extends BaseBean {

    /**
     * Null until setEntity is called; the setter stores the given list itself, so later changes to
     * that list show through getEntity.
     */
    private ArrayList<Detail> entity;

    public ArrayList<Detail> getEntity() {
        return entity;
    }

    public void setEntity(ArrayList<Detail> entity) {
        this.entity = entity;
    }

    /**
     * Static, so Detail instances hold no reference to an enclosing RecommendDetail.
     */
    public static class Detail{
        private String userId;
        private String wechatPhotoId;
        private String wechatNickName;
        private long date;
        private int authStatus;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getWechatPhotoId() {
            return wechatPhotoId;
        }

        public void setWechatPhotoId(String wechatPhotoId) {
            this.wechatPhotoId = wechatPhotoId;
        }

        public String getWechatNickName() {
            return wechatNickName;
        }

        public void setWechatNickName(String wechatNickName) {
            this.wechatNickName = wechatNickName;
        }

        public long getDate() {
            return date;
        }

        public void setDate(long date) {
            this.date = date;
        }

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }
    }
}
