/*
 * Holds the parsed reply of the invite-reward home page. It wraps one Recommend entity, which
 * holds the reward count, the user's own entry and the ranking list. The same SelfRecommend type
 * serves both the user's own entry and each ranking row.
 */
package com.quanetro.ffce.business.recommend.bean;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐有礼首页：我的奖励与排行
 */
public class RecommendBean extends BaseBean {
    /**
     * Null until setEntity runs, so check it before reading the count or the ranking.
     */
    private Recommend entity;

    public Recommend getEntity() {
        return entity;
    }

    public void setEntity(Recommend entity) {
        this.entity = entity;
    }

    /**
     * count is the number of tickets won; ranking lists the top inviters.
     */
    public static class Recommend implements Serializable {
        /**
         * Plain int, so a reply without it reads 0, the same as a real count of zero.
         */
        private int count;
        private SelfRecommend user;
        /**
         * Kept in the order in which the list was set; nothing here sorts it by count.
         */
        private ArrayList<SelfRecommend> ranking;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public SelfRecommend getUser() {
            return user;
        }

        public void setUser(SelfRecommend user) {
            this.user = user;
        }

        public ArrayList<SelfRecommend> getRanking() {
            return ranking;
        }

        public void setRanking(ArrayList<SelfRecommend> ranking) {
            this.ranking = ranking;
        }
    }

    /**
     * One inviter: head photo id, name and ticket count.
     */
    public static class SelfRecommend implements Serializable {
        private String photoId;
        private String userName;
        private int count;

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
