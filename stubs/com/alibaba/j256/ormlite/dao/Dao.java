// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): the DAO
// calls the app makes, with android.database.SQLException (unchecked) as in the repackaged library.
package com.alibaba.j256.ormlite.dao;

import android.database.SQLException;

import com.alibaba.j256.ormlite.stmt.DeleteBuilder;
import com.alibaba.j256.ormlite.stmt.QueryBuilder;
import com.alibaba.j256.ormlite.stmt.UpdateBuilder;

import java.util.Collection;
import java.util.List;

public interface Dao<T, ID> {

    int create(T data) throws SQLException;

    T createIfNotExists(T data) throws SQLException;

    int update(T data) throws SQLException;

    int delete(T data) throws SQLException;

    int delete(Collection<T> datas) throws SQLException;

    int deleteById(ID id) throws SQLException;

    T queryForId(ID id) throws SQLException;

    List<T> queryForAll() throws SQLException;

    List<T> queryForEq(String fieldName, Object value) throws SQLException;

    QueryBuilder<T, ID> queryBuilder();

    DeleteBuilder<T, ID> deleteBuilder();

    UpdateBuilder<T, ID> updateBuilder();
}
