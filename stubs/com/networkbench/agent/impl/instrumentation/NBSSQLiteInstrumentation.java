// Stand-in for the Tingyun APM agent (not served by any registry): pass-through instrumentation hooks.
package com.networkbench.agent.impl.instrumentation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.CancellationSignal;

/**
 * Each method only forwards to the SQLiteDatabase method with the same arguments and returns its
 * result, or lets its SQLException pass, unchanged; nothing is measured, unlike the Tingyun agent,
 * which traces these database calls.
 */
public final class NBSSQLiteInstrumentation {
    private NBSSQLiteInstrumentation() {}

    public static Cursor query(SQLiteDatabase db, boolean distinct, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public static Cursor query(SQLiteDatabase db, boolean distinct, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy, String limit,
                               CancellationSignal cancellationSignal) {
        return db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit,
                cancellationSignal);
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public static Cursor queryWithFactory(SQLiteDatabase db, SQLiteDatabase.CursorFactory factory, boolean distinct,
                                          String table, String[] columns, String selection, String[] selectionArgs,
                                          String groupBy, String having, String orderBy, String limit) {
        return db.queryWithFactory(factory, distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit);
    }

    public static Cursor queryWithFactory(SQLiteDatabase db, SQLiteDatabase.CursorFactory factory, boolean distinct,
                                          String table, String[] columns, String selection, String[] selectionArgs,
                                          String groupBy, String having, String orderBy, String limit,
                                          CancellationSignal cancellationSignal) {
        return db.queryWithFactory(factory, distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit, cancellationSignal);
    }

    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs,
                                  CancellationSignal cancellationSignal) {
        return db.rawQuery(sql, selectionArgs, cancellationSignal);
    }

    public static Cursor rawQueryWithFactory(SQLiteDatabase db, SQLiteDatabase.CursorFactory factory, String sql,
                                             String[] selectionArgs, String editTable) {
        return db.rawQueryWithFactory(factory, sql, selectionArgs, editTable);
    }

    public static Cursor rawQueryWithFactory(SQLiteDatabase db, SQLiteDatabase.CursorFactory factory, String sql,
                                             String[] selectionArgs, String editTable,
                                             CancellationSignal cancellationSignal) {
        return db.rawQueryWithFactory(factory, sql, selectionArgs, editTable, cancellationSignal);
    }

    public static long insert(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    public static long insertOrThrow(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values)
            throws SQLException {
        return db.insertOrThrow(table, nullColumnHack, values);
    }

    public static long replace(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        return db.replace(table, nullColumnHack, values);
    }

    public static long replaceOrThrow(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values)
            throws SQLException {
        return db.replaceOrThrow(table, nullColumnHack, values);
    }

    public static long insertWithOnConflict(SQLiteDatabase db, String table, String nullColumnHack,
                                            ContentValues values, int conflictAlgorithm) {
        return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
    }

    public static int delete(SQLiteDatabase db, String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }

    public static int update(SQLiteDatabase db, String table, ContentValues values, String whereClause,
                             String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    public static int updateWithOnConflict(SQLiteDatabase db, String table, ContentValues values, String whereClause,
                                           String[] whereArgs, int conflictAlgorithm) {
        return db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
    }

    public static void execSQL(SQLiteDatabase db, String sql) throws SQLException {
        db.execSQL(sql);
    }

    public static void execSQL(SQLiteDatabase db, String sql, Object[] bindArgs) throws SQLException {
        db.execSQL(sql, bindArgs);
    }
}
