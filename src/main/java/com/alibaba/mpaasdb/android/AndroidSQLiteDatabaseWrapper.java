/*
 * Adapts Android's SQLiteDatabase to the MPSQLiteDatabase interface by forwarding each call to one
 * wrapped database instance. Query, rawQuery, insert, replace, delete, update (but not
 * updateWithOnConflict) and execSQL calls go through static NBSSQLiteInstrumentation methods,
 * which receive the database as their first argument followed by the caller's arguments unchanged.
 * All other calls go straight to the database. Library-neutral arguments such as transaction
 * listeners and cursor factories are turned back into Android types through getReal() before
 * forwarding, and compiled statements come back wrapped in AndroidSQLiteStatementWrapper. No state
 * is kept besides the wrapped reference, so transaction nesting and call order follow
 * SQLiteDatabase's own rules.
 */
package com.alibaba.mpaasdb.android;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.util.Pair;

import com.alibaba.mpaasdb.MPSQLiteDatabase;
import com.alibaba.mpaasdb.MPSQLiteStatement;
import com.alibaba.mpaasdb.MPSQLiteTransactionListener;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Wrapper for android.database.sqlite.SQLiteDatabase
 */
@NBSInstrumented
public class AndroidSQLiteDatabaseWrapper implements MPSQLiteDatabase {

    /**
     * The only state of the wrapper; it is assigned once in the constructor and every method reads
     * it, so all calls act on the same underlying database.
     */
    private SQLiteDatabase mReal;

    /**
     * Keeps the given database as is; the wrapper shares that database's transactions, connections
     * and open state with any other code holding the same instance.
     */
    public AndroidSQLiteDatabaseWrapper(SQLiteDatabase real) {
        mReal = real;
    }

    /**
     * Returns the wrapped database typed as Object, so callers that need the Android API must cast
     * it back to SQLiteDatabase.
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
     * Transactions are tracked by the wrapped database, not here: each beginTransaction must be
     * matched by an endTransaction, and calls made through this wrapper nest with calls made on
     * the database directly.
     */
    @Override
    public void beginTransaction() {
        mReal.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        mReal.beginTransactionNonExclusive();
    }

    @Override
    public void beginTransactionWithListener(MPSQLiteTransactionListener transactionListener) {
        // A null listener stays null; otherwise getReal() must return an android
        // SQLiteTransactionListener, or the cast throws ClassCastException before any transaction
        // is begun.
        SQLiteTransactionListener realTransactionListener = transactionListener == null ? null : (SQLiteTransactionListener) transactionListener.getReal();
        mReal.beginTransactionWithListener(realTransactionListener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(MPSQLiteTransactionListener transactionListener) {
        // Same unwrapping as the exclusive variant, so the caller's listener object itself is
        // never handed to Android, only the object its getReal() returns.
        SQLiteTransactionListener realTransactionListener = transactionListener == null ? null : (SQLiteTransactionListener) transactionListener.getReal();
        mReal.beginTransactionWithListenerNonExclusive(realTransactionListener);
    }

    @Override
    public void endTransaction() {
        // The wrapped database commits on this call only if setTransactionSuccessful was called
        // since the matching begin; otherwise the transaction is rolled back.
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
     * Maps onto the wrapped database's yieldIfContendedSafely, so this method and the no-argument
     * safe variant below behave the same way.
     */
    @Override
    public boolean yieldIfContended(){
        return mReal.yieldIfContendedSafely();
    }


    @Override
    public boolean yieldIfContendedSafely() {
        return mReal.yieldIfContendedSafely();
    }

    /**
     * The delay is passed through unchanged as the time to sleep after yielding, in milliseconds.
     */
    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return mReal.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public Map<String, String> getSyncedTables() {
        return mReal.getSyncedTables();
    }

    @Override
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

    /**
     * Returns the size the wrapped database actually set, which can differ from the requested
     * numBytes.
     */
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
    public void markTableSyncable(String table, String foreignKey, String updateTable){
        mReal.markTableSyncable(table, foreignKey, updateTable);
    }

    @Override
    public void markTableSyncable(String table, String foreignKey) {
        mReal.markTableSyncable(table, foreignKey);
    }

    /**
     * Each call compiles the SQL on the wrapped database and builds a new
     * AndroidSQLiteStatementWrapper around the resulting statement; nothing is cached here.
     */
    @Override
    public MPSQLiteStatement compileStatement(String sql) {
        return new AndroidSQLiteStatementWrapper(mReal.compileStatement(sql));
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns,
        String selection, String[] selectionArgs, String groupBy,
        String having, String orderBy, String limit) {
        // Declared Object because the ternary below mixes two call forms; the cast on return turns
        // it back into a Cursor.
        final Object result;
        SQLiteDatabase database = this.mReal;
        // mReal is declared SQLiteDatabase, so for any non-null database the instanceof test is
        // true and the call is made through NBSSQLiteInstrumentation with the same arguments in
        // the same order; the same test recurs in every instrumented method below.
        result = !(database instanceof SQLiteDatabase)?database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit):NBSSQLiteInstrumentation.query((SQLiteDatabase)database, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return ( Cursor ) result;
    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        final Object result;
        SQLiteDatabase database = this.mReal;
        // As the overload above, with the CancellationSignal forwarded unchanged to whichever call
        // is made.
        result = !(database instanceof SQLiteDatabase)?database.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal):NBSSQLiteInstrumentation.query((SQLiteDatabase)database, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        return ( Cursor ) result;
    }

    @Override
    public Cursor queryWithFactory(MPSQLiteDatabase.MPCursorFactory mpCursorFactory, boolean distinct, String table, String[] columns,
            String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
        // A null factory stays null, which leaves cursor creation to the database; otherwise
        // getReal() must return an android CursorFactory or the cast throws ClassCastException
        // before the query runs.
        SQLiteDatabase.CursorFactory realCursorFactory =  mpCursorFactory == null ? null : (SQLiteDatabase.CursorFactory) mpCursorFactory.getReal();
        final Object result;
        SQLiteDatabase database = this.mReal;
        result = !(database instanceof SQLiteDatabase)?database.queryWithFactory(realCursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit):NBSSQLiteInstrumentation.queryWithFactory((SQLiteDatabase)database, realCursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return ( Cursor ) result;
    }

    @Override
    public Cursor queryWithFactory(MPCursorFactory mpCursorFactory, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, CancellationSignal cancellationSignal) {
        // Same factory unwrapping as the overload without a cancellation signal, done before the
        // database is read.
        SQLiteDatabase.CursorFactory realCursorFactory =  mpCursorFactory == null ? null : (SQLiteDatabase.CursorFactory) mpCursorFactory.getReal();
        final Object result;
        SQLiteDatabase database = this.mReal;
        result = !(database instanceof SQLiteDatabase)?database.queryWithFactory(realCursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal):NBSSQLiteInstrumentation.queryWithFactory((SQLiteDatabase)database, realCursorFactory, distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
        return ( Cursor ) result;
    }

    @Override
    public Cursor query(String table, String[] columns, String selection,
        String[] selectionArgs, String groupBy, String having,
        String orderBy) {
        final Object result;
        SQLiteDatabase database = this.mReal;
        // This seven-argument overload has no limit and no distinct flag, and it is routed to the
        // matching seven-argument instrumentation overload.
        result = !(database instanceof SQLiteDatabase)?database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy):NBSSQLiteInstrumentation.query((SQLiteDatabase)database, table, columns, selection, selectionArgs, groupBy, having, orderBy);
        return ( Cursor ) result;
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        final Object result;
        SQLiteDatabase database = this.mReal;
        result = !(database instanceof SQLiteDatabase)?database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit):NBSSQLiteInstrumentation.query((SQLiteDatabase)database, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        return ( Cursor ) result;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        final Object result;
        SQLiteDatabase database = this.mReal;
        // The SQL is passed as written; selectionArgs are bound to its placeholders by the
        // database, not interpolated here.
        result = !(database instanceof SQLiteDatabase)?database.rawQuery(sql, selectionArgs):NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)database, sql, selectionArgs);
        return ( Cursor ) result;
    }

    @Override
    public Cursor rawQuery(String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        final Object result;
        SQLiteDatabase database = this.mReal;
        result = !(database instanceof SQLiteDatabase)?database.rawQuery(sql, selectionArgs, cancellationSignal):NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase)database, sql, selectionArgs, cancellationSignal);
        return ( Cursor ) result;
    }

    @Override
    public Cursor rawQueryWithFactory(MPSQLiteDatabase.MPCursorFactory mpCursorFactory, String sql, String[] selectionArgs, String editTable) {
        // Null and non-null factories are handled as in queryWithFactory before the raw query
        // runs.
        SQLiteDatabase.CursorFactory realCursorFactory =  mpCursorFactory == null ? null : (SQLiteDatabase.CursorFactory) mpCursorFactory.getReal();
        final Object result;
        SQLiteDatabase database = this.mReal;
        // editTable is forwarded unchanged alongside the unwrapped factory.
        result = !(database instanceof SQLiteDatabase)?database.rawQueryWithFactory(realCursorFactory, sql, selectionArgs, editTable):NBSSQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase)database, realCursorFactory, sql, selectionArgs, editTable);
        return ( Cursor ) result;
    }

    @Override
    public Cursor rawQueryWithFactory(MPCursorFactory mpCursorFactory, String sql, String[] selectionArgs, String editTable, CancellationSignal cancellationSignal) {
        SQLiteDatabase.CursorFactory realCursorFactory =  mpCursorFactory == null ? null : (SQLiteDatabase.CursorFactory) mpCursorFactory.getReal();
        final Object result;
        SQLiteDatabase database = this.mReal;
        result = !(database instanceof SQLiteDatabase)?database.rawQueryWithFactory(realCursorFactory, sql, selectionArgs, editTable, cancellationSignal):NBSSQLiteInstrumentation.rawQueryWithFactory((SQLiteDatabase)database, realCursorFactory, sql, selectionArgs, editTable, cancellationSignal);
        return ( Cursor ) result;
    }

    @Override
    public long insert(String table, String nullColumnHack, ContentValues values) {
        final long result;
        SQLiteDatabase database = this.mReal;
        // The result is the new row id, or -1 when the wrapped database reports an insert error
        // instead of throwing.
        result = !(database instanceof SQLiteDatabase)?database.insert(table, nullColumnHack, values):NBSSQLiteInstrumentation.insert((SQLiteDatabase)database, table, nullColumnHack, values);
        return result;
    }

    @Override
    public long insertOrThrow(String table, String nullColumnHack, ContentValues values) {
        final long result;
        SQLiteDatabase database = this.mReal;
        // Unlike insert, failures surface as an SQLException from the database rather than a -1
        // result.
        result = !(database instanceof SQLiteDatabase)?database.insertOrThrow(table, nullColumnHack, values):NBSSQLiteInstrumentation.insertOrThrow((SQLiteDatabase)database, table, nullColumnHack, values);
        return result;
    }

    @Override
    public long replace(String table, String nullColumnHack, ContentValues values) {
        final long result;
        SQLiteDatabase database = this.mReal;
        // Replace follows SQLite's REPLACE rules: a conflicting row is deleted and the new one
        // inserted, and the row id of the inserted row is returned.
        result = !(database instanceof SQLiteDatabase)?database.replace(table, nullColumnHack, values):NBSSQLiteInstrumentation.replace((SQLiteDatabase)database, table, nullColumnHack, values);
        return result;
    }

    @Override
    public long replaceOrThrow(String table, String nullColumnHack, ContentValues initialValues) {
        final long result;
        SQLiteDatabase database = this.mReal;
        // The parameter is named initialValues here but is forwarded in the same position as
        // values in replace.
        result = !(database instanceof SQLiteDatabase)?database.replaceOrThrow(table, nullColumnHack, initialValues):NBSSQLiteInstrumentation.replaceOrThrow((SQLiteDatabase)database, table, nullColumnHack, initialValues);
        return result;
    }

    @Override
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        final long result;
        SQLiteDatabase database = this.mReal;
        // conflictAlgorithm is passed through untouched, so it must be one of SQLiteDatabase's
        // CONFLICT_ constants.
        result = !(database instanceof SQLiteDatabase)?database.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm):NBSSQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase)database, table, nullColumnHack, values, conflictAlgorithm);
        return result;
    }

    @Override
    public int delete(String table, String whereClause, String[] whereArgs) {
        final int result;
        SQLiteDatabase database = this.mReal;
        // Returns the number of rows deleted as reported by the database.
        result = !(database instanceof SQLiteDatabase)?database.delete(table, whereClause, whereArgs):NBSSQLiteInstrumentation.delete((SQLiteDatabase)database, table, whereClause, whereArgs);
        return result;
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        final int result;
        SQLiteDatabase database = this.mReal;
        // Returns the number of rows changed; a null whereClause updates every row of the table.
        result = !(database instanceof SQLiteDatabase)?database.update(table, values, whereClause, whereArgs):NBSSQLiteInstrumentation.update((SQLiteDatabase)database, table, values, whereClause, whereArgs);
        return result;
    }

    @Override
    public int updateWithOnConflict(String table, ContentValues values, String whereClause, String[] whereArgs, int conflictAlgorithm) {
        // Goes straight to the wrapped database, without the NBSSQLiteInstrumentation path used by
        // update.
        return mReal.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    @Override
    public void execSQL(String sql) {
        SQLiteDatabase database = this.mReal;
        // Same type test as the query methods, written as if/else because execSQL returns nothing.
        if(!(database instanceof SQLiteDatabase)){
            database.execSQL(sql);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql);
        }

    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        SQLiteDatabase database = this.mReal;
        if(!(database instanceof SQLiteDatabase)){
            // bindArgs are bound to the placeholders in sql by the database.
            database.execSQL(sql, bindArgs);
        }else{
            NBSSQLiteInstrumentation.execSQL((SQLiteDatabase)database, sql, bindArgs);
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
        // True when newVersion is greater than the database's current version as returned by
        // getVersion.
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
     * Closes the wrapped database; the wrapper keeps its reference, so isOpen reports false
     * afterwards and further calls reach a closed database.
     */
    @Override
    public void close() {
        mReal.close();
    }

}
