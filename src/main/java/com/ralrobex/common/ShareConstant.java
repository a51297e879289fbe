/*
 * Groups the default share values (icon, link, description, title, image url) with the
 * file-provider authority and a scope string as interface constants.
 */
package com.ralrobex.common;

public interface ShareConstant {

    /**
     * 分享APP默认图标
     */
    int DEFAULT_SHARE_ICON = R.mipmap.share_app_cion;

    /**
     * 分享APP默认链接(下载链接)
     */
    String DEFAULT_SHARE_URL = "https://www.news-app.example";

    /**
     * 分享APP默认描述
     */
    String DEFAULT_SHARE_DEC = "聚合 分享 记录时代";

    /**
     * 分享APP默认标题
     */
    String DEFAULT_SHARE_TITLE = "视界";

    /**
     * 默认分享标识图
     */
    String DEFAULT_SHARE_IMG_URL = "";

    /**
     * APP文件Provider
     */
    String APP_PROVIDER_AUTHORITIES = "cn.com.ralrobex.watch.fileprovider";

    /**
     * The one abstract method; any class implementing this interface to reach the constants must
     * also supply test().
     */
    void test();

    /**
     * Joined at compile time into one comma-separated list with no spaces.
     */
    String SCOPE = "email," +
            "direct_messages_read," +
            "direct_messages_write," +
            "friendships_groups_read," +
            "friendships_groups_write," +
            "statuses_to_me_read," +
            "follow_app_official_microblog," +
            "invitation_write";

}
