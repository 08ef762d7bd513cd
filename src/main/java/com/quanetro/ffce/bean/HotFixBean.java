package com.quanetro.ffce.bean;

/**
 * Hot-fix check reply: entity names the newest patch version and the path of its file, which
 * HotFixManager fills into one of its mirror URLs.
 */
public class HotFixBean extends BaseBean {
    private EntityBean entity;

    public EntityBean getEntity() {
        return entity;
    }

    public void setEntity(EntityBean entity) {
        this.entity = entity;
    }

    public static class EntityBean {
        private String appVersion;
        private String downUrl;

        public String getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }
    }
}
