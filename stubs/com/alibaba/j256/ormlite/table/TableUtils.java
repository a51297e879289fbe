// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): the table
// calls of plain ORMLite (com.j256) with its checked java.sql.SQLException turned into android.database.SQLException.
package com.alibaba.j256.ormlite.table;

import android.database.SQLException;

import com.alibaba.j256.ormlite.support.ConnectionSource;

public final class TableUtils {

    private TableUtils() {
    }

    public static <T> int createTable(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        try {
            return com.j256.ormlite.table.TableUtils.createTable(connectionSource.getSource(), MPTableConfigs.forClass(dataClass));
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public static <T> int createTableIfNotExists(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        try {
            return com.j256.ormlite.table.TableUtils.createTableIfNotExists(connectionSource.getSource(), MPTableConfigs.forClass(dataClass));
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public static <T, ID> int dropTable(ConnectionSource connectionSource, Class<T> dataClass, boolean ignoreErrors) throws SQLException {
        try {
            return com.j256.ormlite.table.TableUtils.dropTable(connectionSource.getSource(), MPTableConfigs.forClass(dataClass), ignoreErrors);
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    public static <T> int clearTable(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        try {
            return com.j256.ormlite.table.TableUtils.clearTable(connectionSource.getSource(), MPTableConfigs.forClass(dataClass));
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }
}
