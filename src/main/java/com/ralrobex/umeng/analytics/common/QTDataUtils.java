/*
 * Recognises a fixed set of layout names declared as constants; isSelfHold returns true only for
 * an exact, case-sensitive match against one of them.
 */
package com.ralrobex.umeng.analytics.common;

import org.apache.commons.lang3.StringUtils;

public class QTDataUtils {
    /**
     * 自持 常量
     */
    public static final String SINGLE_COLUMN_01="Single_Column-01";
    public static final String SINGLE_COLUMN_02="Single_Column-02";
    public static final String SINGLE_COLUMN_03="Single_Column-03";
    public static final String GRID_LAYOUT_01="Grid_Layout-01";
    public static final String GRID_LAYOUT_02="Grid_Layout-02";
    public static final String CAROUSEL_LAYOUT_01="Carousel_Layout-01";
    public static final String CAROUSEL_LAYOUT_02="Carousel_Layout-02";
    public static final String SINGLE_ROW_01="Single_Row-01";
    public static final String SINGLE_ROW_02="Single_Row-02";
    public static final String SINGLE_ROW_03="Single_Row-03";
    public static final String SINGLE_ROW_04="Single_Row-04";

    /**
     * Returns true for the eleven listed layout names and false for anything else, such as
     * "single_column-01" or "Single_Column-05".
     */
    public  static boolean isSelfHold(String layoutName){
        // The empty check must come before the switch, because switching on a null String throws a
        // NullPointerException; null and "" both give false.
        if(StringUtils.isEmpty(layoutName)){
            return false;
        }
        switch (layoutName){
            case SINGLE_COLUMN_01:
            case SINGLE_COLUMN_02:
            case SINGLE_COLUMN_03:
            case GRID_LAYOUT_01:
            case GRID_LAYOUT_02:
            case CAROUSEL_LAYOUT_01:
            case CAROUSEL_LAYOUT_02:
            case SINGLE_ROW_01:
            case SINGLE_ROW_02:
            case SINGLE_ROW_03:
            case SINGLE_ROW_04:
                return true;
                default:
                    return false;
        }
    }
}
