/*
 * Wraps one consignee address: the entity holds a string id, name, phone and street address, with
 * province and city each given as a CommonEntry pair of a Long id and a name. Fields start null
 * and are replaced through setters; no part of it validates or formats the address.
 */
package com.quanetro.ffce.business.personal.model;

import com.quanetro.ffce.bean.BaseBean;
import java.io.Serializable;

public class MyAddressBean extends BaseBean {
    private UserConsigneeAddressEntity entity;

    public UserConsigneeAddressEntity getEntity() {
        return entity;
    }

    public void setEntity(UserConsigneeAddressEntity entity) {
        this.entity = entity;
    }

    public static class CommonEntry implements Serializable {
        /**
         * A Long wrapper, so an unset id is null; unboxing it into a long throws
         * NullPointerException.
         */
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class UserConsigneeAddressEntity implements Serializable {
        /**
         * This id is a String while CommonEntry ids are Long, so the two kinds of id are not
         * compared directly.
         */
        private String id;
        private String name;
        private String phone;
        /**
         * Province and city are whole CommonEntry objects, each null until set, so reading a name
         * needs a null check at two levels.
         */
        private CommonEntry province;
        private CommonEntry city;
        private String address;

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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public CommonEntry getProvince() {
            return province;
        }

        public void setProvince(CommonEntry province) {
            this.province = province;
        }

        public CommonEntry getCity() {
            return city;
        }

        public void setCity(CommonEntry city) {
            this.city = city;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
