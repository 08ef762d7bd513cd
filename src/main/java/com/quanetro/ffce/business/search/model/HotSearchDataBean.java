package com.quanetro.ffce.business.search.model;

import java.io.Serializable;
import java.util.List;
import com.quanetro.ffce.bean.BaseBean;

/**
 * 热门项目/品牌 (es/hot/subjects, es/hot/brands): the hot list, one entry a project or a brand.
 */
public class HotSearchDataBean extends BaseBean {
    private List<HotData> entity;

    public List<HotData> getEntity() {
        return entity;
    }

    public void setEntity(List<HotData> entity) {
        this.entity = entity;
    }

    /**
     * A hot project or brand: its id and the name shown.
     */
    public static class HotData implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
