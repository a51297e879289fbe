// Stand-in for the mPaaS database SDK (com.alibaba.mpaasdb, not served by any registry): the database interface
// that the SDK's wrappers (AndroidSQLiteDatabaseWrapper, AlibabaSQLiteDatabaseWrapper in the tree) implement.
package com.alibaba.mpaasdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public interface MPSQLiteDatabase {

    Object getReal();

    void setLockingEnabled(boolean lockingEnabled);

    void beginTransaction();

    void beginTransactionNonExclusive();

    void beginTransactionWithListener(MPSQLiteTransactionListener transactionListener);

    void beginTransactionWithListenerNonExclusive(MPSQLiteTransactionListener transactionListener);

    void endTransaction();

    void setTransactionSuccessful();

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    boolean isDbLockedByOtherThreads();

    boolean yieldIfContended();

    boolean yieldIfContendedSafely();

    boolean yieldIfContendedSafely(long sleepAfterYieldDelay);

    Map<String, String> getSyncedTables();

    int getVersion();

    void setVersion(int version);

    long getMaximumSize();

    long setMaximumSize(long numBytes);

    long getPageSize();

    void setPageSize(long numBytes);

    void markTableSyncable(String table, String foreignKey, String updateTable);

    void markTableSyncable(String table, String foreignKey);

    MPSQLiteStatement compileStatement(String sql);

    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal);

    Cursor queryWithFactory(MPSQLiteDatabase.MPCursorFactory mpCursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    Cursor queryWithFactory(MPCursorFactory mpCursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    Cursor rawQuery(String sql, String[] selectionArgs);

    Cursor rawQuery(String sql, String[] selectionArgs, CancellationSignal cancellationSignal);

    Cursor rawQueryWithFactory(MPSQLiteDatabase.MPCursorFactory mpCursorFactory, String sql, String[] selectionArgs, String editTable);

    Cursor rawQueryWithFactory(MPCursorFactory mpCursorFactory, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal);

    long insert(String table, String nullColumnHack, ContentValues values);

    long insertOrThrow(String table, String nullColumnHack, ContentValues values);

    long replace(String table, String nullColumnHack, ContentValues values);

    long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues);

    long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm);

    int delete(String table, String whereClause, String[] whereArgs);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);

    int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm);

    void execSQL(String sql);

    void execSQL(String sql, Object[] bindArgs);

    boolean isReadOnly();

    boolean isOpen();

    boolean needUpgrade(int newVersion);

    String getPath();

    void setLocale(Locale locale);

    void setMaxSqlCacheSize(int cacheSize);

    void setForeignKeyConstraintsEnabled(boolean enable);

    boolean enableWriteAheadLogging();

    void disableWriteAheadLogging();

    boolean isWriteAheadLoggingEnabled();

    List<Pair<String, String>> getAttachedDbs();

    boolean isDatabaseIntegrityOk();

    void close();

    /** Makes cursors of queries; the wrapped platform factory is reached through getReal(). */
    interface MPCursorFactory {
        Object getReal();
    }
}
