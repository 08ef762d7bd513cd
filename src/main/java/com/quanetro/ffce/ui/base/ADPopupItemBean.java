package com.quanetro.ffce.ui.base;

/**
 * 弹窗/启动广告的一项. A banner (same jump fields) plus the popup's own data: model 1 big image,
 * 2 small images, 3 text alert (name as title, content as text, copyWriting the JSON button
 * texts); showCount is how many times a day the ad may show.
 */
public class ADPopupItemBean extends BannerBean {

    private long id;
    private String name;
    private String content;
    private String copyWriting;
    private Integer model;
    private int showCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCopyWriting() {
        return copyWriting;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public Integer getModel() {
        return model;
    }

    public void setModel(Integer model) {
        this.model = model;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }
}
