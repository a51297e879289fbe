/*
 * Wraps an ORMLite Dao for SearchHistoryModel rows, taken from the MyOrmLiteSqliteOpenHelper
 * instance in the constructor. Each method makes one Dao call and prints any SQLException instead
 * of throwing it. On failure the write methods return 0 and the reads return null, so callers must
 * check for both. queryLimit returns the highest-id entries first, and close closes the helper.
 */
package com.ralrobex.ormliteimpl.dao;

import android.content.Context;
import android.database.SQLException;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.stmt.DeleteBuilder;
import com.ralrobex.ormliteimpl.MyOrmLiteSqliteOpenHelper;
import com.ralrobex.ormliteimpl.model.SearchHistoryModel;

import java.util.List;

@SuppressWarnings("unused")
public class SearchHistoryDao {
    private Dao<SearchHistoryModel, Integer> dao;
    private MyOrmLiteSqliteOpenHelper openHelper;
    private Context context;

    public SearchHistoryDao(Context context) {
        this.context = context;

        try {
            openHelper = MyOrmLiteSqliteOpenHelper.getInstance(context);
            dao = openHelper.getDao(SearchHistoryModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int add(SearchHistoryModel entry) {
        try {
            return dao.create(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // A return of 0 signals failure to callers, but a call that changed no rows returns the
        // same value.
        return 0;
    }

    public int delete(int id) {
        try {
            return dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void clear() {
        DeleteBuilder<SearchHistoryModel, Integer> deleteBuilder = dao.deleteBuilder();
        // A DeleteBuilder with no where clause removes every row in the table.
        deleteBuilder.delete();
    }

    public int update(SearchHistoryModel entry) {
        try {
            return dao.update(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<SearchHistoryModel> query() {
        List<SearchHistoryModel> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public List<SearchHistoryModel> queryLimit(long num) {
        List<SearchHistoryModel> entries = null;
        try {
            // Orders by the id column descending and caps the count. For example, num 5 over rows
            // with ids 1 to 8 returns ids 8, 7, 6, 5 and 4.
            entries = dao.queryBuilder().orderBy("id", false).limit(num).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return entries;
    }

    public SearchHistoryModel get(int id) {
        SearchHistoryModel model = null;

        try {
            model = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    public void close() {
        try {
            openHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
