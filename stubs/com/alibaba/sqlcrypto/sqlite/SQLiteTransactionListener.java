// Stand-in for the encrypted SQLite of mPaaS (com.alibaba.sqlcrypto, not served by any registry): transaction events,
// the platform listener type so it is handed on as is.
package com.alibaba.sqlcrypto.sqlite;

public interface SQLiteTransactionListener extends android.database.sqlite.SQLiteTransactionListener {
}
