// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): the raw query
// hook that the tree's BasicApiCompatibility / JellyBeanApiCompatibility implement.
package com.alibaba.j256.ormlite.android.compat;

import android.database.Cursor;

import com.alibaba.mpaasdb.MPSQLiteDatabase;

public interface ApiCompatibility {

    Cursor rawQuery(MPSQLiteDatabase db, String sql, String[] selectionArgs, CancellationHook cancellationHook);

    CancellationHook createCancellationHook();

    interface CancellationHook {
        void cancel();
    }
}
