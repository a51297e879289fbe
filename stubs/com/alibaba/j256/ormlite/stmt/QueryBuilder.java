// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): hands the
// query builder on to plain ORMLite (com.j256), unchecked exceptions.
package com.alibaba.j256.ormlite.stmt;

import android.database.SQLException;

import java.util.List;

public class QueryBuilder<T, ID> {

    private final com.j256.ormlite.stmt.QueryBuilder<T, ID> builder;

    public QueryBuilder(com.j256.ormlite.stmt.QueryBuilder<T, ID> builder) {
        this.builder = builder;
    }

    public QueryBuilder<T, ID> orderBy(String columnName, boolean ascending) {
        builder.orderBy(columnName, ascending);
        return this;
    }

    public QueryBuilder<T, ID> limit(Long maxRows) {
        builder.limit(maxRows);
        return this;
    }

    public QueryBuilder<T, ID> offset(Long startRow) {
        try {
            builder.offset(startRow);
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
        return this;
    }

    public Where<T, ID> where() {
        return new Where<>(builder.where());
    }

    public List<T> query() throws SQLException {
        try {
            return builder.query();
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public T queryForFirst() throws SQLException {
        try {
            return builder.queryForFirst();
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
