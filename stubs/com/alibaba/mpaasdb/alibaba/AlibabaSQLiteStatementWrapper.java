// Stand-in for the mPaaS database SDK (com.alibaba.mpaasdb, not served by any registry): the compiled statement of the
// encrypted database, reached through getReal().
package com.alibaba.mpaasdb.alibaba;

import android.database.sqlite.SQLiteStatement;

import com.alibaba.mpaasdb.MPSQLiteStatement;

public class AlibabaSQLiteStatementWrapper implements MPSQLiteStatement {
    private final SQLiteStatement real;

    public AlibabaSQLiteStatementWrapper(SQLiteStatement real) {
        this.real = real;
    }

    @Override
    public Object getReal() {
        return real;
    }
}
