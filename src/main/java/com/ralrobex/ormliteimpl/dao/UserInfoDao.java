/*
 * Reads and writes UserInfoModel rows through an ORMLite Dao taken from the
 * MyOrmLiteSqliteOpenHelper instance. syncUserInfo replaces the stored user. It first deletes the
 * current rows on the calling thread through clearUserInfoTable, query and clear, then inserts the
 * new model with add on a new thread. The other methods each wrap one Dao call and print any
 * SQLException. On failure most of them return 0 or null, while remove and the ContentValues
 * update return -1.
 */
package com.ralrobex.ormliteimpl.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;

import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.stmt.UpdateBuilder;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.ormliteimpl.MyOrmLiteSqliteOpenHelper;
import com.ralrobex.ormliteimpl.model.UserInfoModel;

import java.util.Collection;
import java.util.List;

@SuppressWarnings("unused")
public class UserInfoDao {
    private Dao<UserInfoModel, Integer> dao;
    private MyOrmLiteSqliteOpenHelper openHelper;
    private Context context;

    public UserInfoDao(Context context) {
        this.context = context;

        try {
            openHelper = MyOrmLiteSqliteOpenHelper.getInstance(context);
            dao = openHelper.getDao(UserInfoModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public int add(final UserInfoModel model) {
        try {
            return dao.create(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 进行数据库用户信息投库操作
     */
    public void syncUserInfo(final UserInfoModel model) {
        // The delete finishes before the thread starts, so the insert never runs against the old
        // rows, but the caller returns before the insert is done.
        clearUserInfoTable();

        new Thread(new Runnable() {
            // Instrumentation hook: run calls preRunMethod before the insert and sufRunMethod
            // after it, and skips each call when the field is null.
            public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInspect preInspect = this.runnableInspect;
                if (preInspect != null) {
                    preInspect.preRunMethod();
                }

                // add yields 0 when create throws, which logs the failure message; any other count
                // logs success.
                int result = add(model);
                Logger.d(result == 0 ? "用户信息写入失败" : "用户信息写入成功");
                NBSRunnableInspect sufInspect = this.runnableInspect;
                if (sufInspect != null) {
                    sufInspect.sufRunMethod();
                }
            }
        }).start();

    }

    /**
     * 删除数据库用户信息
     */
    public void clearUserInfoTable() {
        List<UserInfoModel> userInfoList;
        userInfoList = query();
        // Deletes only when rows exist, so an empty table issues no delete statement.
        if (userInfoList.size() > 0) {
            try {
                clear(userInfoList);
            } catch (Exception e) {
                Logger.e("删除失败" + e.getLocalizedMessage());
            }
        }

    }


    public int delete(int id) {
        try {
            return dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int clear(Collection<UserInfoModel> datas) {
        try {
            return dao.delete(datas);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int update(UserInfoModel entry) {
        try {
            return dao.update(entry);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public List<UserInfoModel> query() {
        List<UserInfoModel> list = null;
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    public UserInfoModel get(int id) {
        UserInfoModel model = null;

        try {
            model = dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    public List<UserInfoModel> queryForEq(Class<UserInfoModel> clas, String field, Object value) {
        List<UserInfoModel> list = null;
        try {
            list = dao.queryForEq(field, value);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public int remove(UserInfoModel object) {
        try {
            return dao.delete(object);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Unlike most write methods here, failure returns -1, so callers can tell it apart from 0
        // rows deleted.
        return -1;
    }

    public int update(Class<UserInfoModel> clas, ContentValues cv, String where, Object value) {
        try {
            UpdateBuilder<UserInfoModel, Integer> updateBuilder = dao.updateBuilder();
            // where names the column to match. For example, where "uid" with value 42 limits the
            // update to rows whose uid is 42.
            updateBuilder.where().eq(where, value);
            // Each ContentValues key is used as a column name and its value as the new column
            // value. For example, cv {userName: "a"} sets userName to a on the matched rows.
            for (String key : cv.keySet()) {
                updateBuilder.updateColumnValue(key, cv.get(key));
            }
            return updateBuilder.update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void close() {
        try {
            openHelper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
