/*
 * A single shared ORMLite helper for the app's local SQLite database, which holds five model
 * tables and a cache of DAOs. getInstance builds the helper lazily from the application context.
 * The base open helper then calls onCreate on a new database and onUpgrade when the stored version
 * is lower than databaseVersion. An upgrade drops every table and creates it again, so all stored
 * rows are lost on a version bump. getDao caches DAOs by simple class name so repeated lookups
 * return the same object.
 */
package com.ralrobex.ormliteimpl;

import android.content.Context;
import android.database.SQLException;

import com.alibaba.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.alibaba.j256.ormlite.dao.Dao;
import com.alibaba.j256.ormlite.support.ConnectionSource;
import com.alibaba.j256.ormlite.table.TableUtils;
import com.alibaba.mpaasdb.MPSQLiteDatabase;
import com.ralrobex.ormliteimpl.model.HomeCacheDataModel;
import com.ralrobex.ormliteimpl.model.SearchHistoryModel;
import com.ralrobex.ormliteimpl.model.UserInfoModel;
import com.ralrobex.ormliteimpl.model.UserModel;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;

import java.util.HashMap;
import java.util.Map;

public class MyOrmLiteSqliteOpenHelper extends OrmLiteSqliteOpenHelper {
    /**
     * 数据库名
     */
    private static final String databaseName = "com_mpaas_people_daily_storage.db";
    /**
     * 数据库版本号
     */
    private static final int databaseVersion = 9;
    /**
     * 数据库密码(数据库的密码的key,请自行设置)
     */
    private static final String password = null;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    private static volatile MyOrmLiteSqliteOpenHelper instance = null;

    /**
     * Keyed by getSimpleName() rather than the full class name. Accessed under getDao's lock.
     */
    private Map<String, Dao> daoMap = new HashMap<String, Dao>();

    private MyOrmLiteSqliteOpenHelper(Context context) {
        // Raising databaseVersion is what causes the base helper to call onUpgrade, which wipes
        // every table.
        super(context, databaseName, null, databaseVersion);
        this.setPassword(password); // 设置数据库加解密的key
    }

    public static MyOrmLiteSqliteOpenHelper getInstance(Context ctx) {
        if (instance == null) {
            synchronized (MyOrmLiteSqliteOpenHelper.class) {
                if (instance == null) {
                    // Holding the application context keeps the singleton from holding on to an
                    // Activity.
                    instance = new MyOrmLiteSqliteOpenHelper(ctx.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 创建时调用： OR MAPPING 映射表，即创建表
     */
    @Override
    public void onCreate(MPSQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // If one creation throws SQLException, the tables after it in this list are skipped
            // and the error is only printed.
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryModel.class);
            TableUtils.createTableIfNotExists(connectionSource, UserModel.class);
            TableUtils.createTableIfNotExists(connectionSource, UserInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, HomeCacheDataModel.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoDraftsModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新时调用：删表后重建
     */
    @Override
    public void onUpgrade(MPSQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        try {
            // The true flag makes dropTable ignore errors, so a table that was never created does
            // not stop the drop.
            TableUtils.dropTable(connectionSource, SearchHistoryModel.class, true);
            TableUtils.dropTable(connectionSource, UserModel.class, true);
            TableUtils.dropTable(connectionSource, UserInfoModel.class, true);
            TableUtils.dropTable(connectionSource, HomeCacheDataModel.class, true);
            TableUtils.dropTable(connectionSource, VideoDraftsModel.class, true);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Kept in a separate try block so that a failed drop still lets recreation run.
        try {
            TableUtils.createTableIfNotExists(connectionSource, SearchHistoryModel.class);
            TableUtils.createTableIfNotExists(connectionSource, UserModel.class);
            TableUtils.createTableIfNotExists(connectionSource, UserInfoModel.class);
            TableUtils.createTableIfNotExists(connectionSource, HomeCacheDataModel.class);
            TableUtils.createTableIfNotExists(connectionSource, VideoDraftsModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 按类名缓存已创建的Dao
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();
        // A key present with a null value is treated as missing and filled again below.
        if (daoMap.containsKey(className)) {
            dao = daoMap.get(className);
        }
        if (dao == null) {
            // The first request for a class builds its DAO through the base helper. Because of the
            // lock, two threads cannot both build one for the same class.
            dao = super.getDao(clazz);
            daoMap.put(className, dao);
        }
        return dao;
    }

    /**
     * 关闭数据库连接
     */
    @Override
    public void close() {
        // daoMap keeps its entries after the close, so later getDao calls return the DAOs built
        // before it.
        super.close();
        for (String key : daoMap.keySet()) {
            Dao dao = daoMap.get(key);
        }
    }
}
