// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): hands the
// delete builder on to plain ORMLite (com.j256), unchecked exceptions.
package com.alibaba.j256.ormlite.stmt;

import android.database.SQLException;

public class DeleteBuilder<T, ID> {

    private final com.j256.ormlite.stmt.DeleteBuilder<T, ID> builder;

    public DeleteBuilder(com.j256.ormlite.stmt.DeleteBuilder<T, ID> builder) {
        this.builder = builder;
    }

    public Where<T, ID> where() {
        return new Where<>(builder.where());
    }

    public int delete() throws SQLException {
        try {
            return builder.delete();
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
