// Stand-in for the mPaaS database SDK (com.alibaba.mpaasdb, not served by any registry): the wrapped platform
// object is reached through getReal().
package com.alibaba.mpaasdb;

public interface MPSQLiteTransactionListener {

    Object getReal();
}
