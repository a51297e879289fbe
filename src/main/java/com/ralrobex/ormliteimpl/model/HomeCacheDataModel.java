/*
 * One cache row: a generated key plus the bottom-navigation data kept as a string.
 */
package com.ralrobex.ormliteimpl.model;

import com.alibaba.j256.ormlite.field.DatabaseField;
import com.alibaba.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class HomeCacheDataModel {


    /**
     * The key is generated on insert, and HomeCacheDataDao copies it onto new models to overwrite
     * the stored row.
     */
    @DatabaseField(generatedId = true)
    public int ids;

    @DatabaseField
    public String bottomNavDataStr;

    public HomeCacheDataModel() {

    }

    public HomeCacheDataModel(int ids, String bottomNavDataStr) {
        this.ids = ids;
        this.bottomNavDataStr = bottomNavDataStr;
    }
}
