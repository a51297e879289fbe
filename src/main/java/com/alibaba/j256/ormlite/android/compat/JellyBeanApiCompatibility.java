/*
 * Overrides both ApiCompatibility methods with the same logic as BasicApiCompatibility. rawQuery
 * picks NBSSQLiteInstrumentation for an Android SQLiteDatabase and uses the database's own
 * rawQuery otherwise, and no cancellation hook is created.
 */
package com.alibaba.j256.ormlite.android.compat;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.mpaasdb.MPSQLiteDatabase;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

@NBSInstrumented
public class JellyBeanApiCompatibility extends BasicApiCompatibility {

	@Override
	public Cursor rawQuery(MPSQLiteDatabase db, String sql, String[] selectionArgs, CancellationHook cancellationHook) {
		if ((Object) db instanceof SQLiteDatabase) {
            return NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) db, sql, selectionArgs);
        } else {
            return db.rawQuery(sql, selectionArgs);
        }
	}

	@Override
	public CancellationHook createCancellationHook() {
		// Returns null, as the parent does, so no hook object exists for callers to pass on.
		return null;
	}
}
