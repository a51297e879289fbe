// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): a Dao that
// hands every call on to a plain ORMLite (com.j256) Dao and turns java.sql.SQLException into
// android.database.SQLException.
package com.alibaba.j256.ormlite.dao;

import android.database.SQLException;

import com.alibaba.j256.ormlite.stmt.DeleteBuilder;
import com.alibaba.j256.ormlite.stmt.QueryBuilder;
import com.alibaba.j256.ormlite.stmt.UpdateBuilder;

import java.util.Collection;
import java.util.List;

public class MPDao<T, ID> implements Dao<T, ID> {

    private final com.j256.ormlite.dao.Dao<T, ID> dao;

    public MPDao(com.j256.ormlite.dao.Dao<T, ID> dao) {
        this.dao = dao;
    }

    private static SQLException wrap(java.sql.SQLException e) {
        return new SQLException(e.getMessage(), e);
    }

    @Override
    public int create(T data) {
        try {
            return dao.create(data);
        } catch (java.sql.SQLException e) {
            throw wrap(e);
        }
    }

    @Override
    public T createIfNotExists(T data) {
        try {
            return dao.createIfNotExists(data);
        } catch (java.sql.SQLException e) {
            throw wrap(e);
        }
    }

    @Override
    public int update(T data) {
        try {
            return dao.update(data);
        } catch (java.sql.SQLException e) {
            throw wrap(e);
        }
    }

    @Override
    public int delete(T data) {
        try {
            return dao.delete(data);
        } catch (java.sql.SQLException e) {
            throw wrap(e);
        }
    }

    @Override
    public int delete(Collection<T> datas) {
        try {
            return dao.delete(datas);
        } catch (java.sql.SQLException e) {
            throw wrap(e);
        }
    }

    @Override
    public int deleteById(ID id) {
        try {
            return dao.deleteById(id);
        } catch (java.sql.SQLException e) {
            throw wrap(e);
        }
    }

    @Override
    public T queryForId(ID id) {
        try {
            return dao.queryForId(id);
        } catch (java.sql.SQLException e) {
            throw wrap(e);
        }
    }

    @Override
    public List<T> queryForAll() {
        try {
            return dao.queryForAll();
        } catch (java.sql.SQLException e) {
            throw wrap(e);
        }
    }

    @Override
    public List<T> queryForEq(String fieldName, Object value) {
        try {
            return dao.queryForEq(fieldName, value);
        } catch (java.sql.SQLException e) {
            throw wrap(e);
        }
    }

    @Override
    public QueryBuilder<T, ID> queryBuilder() {
        return new QueryBuilder<>(dao.queryBuilder());
    }

    @Override
    public DeleteBuilder<T, ID> deleteBuilder() {
        return new DeleteBuilder<>(dao.deleteBuilder());
    }

    @Override
    public UpdateBuilder<T, ID> updateBuilder() {
        return new UpdateBuilder<>(dao.updateBuilder());
    }
}
