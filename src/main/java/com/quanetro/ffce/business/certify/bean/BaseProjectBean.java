package com.quanetro.ffce.business.certify.bean;

import java.io.Serializable;

/**
 * One brand or project of the base aggregate (the full list the pickers show). Two entries are
 * the same entry when their ids match, so a patch replaces or removes the entry it names.
 */
public class BaseProjectBean implements Serializable {
    private int id;
    private String zhName;
    private String enName;
    private String fullName;
    private String pinyin;
    private int status;
    private long updatedTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZhName() {
        return zhName;
    }

    public void setZhName(String zhName) {
        this.zhName = zhName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    /**
     * The index section of this entry: the upper-case first letter of the pinyin (languageOrder 0)
     * or of the English name (any other order), and "#" when that name is empty or does not start
     * with a letter A-Z.
     */
    public String getTitle(int languageOrder) {
        String name = languageOrder == 0 ? pinyin : enName;
        if (name != null) {
            name = name.trim();
        }
        if (name == null || name.length() == 0) {
            return "#";
        }
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') {
            return String.valueOf(c);
        }
        return "#";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BaseProjectBean)) {
            return false;
        }
        return id == ((BaseProjectBean) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
