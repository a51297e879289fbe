/*
 * Holds one identity-verification image slot: its default background, caption, local and uploaded
 * paths, whether it is required, and a state value.
 */
package com.ralrobex.displayui.main.bean;

/**
 * 身份认证的  证件照/员工卡实体类
 */
public class AuthCardBean {

    /**
     * The four type values are distinct powers of two.
     */
    public static final int PHOTO_IDCARD_FRONT = 1; //证件照正面
    public static final int PHOTO_IDCARD_BACK = 2;  //证件照背面
    public static final int PHOTO_IDCARD_PEOPLE = 4;//证件照人像面
    public static final int PHOTO_CARD_EMPLOYEE = 8;  //员工卡

    public int staticBg; //默认背景
    public String desc; //图片说明文字
    public String localPath; //上传图片的本地缓存路径
    public String remotePath; //上传图片后的远程URL路径
    public boolean isMust;//是否必填
    public int photoState;//记录图片的状态

    public AuthCardBean(int staticBg, String desc, boolean isMust,int photoState) {
        this.staticBg = staticBg;
        this.desc = desc;
        this.isMust = isMust;
        this.photoState = photoState;
    }
}
