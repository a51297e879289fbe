/*
 * Routes avatar updates for a creator and for the user from the router's IUserInfoProvider to a
 * UserInfoViewModel. The model is created lazily on the first call and reused after that. init
 * does nothing, so the model exists only once an update call has run.
 */
package com.ralrobex.personalcentre.settings.model;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.routermanager.router.constants.RouterServiceConstants;

import android.content.Context;

import com.ralrobex.personalcentre.settings.vm.UserInfoViewModel;
import com.ralrobex.routermanager.router.provider.IUserInfoProvider;

@Route(path = RouterServiceConstants.PATH_MODULE_UPDATE_HEAD)
public class UserInfoProviderImpl implements IUserInfoProvider {

    private UserInfoViewModel viewModel;

    @Override
    public void uploadCreatorHeadImg(String filePath, String creatorId) {
        if (viewModel == null) {
            viewModel = new UserInfoViewModel();
        }
        viewModel.uploadCreatorHeadImg(filePath, creatorId);
    }

    @Override
    public void modifyUserHeadImg(String headPhotoUrl) {
        if (viewModel == null) {
            viewModel = new UserInfoViewModel();
        }
        viewModel.modifyUserHeadImg(headPhotoUrl);
    }

    @Override
    public void init(Context context) {

    }
}
