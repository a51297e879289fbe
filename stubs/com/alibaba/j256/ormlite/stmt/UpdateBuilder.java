// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): hands the
// update builder on to plain ORMLite (com.j256), unchecked exceptions.
package com.alibaba.j256.ormlite.stmt;

import android.database.SQLException;

public class UpdateBuilder<T, ID> {

    private final com.j256.ormlite.stmt.UpdateBuilder<T, ID> builder;

    public UpdateBuilder(com.j256.ormlite.stmt.UpdateBuilder<T, ID> builder) {
        this.builder = builder;
    }

    public Where<T, ID> where() {
        return new Where<>(builder.where());
    }

    public UpdateBuilder<T, ID> updateColumnValue(String columnName, Object value) throws SQLException {
        try {
            builder.updateColumnValue(columnName, value);
            return this;
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public int update() throws SQLException {
        try {
            return builder.update();
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
