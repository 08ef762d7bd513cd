/*
 * Holds one address-book contact as sent in a chat business card: a contact id, title and pinyin,
 * the user it points to and the category it is filed under. The user carries an id, a mobile, a
 * photo id and supplementAuthDetail, which holds the name, title, department, company, identity
 * type and authLevel. Everything is plain getters and setters with no checks, so any nested object
 * or string may be null.
 */
package com.quanetro.ffce.im.chat.model;

/**
 * 聊天中发送的商务名片（ZS_BUSINESS_IDENTIFICATION_NEW）：通讯录联系人的 JSON。
 */
public class ImContactsDataBean {

    private int id;
    private String title;
    /**
     * Stored as given. Nothing here derives it from the title or sorts by it.
     */
    private String pinyin;
    /**
     * user and category are separate objects that stay null until set, so check them before
     * calling getUser().getMobile() or getCategory().getName().
     */
    private UserBean user;
    private CategoryBean category;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public CategoryBean getCategory() {
        return category;
    }

    public void setCategory(CategoryBean category) {
        this.category = category;
    }

    public static class UserBean {
        /**
         * id here, and identityType below, are Integer and stay null when unset. Unboxing either
         * into an int without a check throws NullPointerException.
         */
        private Integer id;
        private String mobile;
        private String photoId;
        private SupplementAuthDetailBean supplementAuthDetail;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPhotoId() {
            return photoId;
        }

        public void setPhotoId(String photoId) {
            this.photoId = photoId;
        }

        public SupplementAuthDetailBean getSupplementAuthDetail() {
            return supplementAuthDetail;
        }

        public void setSupplementAuthDetail(SupplementAuthDetailBean supplementAuthDetail) {
            this.supplementAuthDetail = supplementAuthDetail;
        }

        public static class SupplementAuthDetailBean {
            private String userAuthName;
            private String authTitle;
            private String authDep;
            private String authCompanyName;
            private Integer identityType;
            /**
             * A primitive, so it stays 0 when unset, and level 0 looks the same as no level.
             */
            private int authLevel;

            public String getUserAuthName() {
                return userAuthName;
            }

            public void setUserAuthName(String userAuthName) {
                this.userAuthName = userAuthName;
            }

            public String getAuthTitle() {
                return authTitle;
            }

            public void setAuthTitle(String authTitle) {
                this.authTitle = authTitle;
            }

            public String getAuthDep() {
                return authDep;
            }

            public void setAuthDep(String authDep) {
                this.authDep = authDep;
            }

            public String getAuthCompanyName() {
                return authCompanyName;
            }

            public void setAuthCompanyName(String authCompanyName) {
                this.authCompanyName = authCompanyName;
            }

            public Integer getIdentityType() {
                return identityType;
            }

            public void setIdentityType(Integer identityType) {
                this.identityType = identityType;
            }

            public int getAuthLevel() {
                return authLevel;
            }

            public void setAuthLevel(int authLevel) {
                this.authLevel = authLevel;
            }
        }
    }

    public static class CategoryBean {
        /**
         * Category ids are primitive ints and read 0 until set.
         */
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
