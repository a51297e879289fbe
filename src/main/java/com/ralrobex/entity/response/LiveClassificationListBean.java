/*
 * Holds a list of classification entries, each with a code, a display value, boxed numeric fields
 * and a public selection flag that sits outside the getter and setter set.
 */
package com.ralrobex.entity.response;

import java.util.List;

public class LiveClassificationListBean {

    private List<ContentClassifyListDTO> contentClassifyList;

    public List<ContentClassifyListDTO> getContentClassifyList() {
        return contentClassifyList;
    }

    public void setContentClassifyList(List<ContentClassifyListDTO> contentClassifyList) {
        this.contentClassifyList = contentClassifyList;
    }

    public static class ContentClassifyListDTO {

        /**
         * Integer rather than int, so these fields can be null; unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer applicableObject;
        private String classifyCode;
        private String classifyValue;
        private Integer status;
        private Integer type;
        /**
         * A public field with no accessors that starts false and is read and written directly.
         */
        public boolean isSelected = false;
        public Integer getApplicableObject() {
            return applicableObject;
        }

        public void setApplicableObject(Integer applicableObject) {
            this.applicableObject = applicableObject;
        }

        public String getClassifyCode() {
            return classifyCode;
        }

        public void setClassifyCode(String classifyCode) {
            this.classifyCode = classifyCode;
        }

        public String getClassifyValue() {
            return classifyValue;
        }

        public void setClassifyValue(String classifyValue) {
            this.classifyValue = classifyValue;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
