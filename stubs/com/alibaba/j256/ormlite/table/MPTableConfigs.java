// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): reads the
// com.alibaba.j256 annotations of a model class and builds the plain ORMLite (com.j256) table config for it.
package com.alibaba.j256.ormlite.table;

import com.alibaba.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.DatabaseFieldConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MPTableConfigs {

    private MPTableConfigs() {
    }

    public static <T> com.j256.ormlite.table.DatabaseTableConfig<T> forClass(Class<T> clazz) {
        DatabaseTable table = clazz.getAnnotation(DatabaseTable.class);
        String tableName = table != null && !table.tableName().isEmpty()
                ? table.tableName() : clazz.getSimpleName().toLowerCase(Locale.ENGLISH);
        List<DatabaseFieldConfig> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                DatabaseField df = field.getAnnotation(DatabaseField.class);
                if (df == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                // Only the column name, id, generated id, nullability, uniqueness, index and
                // default value are copied into the config, whereas plain ORMLite's own annotation
                // reading also carries attributes such as dataType, width and foreign.
                DatabaseFieldConfig config = new DatabaseFieldConfig(field.getName());
                if (!df.columnName().isEmpty()) {
                    config.setColumnName(df.columnName());
                }
                config.setId(df.id());
                config.setGeneratedId(df.generatedId());
                config.setCanBeNull(df.canBeNull());
                config.setUnique(df.unique());
                config.setIndex(df.index());
                if (!df.defaultValue().startsWith("__ormlite__")) {
                    config.setDefaultValue(df.defaultValue());
                }
                fields.add(config);
            }
        }
        return new com.j256.ormlite.table.DatabaseTableConfig<>(clazz, tableName, fields);
    }
}
