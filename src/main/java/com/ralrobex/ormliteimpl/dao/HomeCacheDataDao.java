/*
 * Stores the home bottom-navigation cache as a HomeCacheDataModel row through an ORMLite Dao taken
 * from the MyOrmLiteSqliteOpenHelper instance. addHomeBottomNavData first reads the stored row
 * through queryOneData. It inserts when the table is empty and overwrites that row otherwise, so
 * repeated saves reuse one record. closeDao closes the helper.
 */
package com.ralrobex.ormliteimpl.dao;

import android.content.Context;
import android.database.SQLException;

import com.alibaba.j256.ormlite.dao.Dao;
import com.ralrobex.ormliteimpl.MyOrmLiteSqliteOpenHelper;
import com.ralrobex.ormliteimpl.model.HomeCacheDataModel;

import java.util.List;

@SuppressWarnings("unused")
public class HomeCacheDataDao {
    private Dao<HomeCacheDataModel, Integer> dao;
    private MyOrmLiteSqliteOpenHelper openHelper;
    private Context context;

    public HomeCacheDataDao(Context context) {
        this.context = context;

        try {
            openHelper = MyOrmLiteSqliteOpenHelper.getInstance(context);
            dao = openHelper.getDao(HomeCacheDataModel.class);
        } catch (SQLException e) {
            // The error is only printed, so dao stays null for this object when the lookup fails.
            e.printStackTrace();
        }
    }

    /**
     * 缓存首页底部导航数据，已有记录时覆盖更新
     */
    public void addHomeBottomNavData(HomeCacheDataModel bannerConfigData){
        HomeCacheDataModel homeCacheDataModel = queryOneData();
        if (homeCacheDataModel == null) {
            dao.createIfNotExists(bannerConfigData);
        } else {
            // Copying the stored generated key makes update target the existing row, since the
            // incoming model's own ids would not match it.
            bannerConfigData.ids = homeCacheDataModel.ids;
            dao.update(bannerConfigData);
        }
    }

    /**
     * 查询首页底部导航缓存数据
     */
    public HomeCacheDataModel queryOneData(){
        List<HomeCacheDataModel> datas = dao.queryForAll();
        return datas.size() > 0 ? datas.get(0) : null;
    }

    public void closeDao() {
        openHelper.close();
    }
}
