/*
 * Converts a login response into a UserInfoModel by copying the top-level account fields and, when
 * present, the nested extended profile fields.
 */
package com.ralrobex.entity;

import com.ralrobex.entity.response.LoginUserData;
import com.ralrobex.ormliteimpl.model.UserInfoModel;

public class LoginDataChangeUtils {
    /**
     * Always returns a new model. A null bean yields a model with only default field values. A
     * bean without extend data fills only the account fields, leaving address, birthday, location,
     * creator, device, photo, introduction, login time, sex and sign at their defaults.
     */
    public static com.ralrobex.ormliteimpl.model.UserInfoModel loginMsgData(LoginUserData bean) {
        com.ralrobex.ormliteimpl.model.UserInfoModel userModel = new com.ralrobex.ormliteimpl.model.UserInfoModel();
        if (bean != null) {
            userModel.uid = bean.getId();
            userModel.phone = bean.getPhone();
            userModel.status = bean.getStatus();
            userModel.userType = bean.getUserType();
            userModel.certCode = bean.getCertCode();
            userModel.email = bean.getEmail();
            userModel.userName = bean.getUserName();
            userModel.headPhotoStatus = bean.getHeadPhotoStatus();
            userModel.userNameStatus = bean.getUserNameStatus();
        }
        if (bean != null && bean.getUserExtend() != null) {
            userModel.address = bean.getUserExtend().getAddress();
            userModel.birthday = bean.getUserExtend().getBirthday();
            userModel.city = bean.getUserExtend().getCity();
            userModel.county = bean.getUserExtend().getCounty();
            userModel.creatorId = bean.getUserExtend().getCreatorId();
            userModel.deviceId = bean.getUserExtend().getDeviceId();
            userModel.headPhotoUrl = bean.getUserExtend().getHeadPhotoUrl();
            userModel.introduction = bean.getUserExtend().getIntroduction();
            userModel.lastLoginTime = bean.getUserExtend().getLastLoginTime();
            userModel.province = bean.getUserExtend().getProvince();
            userModel.sex = bean.getUserExtend().getSex();
            userModel.sign = bean.getUserExtend().getSign();
        }
        return userModel;
    }

}
