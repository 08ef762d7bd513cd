package com.quanetro.ffce.business.search.bean;

import java.io.Serializable;
import java.util.ArrayList;
import com.quanetro.ffce.bean.BaseBean;

/**
 * 联想词 (subject/linkage, brand/linkage): the suggestions for what is being typed.
 */
public class LinkResponedBean extends BaseBean {
    private ArrayList<LinkBean> entity;

    /**
     * The suggestions, sent as "entity".
     */
    public ArrayList<LinkBean> getResult() {
        return entity;
    }

    public void setEntity(ArrayList<LinkBean> entity) {
        this.entity = entity;
    }

    /**
     * One suggestion. type 1 keyword, 2 region (id = area code), 3 requirement type, 4 business
     * type; text is shown, category names its kind and totalCount the matches.
     */
    public static class LinkBean implements Serializable {
        private String id;
        private int type;
        private String text;
        private String category;
        private int totalCount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
