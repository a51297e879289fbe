/*
 * Models a two-level classification tree through public fields: each TwoClassifyList entry has a
 * classifyValue and a list of children, and each child has only its own classifyValue.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;
import java.util.List;

public class PublishVideoClassifyBean implements Serializable {
    public List<TwoClassifyList> twoClassifyList;

    public static class TwoClassifyList implements Serializable {
        public List<Children> children;
        public String classifyValue;

        public static class Children implements Serializable {
            public String classifyValue;
        }
    }
}
