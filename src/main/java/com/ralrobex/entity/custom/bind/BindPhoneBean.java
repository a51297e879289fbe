/*
 * Public-field holder for third-party login binding data: login type, third-party open id and
 * avatars, a verification token that starts as an empty string, and storage endpoint and bucket
 * names.
 */
package com.ralrobex.entity.custom.bind;

/**
 * 绑定手机实体类
 */
public class BindPhoneBean{
    public int loginType;
    public String openId;//三方openID
    public String thirdHeadImg;//三方头像url
    public String rmrbHeadImg;//人民号头像<图片名称>，只用于刷新人民号头像
    public String tempToken="";//验证码校验token
    public String endPoint;
    public String bucketName;
}
