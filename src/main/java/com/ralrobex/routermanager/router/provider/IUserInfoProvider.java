/*
 * ARouter provider contract for changing a user head image and uploading a creator head image.
 */
package com.ralrobex.routermanager.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IUserInfoProvider extends IProvider {

    void modifyUserHeadImg(String url);

    void uploadCreatorHeadImg(String localPhotoUrl, String remoteHeadImg);
}
