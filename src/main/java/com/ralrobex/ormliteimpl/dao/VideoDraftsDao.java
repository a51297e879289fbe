/*
 * Reads and writes VideoDraftsModel draft rows through an ORMLite Dao taken from the
 * MyOrmLiteSqliteOpenHelper instance. addOrUpdate uses its type flag to choose between add and
 * update. The other methods each wrap one Dao call and print any SQLException. On failure they
 * return 0 for writes or null for reads. queryById filters on the userId column, so it returns all
 * drafts of one user rather than one row by key.
 */
package com.ralrobex.ormliteimpl.dao;

import android.content.Context;
import android.database.SQLException;

import com.alibaba.j256.ormlite.dao.Dao;
import com.ralrobex.ormliteimpl.MyOrmLiteSqliteOpenHelper;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;

import java.util.Collection;
import java.util.List;

@SuppressWarnings("unused")
public class VideoDraftsDao {

    private Dao<VideoDraftsModel, Integer> dao;
    private MyOrmLiteSqliteOpenHelper openHelper;
    private Context context;

    public VideoDraftsDao(Context context) {
        this.context = context;

        try {
            openHelper = MyOrmLiteSqliteOpenHelper.getInstance(context);
            dao = openHelper.getDao(VideoDraftsModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 小视频草稿写入数据库，type 非 0 时更新，否则插入
     */
    public int addOrUpdate(VideoDraftsModel videoDraftsModel, int type) {
        // Any non-zero type, for example 1, updates the stored row that has the model's id; 0
        // inserts a new row.
        if (type != 0) {
            return update(videoDraftsModel);
        } else {
            return add(videoDraftsModel);
        }
    }

    public int add(VideoDraftsModel entry) {
        try {
            return dao.create(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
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

    /**
     * Deletes only the given rows, matched by their ids, rather than the whole table.
     */
    public int clear(Collection<VideoDraftsModel> datas) {
        try {
            return dao.delete(datas);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int update(VideoDraftsModel entry) {
        try {
            return dao.update(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<VideoDraftsModel> query() {
        List<VideoDraftsModel> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public List<VideoDraftsModel> queryById(String id) {
        List<VideoDraftsModel> list = null;
        try {
            // Matches the string against the userId column. For example, "42" returns every draft
            // stored with userId 42.
            list = dao.queryForEq("userId", id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public void close() {
        try {
            openHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
