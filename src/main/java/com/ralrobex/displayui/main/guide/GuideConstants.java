/*
 * Shared argument key and page indices for guide fragments; -1 marks the welcome page, and 0 to 3
 * the four animated pages, matching GuideFragment's image array.
 */
package com.ralrobex.displayui.main.guide;

public class GuideConstants {

    /**
     * 传递索引
     */
    public static String ARGUMENTS_INDEX = "index";
    /**
     * 应用后第一次进引导页用于显示图片的 不播放PAG
     */
    public static int WELCOME_INDEX_0 = -1;
    public static int GUIDE_INDEX_0 = 0;
    public static int GUIDE_INDEX_1 = 1;
    public static int GUIDE_INDEX_2 = 2;
    public static int GUIDE_INDEX_3 = 3;


}
