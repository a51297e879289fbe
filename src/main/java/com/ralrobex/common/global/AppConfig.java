/*
 * Holds one eagerly created, shared settings store whose only setting here is a gray-style flag.
 * Callers reach it through getInstance, and every read or write of the flag is logged under the
 * AppConfig tag.
 */
package com.ralrobex.common.global;

import com.orhanobut.logger.Logger;
import com.calnolor.wheat.ability.storage.ConfigBase;

public final class AppConfig extends ConfigBase {

    private static final AppConfig INSTANCE = new AppConfig();
    private static final String TAG = "AppConfig";

    private AppConfig() {
        super("wd_global_config");//TODO 请修改自己app的存储前缀，用来做区分
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * gray style
     * */
    private static final String GRAY_STYLE_KEY = "sp_gray_style_key";

    /**
     * Returns false when the key has never been written.
     */
    public boolean getGrayStyle() {
        final boolean flag = getBoolean(GRAY_STYLE_KEY, false);
        Logger.t(TAG).d("getGrayStyle, flag:" + flag);
        return flag;
    }


    public void setGrayStyle(boolean flag) {
        Logger.t(TAG).d("setGrayStyle, flag:" + flag);
        put(GRAY_STYLE_KEY, flag);
    }

}
