// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): an open
// helper over the platform SQLite (the encrypted mPaaS database is not available, so the password is kept but
// not applied) that hands tables and DAOs on to plain ORMLite (com.j256) through its Android connection source.
package com.alibaba.j256.ormlite.android.apptools;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.dao.MPDao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.alibaba.j256.ormlite.table.MPTableConfigs;
import com.alibaba.mpaasdb.MPSQLiteDatabase;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.DatabaseConnection;

public abstract class OrmLiteSqliteOpenHelper extends SQLiteOpenHelper {

    protected final AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);
    private final ConnectionSource mpConnectionSource = new ConnectionSource(connectionSource);
    private String password;

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public abstract void onCreate(MPSQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(MPSQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public ConnectionSource getConnectionSource() {
        return mpConnectionSource;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        runWithDatabase(db, () -> onCreate(null, mpConnectionSource));
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        runWithDatabase(db, () -> onUpgrade(null, mpConnectionSource, oldVersion, newVersion));
    }

    // The encrypted mPaaS database object is not available here; table work goes through the
    // connection source, which uses the open platform database below, so no MPSQLiteDatabase is passed.

    /** While the database is being created or upgraded, ORMLite must use that open database. */
    private void runWithDatabase(SQLiteDatabase db, Runnable work) {
        DatabaseConnection conn;
        boolean clearSpecial = false;
        try {
            conn = connectionSource.getSpecialConnection(null);
            if (conn == null) {
                conn = new AndroidDatabaseConnection(db, true);
                connectionSource.saveSpecialConnection(conn);
                clearSpecial = true;
            }
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
        try {
            work.run();
        } finally {
            if (clearSpecial) {
                connectionSource.clearSpecialConnection(conn);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public Dao getDao(Class clazz) throws SQLException {
        try {
            com.j256.ormlite.dao.Dao dao = DaoManager.createDao(connectionSource, MPTableConfigs.forClass(clazz));
            return new MPDao(dao);
        } catch (java.sql.SQLException e) {
            throw new SQLException(e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        // The connection source stays usable: the helper is a process-wide singleton and the
        // database reopens on the next call.
        super.close();
    }
}
