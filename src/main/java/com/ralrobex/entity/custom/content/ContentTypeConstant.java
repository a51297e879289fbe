/*
 * Holds shared integer URL-type codes and string content-type tags, with no behaviour of their
 * own. Code elsewhere compares incoming values against them, so changing a value changes what
 * those comparisons match.
 */
package com.ralrobex.entity.custom.content;

public class ContentTypeConstant {

    public static final int URL_TYPE_ONE=1;
    public static final int URL_TYPE_TWO=2;
    public static final int URL_TYPE_THREE=3;
    public static final int URL_TYPE_FOUR=4;
    public static final int URL_TYPE_FIVE=5;
    public static final int URL_TYPE_SIX=6;
    public static final int URL_TYPE_SEVEN=7;
    /**
     * At -100 this local variant lies outside the 1 to 7 range of the other URL types, so it never
     * equals any of them.
     */
    public static final int URL_TYPE_ONE_LOCAL=-100;

    public static final String CONTENT_TYPE_VIDEO="video";
    public static final String CONTENT_TYPE_CREATOR="creator";
    public static final String CONTENT_TYPE_ACTIVITY="activity";
    public static final String CONTENT_TYPE_LIVE="live";
    public static final String CONTENT_TYPE_RANK="rank";
    public static final String CONTENT_TYPE_LINKURL="linkUrl";
    public  static  final  String CONTENT_TYPE_LOCATION_SPECIAL="location_special";
}
