/*
 * Base for entity classes that exposes shallow, field-by-field cloning.
 */
package com.calnolor.wheat.ability.component.json;

/**
 * 实体类基类
 */
public class JsonBean implements Cloneable {

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
