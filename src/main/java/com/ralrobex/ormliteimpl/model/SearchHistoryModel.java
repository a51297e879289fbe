/*
 * ORMLite table row for one search entry, a keyword together with its type.
 */
package com.ralrobex.ormliteimpl.model;

import com.alibaba.j256.ormlite.field.DatabaseField;
import com.alibaba.j256.ormlite.table.DatabaseTable;

/**
 * 搜索历史：关键词与类型，按自增 id 排序（新的在后）
 */
@DatabaseTable
public class SearchHistoryModel {

    /**
     * Assigned by the database on insert, so new objects leave it at 0.
     */
    @DatabaseField(generatedId = true)
    public int id;

    /** 搜索关键词 */
    @DatabaseField
    public String name;

    /** 搜索类型，0 为综合搜索 */
    @DatabaseField
    public int type;

    /**
     * No-argument constructor that ORMLite uses when it builds rows from query results.
     */
    public SearchHistoryModel() {
    }

    public SearchHistoryModel(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
