/*
 * Holds a two-level category tree in which each top class has a long id, a name and a list of sub
 * entries, and each sub entry has only an id and a name with no list of its own.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class LiveNewClassificationListBean implements Serializable {
    private List<LiveNewClassificationListBean.ClassListBean> classList;

    public List<LiveNewClassificationListBean.ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<LiveNewClassificationListBean.ClassListBean> classList) {
        this.classList = classList;
    }

    public static class ClassListBean implements Serializable {
        /**
         * ids are longs at both levels; class ids and sub ids are separate values and are not
         * checked for clashes.
         */
        private long id;
        private String name;
        /**
         * May be null for a class whose subs were never set, so loops over it need a null check.
         */
        private List<SubsBean> subs;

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

        public List<SubsBean> getSubs() {
            return subs;
        }

        public void setSubs(List<SubsBean> subs) {
            this.subs = subs;
        }
    }

    public static class SubsBean implements Serializable {
        private long id;
        private String name;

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
    }
}
