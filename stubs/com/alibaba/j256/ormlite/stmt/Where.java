// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): hands the
// where clause on to plain ORMLite (com.j256), unchecked exceptions.
package com.alibaba.j256.ormlite.stmt;

import android.database.SQLException;

public class Where<T, ID> {

    final com.j256.ormlite.stmt.Where<T, ID> where;

    Where(com.j256.ormlite.stmt.Where<T, ID> where) {
        this.where = where;
    }

    public Where<T, ID> eq(String columnName, Object value) throws SQLException {
        try {
            where.eq(columnName, value);
            return this;
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public Where<T, ID> and() {
        where.and();
        return this;
    }

    public Where<T, ID> or() {
        where.or();
        return this;
    }
}
