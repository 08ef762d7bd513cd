package com.quanetro.ffce.ui.base;

import java.io.Serializable;

/**
 * 通用的选项(类型)数据: id + 名称. Used by pickers and filter lists, handed between screens as a
 * Serializable extra and parsed by fastjson inside detail beans. isSelect marks a checked row;
 * extra holds a display text that replaces the name when set; mapNo and isAuth come with a
 * project (isAuth 1 = the project's 3-D map is authorised).
 */
public class TypeBean implements Serializable {

    private String id;
    private String name;
    private String extra;
    private String mapNo;
    private int isAuth;
    public boolean isSelect;

    public TypeBean() {
    }

    public TypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public TypeBean(String id, String name, String mapNo, int isAuth) {
        this(id, name);
        this.mapNo = mapNo;
        this.isAuth = isAuth;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMapNo() {
        return mapNo;
    }

    public void setMapNo(String mapNo) {
        this.mapNo = mapNo;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }
}
