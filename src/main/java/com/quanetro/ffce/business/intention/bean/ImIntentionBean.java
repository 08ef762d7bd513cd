/*
 * Holds one intention entry as plain data: a selection count, a state value, an intention id, free
 * text content, and one brand requirement plus one subject requirement object. There is no logic.
 * Each getter returns its field as stored and each setter overwrites it, so callers that read a
 * requirement must allow for null when it was never set.
 */
package com.quanetro.ffce.business.intention.bean;

import com.quanetro.ffce.business.personal.model.BrandReuirementDetailDataBean;
import com.quanetro.ffce.business.personal.model.MyPlazaRequirementDataBean;

/**
 * description:用户对应的outlineBean的封装
 */

public class ImIntentionBean {

    /**
     * selectCount : 0
     * state : 0
     * intentionId : 0
     * content :
     * brandRequirements : { "id": 0, "brand": { "id": "string", "name": "string", "logo": "string", "introduce": "string", "type": "string", "introduceUrl": "string", "isChecked": true }, "year": 0, "floorSpace": 0 }
     * subjectRequirements : { "id": 0, "subject": { "id": 0, "name": "string", "outline": "string", "introduceUrl": "string", "isChecked": true }, "position": "string", "floorSpace": 0 }
     */

    private int selectCount;
    private int state;
    private int intentionId;
    private String content;
    /**
     * Both requirement fields start as null and are only filled through their setters. Nothing
     * here checks whether one, both or neither is present.
     */
    private BrandReuirementDetailDataBean brandRequirements;
    /**
     * The subject requirement reuses the nested result type of the plaza requirement page model,
     * so a change to that nested class changes this field's shape too.
     */
    private MyPlazaRequirementDataBean.PageBean.ResultBean subjectRequirements;

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(int intentionId) {
        this.intentionId = intentionId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public BrandReuirementDetailDataBean getBrandRequirements() {
        return brandRequirements;
    }

    public void setBrandRequirements(BrandReuirementDetailDataBean brandRequirements) {
        this.brandRequirements = brandRequirements;
    }

    public MyPlazaRequirementDataBean.PageBean.ResultBean getSubjectRequirements() {
        return subjectRequirements;
    }

    public void setSubjectRequirements(MyPlazaRequirementDataBean.PageBean.ResultBean subjectRequirements) {
        this.subjectRequirements = subjectRequirements;
    }
}
