/*
 * Defines int codes 1 to 8 that name the targets a share can go to. They are plain constants, not
 * an enum, so nothing restricts an int variable to these eight values.
 */
package com.ralrobex.entity.custom;

public class ShareTargetType {
	/** 分享给微信  */
	public static final int WEI_XIN              = 1;
	/** 分享给微信朋友圈  */
	public static final int WEI_XIN_CIRCLE       = 2;
	/** 分享给QQ好友  */
	public static final int QQ_CLIENT            = 3;
	/** 分享到微博  */
	public static final int SINA_WEIBO           = 4;
	/** 分享到QQ空间  */
	public static final int QQ_ZONE              = 5;
	/** 使用钉钉  */
	public static final int DD_CLIENT            = 6;
	/** 应用内举报  */
	public static final int APP_REPORT           = 7;
	/** 支付宝  */
	public static final int ALIPAY               = 8;
}
