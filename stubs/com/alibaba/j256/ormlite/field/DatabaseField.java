// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): the column
// annotation; MPTableConfigs turns it into a plain ORMLite (com.j256) field config.
package com.alibaba.j256.ormlite.field;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DatabaseField {
    String columnName() default "";

    boolean id() default false;

    boolean generatedId() default false;

    boolean canBeNull() default true;

    boolean unique() default false;

    boolean index() default false;

    String defaultValue() default "__ormlite__ no default value string was specified";
}
