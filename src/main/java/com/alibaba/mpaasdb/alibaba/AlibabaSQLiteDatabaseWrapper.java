/*
 * Adapts com.alibaba.sqlcrypto.sqlite.SQLiteDatabase to the MPSQLiteDatabase interface by holding
 * one delegate and forwarding each call to it. Some methods first test whether the delegate is an
 * Android SQLiteDatabase and, if it is, go through the matching NBSSQLiteInstrumentation method:
 * the plain query and rawQuery overloads, the insert, replace and delete methods, update, and both
 * execSQL forms. Every CancellationSignal or cursor-factory overload, updateWithOnConflict and all
 * other methods call the delegate directly. Wrapper types are converted at the boundary: listeners
 * and cursor factories are unwrapped through getReal, and compiled statements come back wrapped in
 * AlibabaSQLiteStatementWrapper.
 */
package com.alibaba.mpaasdb.alibaba;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import com.alibaba.mpaasdb.MPSQLiteDatabase;
import com.alibaba.mpaasdb.MPSQLiteStatement;
import com.alibaba.mpaasdb.MPSQLiteTransactionListener;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no state beyond the delegate, so two wrappers built around the same database object act on
 * the same underlying database and its transactions.
 */
@NBSInstrumented
public class AlibabaSQLiteDatabaseWrapper implements MPSQLiteDatabase {

    /**
     * Set once by the constructor and never reassigned. Every method dereferences it without a
     * null check, so the constructor must receive a non-null delegate or the first call throws
     * NullPointerException.
     */
    private SQLiteDatabase mReal;

    public AlibabaSQLiteDatabaseWrapper(SQLiteDatabase delegate) {
        mReal = delegate;
    }

    /**
     * Returns the delegate as Object, so callers that need the sqlcrypto type must cast it back to
     * com.alibaba.sqlcrypto.sqlite.SQLiteDatabase themselves.
     */
    @Override
    public Object getReal() {
        return mReal;
    }

    @Override
    public void setLockingEnabled(boolean lockingEnabled) {
        mReal.setLockingEnabled(lockingEnabled);
    }

    /**
     * Transaction calls pass straight through and the wrapper keeps no count of its own. The
     * delegate's own nesting and begin, setTransactionSuccessful, end pairing rules therefore
     * apply unchanged.
     */
    @Override
    public void beginTransaction() {
        mReal.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        mReal.beginTransactionNonExclusive();
    }

    /**
     * A null listener is passed on as null. Otherwise getReal must return a com.alibaba.sqlcrypto
     * SQLiteTransactionListener, or the cast throws ClassCastException before any transaction
     * starts.
     */
    @Override
    public void beginTransactionWithListener(MPSQLiteTransactionListener listener) {
        com.alibaba.sqlcrypto.sqlite.SQLiteTransactionListener real = null;
        if (listener != null) {
            real = (com.alibaba.sqlcrypto.sqlite.SQLiteTransactionListener) listener.getReal();
        }
        mReal.beginTransactionWithListener(real);
    }

    /**
     * Uses the same listener unwrapping and cast rule as beginTransactionWithListener, but starts
     * the delegate's non-exclusive variant.
     */
    @Override
    public void beginTransactionWithListenerNonExclusive(MPSQLiteTransactionListener
                                                                 listener) {
        com.alibaba.sqlcrypto.sqlite.SQLiteTransactionListener real = null;
        if (listener != null) {
            real = (com.alibaba.sqlcrypto.sqlite.SQLiteTransactionListener) listener.getReal();
        }
        mReal.beginTransactionWithListenerNonExclusive(real);
    }

    @Override
    public void endTransaction() {
        mReal.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        mReal.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return mReal.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return mReal.isDbLockedByCurrentThread();
    }

    @Override
    public boolean isDbLockedByOtherThreads() {
        return mReal.isDbLockedByOtherThreads();
    }

    /**
     * Delegates to yieldIfContendedSafely, so both no-argument yield methods reach the same
     * delegate call and return the same kind of result.
     */
    @Override
    public boolean yieldIfContended() {
        return mReal.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return mReal.yieldIfContendedSafely();
    }

    /**
     * sleepAfterYieldDelay is passed unchanged, and the wrapper adds no sleep or timing of its
     * own.
     */
    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return mReal.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public Map<String, String> getSyncedTables() {
        return mReal.getSyncedTables();
    }

    public int getVersion() {
        return mReal.getVersion();
    }

    @Override
    public void setVersion(int version) {
        mReal.setVersion(version);
    }

    @Override
    public long getMaximumSize() {
        return mReal.getMaximumSize();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return mReal.setMaximumSize(numBytes);
    }

    @Override
    public long getPageSize() {
        return mReal.getPageSize();
    }

    @Override
    public void setPageSize(long numBytes) {
        mReal.setPageSize(numBytes);
    }

    @Override
    public void markTableSyncable(String table, String deletedTable) {
        mReal.markTableSyncable(table, deletedTable);
    }

    @Override
    public void markTableSyncable(String table, String foreignKey, String updateTable) {
        mReal.markTableSyncable(table, foreignKey, updateTable);
    }

    @Override
    public MPSQLiteStatement compileStatement(String sql) {
        // Each call compiles through the delegate and wraps the result in a new
        // AlibabaSQLiteStatementWrapper. Callers therefore receive an MPSQLiteStatement rather
        // than the sqlcrypto statement type, and two calls with the same SQL give two distinct
        // wrapper objects.
        return new AlibabaSQLiteStatementWrapper(mReal.compileStatement(sql));
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns,
                        String selection, String[] selectionArgs, String groupBy,
                        String having, String orderBy, String limit) {
        // mReal is declared as the sqlcrypto SQLiteDatabase, a different class from Android's.
        // Casting to Object first lets the compiler accept instanceof against
        // android.database.sqlite.SQLiteDatabase. When the test matches, the query runs through
        // NBSSQLiteInstrumentation with the same arguments in the same order; otherwise the
        // delegate's own query runs. Either way the Cursor comes straight from the path taken.
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) mReal, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } else {
            return mReal.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
    }

    /**
     * Overloads taking a CancellationSignal skip the instrumentation test entirely and always call
     * the delegate directly, forwarding the signal unchanged.
     */
    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        return mReal.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
    }

    @Override
    public Cursor queryWithFactory(MPCursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        // A null MPCursorFactory becomes a null sqlcrypto CursorFactory, leaving the choice of
        // cursor to the delegate. A non-null one must return a com.alibaba.sqlcrypto CursorFactory
        // from getReal, or the cast throws ClassCastException before the query runs.
        com.alibaba.sqlcrypto.sqlite.SQLiteDatabase.CursorFactory factory = null;
        if (cursorFactory != null) {
            factory = (com.alibaba.sqlcrypto.sqlite.SQLiteDatabase.CursorFactory) cursorFactory.getReal();
        }
        return mReal.queryWithFactory(factory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    @Override
    public Cursor queryWithFactory(MPCursorFactory cursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        // Uses the same factory unwrapping as the overload above, with the CancellationSignal
        // forwarded as given.
        com.alibaba.sqlcrypto.sqlite.SQLiteDatabase.CursorFactory factory = null;
        if (cursorFactory != null) {
            factory = (com.alibaba.sqlcrypto.sqlite.SQLiteDatabase.CursorFactory) cursorFactory.getReal();
        }
        return mReal.queryWithFactory(factory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
    }

    @Override
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having,
                        String orderBy) {
        // Uses the same Object-cast instanceof branch as the distinct overload, without the
        // distinct and limit arguments.
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) mReal, table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } else {
            return mReal.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        }
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) mReal, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } else {
            return mReal.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // selectionArgs are forwarded unchanged on both branches, so their count must match the
        // placeholders in sql for whichever path runs.
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) mReal, sql, selectionArgs);
        } else {
            return mReal.rawQuery(sql, selectionArgs);
        }
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        return mReal.rawQuery(sql, selectionArgs, cancellationSignal);
    }

    @Override
    public Cursor rawQueryWithFactory(MPCursorFactory cursorFactory, String sql, String[] selectionArgs, String editTable) {
        // editTable is forwarded untouched. The factory follows the same null and cast rules as
        // queryWithFactory, and this overload has no instrumentation branch.
        com.alibaba.sqlcrypto.sqlite.SQLiteDatabase.CursorFactory factory = null;
        if (cursorFactory != null) {
            factory = (com.alibaba.sqlcrypto.sqlite.SQLiteDatabase.CursorFactory) cursorFactory.getReal();
        }
        return mReal.rawQueryWithFactory(factory, sql, selectionArgs, editTable);
    }

    @Override
    public Cursor rawQueryWithFactory(MPCursorFactory cursorFactory, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal) {
        com.alibaba.sqlcrypto.sqlite.SQLiteDatabase.CursorFactory factory = null;
        if (cursorFactory != null) {
            factory = (com.alibaba.sqlcrypto.sqlite.SQLiteDatabase.CursorFactory) cursorFactory.getReal();
        }
        return mReal.rawQueryWithFactory(factory, sql, selectionArgs, editTable, cancellationSignal);
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        // Each write method from here to update uses the same two-way branch, choosing the
        // NBSSQLiteInstrumentation method whose name matches. The returned long or int therefore
        // comes from whichever path actually ran.
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) mReal, table, nullColumnHack, values);
        } else {
            return mReal.insert(table, nullColumnHack, values);
        }
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.insertOrThrow((android.database.sqlite.SQLiteDatabase) (Object) mReal, table, nullColumnHack, values);
        } else {
            return mReal.insertOrThrow(table, nullColumnHack, values);
        }
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues initialValues) {
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.replace((android.database.sqlite.SQLiteDatabase) (Object) mReal, table, nullColumnHack, initialValues);
        } else {
            return mReal.replace(table, nullColumnHack, initialValues);
        }
    }

    @Override
    public long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues) {
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.replaceOrThrow((android.database.sqlite.SQLiteDatabase) (Object) mReal, table, nullColumnHack, initialValues);
        } else {
            return mReal.replaceOrThrow(table, nullColumnHack, initialValues);
        }
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues initialValues, int conflictAlgorithm) {
        // conflictAlgorithm is passed through as the int the caller gave, with no translation or
        // range check in the wrapper.
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.insertWithOnConflict((android.database.sqlite.SQLiteDatabase) (Object) mReal, table, nullColumnHack, initialValues, conflictAlgorithm);
        } else {
            return mReal.insertWithOnConflict(table, nullColumnHack, initialValues, conflictAlgorithm);
        }
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) mReal, table, whereClause, whereArgs);
        } else {
            return mReal.delete(table, whereClause, whereArgs);
        }
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            return NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) mReal, table, values, whereClause, whereArgs);
        } else {
            return mReal.update(table, values, whereClause, whereArgs);
        }
    }

    @Override
    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        // Unlike update, this method has no instrumentation branch and always reaches the delegate
        // directly, along with the conflictAlgorithm int.
        return mReal.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    @Override
    public void execSQL(String sql) {
        // execSQL returns nothing, so both branches only run the statement. Any SQL error surfaces
        // as whatever exception the chosen path throws.
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) mReal, sql);
        } else {
            mReal.execSQL(sql);
        }
    }

    @Override
    public void execSQL(String sql, Object[] args) {
        // The bind arguments travel with sql on both branches in the same order they were given.
        if ((Object) mReal instanceof android.database.sqlite.SQLiteDatabase) {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) mReal, sql, args);
        } else {
            mReal.execSQL(sql, args);
        }
    }

    @Override
    public boolean isReadOnly() {
        return mReal.isReadOnly();
    }

    @Override
    public boolean isOpen() {
        return mReal.isOpen();
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        return mReal.needUpgrade(newVersion);
    }

    @Override
    public String getPath() {
        return mReal.getPath();
    }

    @Override
    public void setLocale(Locale locale) {
        mReal.setLocale(locale);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        mReal.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enable) {
        mReal.setForeignKeyConstraintsEnabled(enable);
    }

    /**
     * Returns the delegate's own boolean result, so a false from the delegate reaches the caller
     * unchanged.
     */
    @Override
    public boolean enableWriteAheadLogging() {
        return mReal.enableWriteAheadLogging();
    }

    @Override
    public void disableWriteAheadLogging() {
        mReal.disableWriteAheadLogging();
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return mReal.isWriteAheadLoggingEnabled();
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return mReal.getAttachedDbs();
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return mReal.isDatabaseIntegrityOk();
    }

    /**
     * Closes the delegate, but the field is not cleared. Later calls still reach the closed
     * delegate, and isOpen reports whatever that delegate reports.
     */
    @Override
    public void close() {
        mReal.close();
    }
}
