/*
 * Holds a list of contacts, each with an int id, a pinyin string, a title and a PersonalBean, plus
 * a helper that picks an index letter from a pinyin string.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;
import java.util.List;
import com.quanetro.ffce.bean.PersonalBean;

public class ContactsDataBean extends BaseBean {
    private List<ContactBean> entity;

    public List<ContactBean> getEntity() {
        return entity;
    }

    public void setEntity(List<ContactBean> entity) {
        this.entity = entity;
    }

    public static class ContactBean implements Serializable {
        private int id;
        private String pinyin;
        private String title;
        private PersonalBean user;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public PersonalBean getUser() {
            return user;
        }

        public void setUser(PersonalBean user) {
            this.user = user;
        }
        /**
         * The upper-case first letter of the pinyin, or '#' when it does not start with a letter.
         */
        public char getFirstLetter(String pinyin) {
        // Reads its parameter, not the pinyin field it shadows, so callers pass getPinyin()
        // themselves; null and empty both give '#'.
        if (pinyin == null || pinyin.length() == 0) return '#';
        char c = Character.toUpperCase(pinyin.charAt(0));
        // Only ASCII A–Z pass: "zhang" gives 'Z', "3d" gives '#', and an accented letter such as
        // 'é' upper-cases to 'É', which is outside the range, so it also gives '#'.
        return c >= 'A' && c <= 'Z' ? c : '#';
        }
    }
}
