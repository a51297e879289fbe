// Stand-in for the mPaaS database SDK (com.alibaba.mpaasdb, not served by any registry): the compiled statement of the
// platform database, reached through getReal().
package com.alibaba.mpaasdb.android;

import android.database.sqlite.SQLiteStatement;

import com.alibaba.mpaasdb.MPSQLiteStatement;

public class AndroidSQLiteStatementWrapper implements MPSQLiteStatement {
    private final SQLiteStatement real;

    public AndroidSQLiteStatementWrapper(SQLiteStatement real) {
        this.real = real;
    }

    @Override
    public Object getReal() {
        return real;
    }
}
