// Stand-in for the encrypted SQLite of mPaaS (com.alibaba.sqlcrypto, not served by any registry): no encryption here,
// every call is handed on to the platform android.database.sqlite.SQLiteDatabase it wraps.
package com.alibaba.sqlcrypto.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("deprecation")
public class SQLiteDatabase {
    /** Makes cursors of queries; the platform factory type, so it is handed on as is. */
    public interface CursorFactory extends android.database.sqlite.SQLiteDatabase.CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Opens (creating when missing) a database file; the password is not used here. */
    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        // The mPaaS encrypted database uses this password to key the file, but this stub drops it
        // and opens a plain platform SQLite file, so what it writes is not encrypted.
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, factory));
    }

    public android.database.sqlite.SQLiteDatabase getPlatformDatabase() {
        return db;
    }

    public void setLockingEnabled(boolean a) {
        db.setLockingEnabled(a);
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void beginTransactionNonExclusive() {
        db.beginTransactionNonExclusive();
    }

    public void beginTransactionWithListener(SQLiteTransactionListener a) {
        db.beginTransactionWithListener(a);
    }

    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener a) {
        db.beginTransactionWithListenerNonExclusive(a);
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public boolean isDbLockedByCurrentThread() {
        return db.isDbLockedByCurrentThread();
    }

    public boolean isDbLockedByOtherThreads() {
        return db.isDbLockedByOtherThreads();
    }

    public boolean yieldIfContendedSafely() {
        return db.yieldIfContendedSafely();
    }

    public boolean yieldIfContendedSafely(long a) {
        return db.yieldIfContendedSafely(a);
    }

    public Map<String, String> getSyncedTables() {
        return db.getSyncedTables();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int a) {
        db.setVersion(a);
    }

    public long getMaximumSize() {
        return db.getMaximumSize();
    }

    public long setMaximumSize(long a) {
        return db.setMaximumSize(a);
    }

    public long getPageSize() {
        return db.getPageSize();
    }

    public void setPageSize(long a) {
        db.setPageSize(a);
    }

    public void markTableSyncable(String a, String b) {
        db.markTableSyncable(a, b);
    }

    public void markTableSyncable(String a, String b, String c) {
        db.markTableSyncable(a, b, c);
    }

    public SQLiteStatement compileStatement(String a) {
        return db.compileStatement(a);
    }

    public Cursor query(boolean a, String b, String[] c, String d, String[] e, String f, String g, String h, String i) {
        return db.query(a, b, c, d, e, f, g, h, i);
    }

    public Cursor query(boolean a, String b, String[] c, String d, String[] e, String f, String g, String h, String i, CancellationSignal j) {
        return db.query(a, b, c, d, e, f, g, h, i, j);
    }

    public Cursor queryWithFactory(CursorFactory k, boolean a, String b, String[] c, String d, String[] e, String f, String g, String h, String i) {
        return db.queryWithFactory(k, a, b, c, d, e, f, g, h, i);
    }

    public Cursor queryWithFactory(CursorFactory k, boolean a, String b, String[] c, String d, String[] e, String f, String g, String h, String i, CancellationSignal j) {
        return db.queryWithFactory(k, a, b, c, d, e, f, g, h, i, j);
    }

    public Cursor query(String b, String[] c, String d, String[] e, String f, String g, String h) {
        return db.query(b, c, d, e, f, g, h);
    }

    public Cursor query(String b, String[] c, String d, String[] e, String f, String g, String h, String i) {
        return db.query(b, c, d, e, f, g, h, i);
    }

    public Cursor rawQuery(String a, String[] b) {
        return db.rawQuery(a, b);
    }

    public Cursor rawQuery(String a, String[] b, CancellationSignal c) {
        return db.rawQuery(a, b, c);
    }

    public Cursor rawQueryWithFactory(CursorFactory k, String a, String[] b, String c) {
        return db.rawQueryWithFactory(k, a, b, c);
    }

    public Cursor rawQueryWithFactory(CursorFactory k, String a, String[] b, String c, CancellationSignal d) {
        return db.rawQueryWithFactory(k, a, b, c, d);
    }

    public long insert(String a, String b, ContentValues c) {
        return db.insert(a, b, c);
    }

    public long insertOrThrow(String a, String b, ContentValues c) {
        return db.insertOrThrow(a, b, c);
    }

    public long replace(String a, String b, ContentValues c) {
        return db.replace(a, b, c);
    }

    public long replaceOrThrow(String a, String b, ContentValues c) {
        return db.replaceOrThrow(a, b, c);
    }

    public long insertWithOnConflict(String a, String b, ContentValues c, int d) {
        return db.insertWithOnConflict(a, b, c, d);
    }

    public int delete(String a, String b, String[] c) {
        return db.delete(a, b, c);
    }

    public int update(String a, ContentValues b, String c, String[] d) {
        return db.update(a, b, c, d);
    }

    public int updateWithOnConflict(String a, ContentValues b, String c, String[] d, int e) {
        return db.updateWithOnConflict(a, b, c, d, e);
    }

    public void execSQL(String a) {
        db.execSQL(a);
    }

    public void execSQL(String a, Object[] b) {
        db.execSQL(a, b);
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean needUpgrade(int a) {
        return db.needUpgrade(a);
    }

    public String getPath() {
        return db.getPath();
    }

    public void setLocale(Locale a) {
        db.setLocale(a);
    }

    public void setMaxSqlCacheSize(int a) {
        db.setMaxSqlCacheSize(a);
    }

    public void setForeignKeyConstraintsEnabled(boolean a) {
        db.setForeignKeyConstraintsEnabled(a);
    }

    public boolean enableWriteAheadLogging() {
        return db.enableWriteAheadLogging();
    }

    public void disableWriteAheadLogging() {
        db.disableWriteAheadLogging();
    }

    public boolean isWriteAheadLoggingEnabled() {
        return db.isWriteAheadLoggingEnabled();
    }

    public List<Pair<String, String>> getAttachedDbs() {
        return db.getAttachedDbs();
    }

    public boolean isDatabaseIntegrityOk() {
        return db.isDatabaseIntegrityOk();
    }

    public void close() {
        db.close();
    }

}
