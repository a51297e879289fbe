/*
 * Holds one category with a selection flag and a list of selectable child categories. Equality and
 * hashing use only id, so two beans with the same id match in sets and maps whatever their name or
 * check state. clone gives the copy a new list of cloned children, so toggling isCheck on a copy's
 * children leaves the source untouched.
 */
package com.ralrobex.entity.custom.eventbean;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * 分类
 */
public class ClassifyDialogBean implements Cloneable {

    public String id; // 分类id
    public String name; // 分类名称
    public boolean isCheck; // 是否被选中
    public List<Child> childList; // 子集合对象
    public boolean mAdapterDateIsEmpty;

    // 子集合对象
    public static class Child implements Cloneable {

        public String id; // 分类id
        public String parentId; // 父id
        public String name; // 子分类名称
        public boolean isCheck;

        @Override
        public Child clone() {
            Child child = null;
            try {
                child = (Child) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                // If cloning fails, the child itself is returned, so the caller would share state
                // with the source.
                child = this;
            }
            return child;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ClassifyDialogBean that = (ClassifyDialogBean) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public ClassifyDialogBean clone() {
        ClassifyDialogBean bean = null;
        try {
            bean = (ClassifyDialogBean) super.clone();
            // Object.clone copies the list reference, so a null list stays null on the copy;
            // otherwise it is replaced with a list of cloned children.
            if (childList != null)
                bean.childList = childList.stream().map(Child::clone).collect(Collectors.toList());
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            bean = this;
        }
        return bean;
    }
}
