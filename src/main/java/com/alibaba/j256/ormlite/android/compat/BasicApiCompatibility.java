/*
 * Supplies the ORM's raw-query path for an MPSQLiteDatabase. A database that is an Android
 * SQLiteDatabase goes through NBSSQLiteInstrumentation.rawQuery, and any other goes through its
 * own rawQuery.
 */
package com.alibaba.j256.ormlite.android.compat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.mpaasdb.MPSQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class BasicApiCompatibility implements ApiCompatibility {

	public Cursor rawQuery(MPSQLiteDatabase db, String sql, String[] selectionArgs, CancellationHook cancellationHook) {
        // Casting to Object lets instanceof test the interface-typed argument against the Android
        // class.
        if ((Object) db instanceof SQLiteDatabase) {
            return NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArgs);
        } else {
            return db.rawQuery(sql, selectionArgs);
        }
	}

	public CancellationHook createCancellationHook() {
		return null;
	}
}
