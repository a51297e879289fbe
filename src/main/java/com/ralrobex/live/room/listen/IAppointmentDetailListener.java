/*
 * Declares the results AppointmentDetailDataFetcher reports to its stored listener: detail, count,
 * booking status, follow action and creator profiles.
 */
package com.ralrobex.live.room.listen;

import com.ralrobex.entity.response.AppointmentDetailBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ShortVideoFollowBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface IAppointmentDetailListener extends IVMCallback {
    void onGetDetailSuccess(AppointmentDetailBean detailBean);

    void onAppointmentNumSuccess(long num);

    void onFocusSuccess();

    void onUserInfoSuccess(MasterInfoBean bean);

    void onUserInfoListSuccess(List<MasterInfoBean> beanList);

    void onUserFollowSuccess(List<ShortVideoFollowBean> beanList);

    /**
     * Gets the server code from dealSpecialCode, or 100 on the _onError path. getUserInfoList
     * passes 100 in both cases.
     */
    void onGetFailed(int code, String message);

    void onAppointmentStatus(boolean isAppointment);

    void onAppointmentSuccess(boolean isAppointment);
}
