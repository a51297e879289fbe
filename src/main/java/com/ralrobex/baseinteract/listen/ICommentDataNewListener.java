/*
 * Receives the results that CommentDataFetcher reports. A page load ends in onGetAllDataSuccess
 * when a user token is stored, or in onGetMastersAuthenticationListSuccess when none is. Its
 * failures arrive as onGetMastersAuthenticationListFailure or onGetCommentStatusListFailure, each
 * with pageSize. The position arguments are echoed back from the request, which ties submit
 * results, single master data and second-level replies to the row that asked.
 */
package com.ralrobex.baseinteract.listen;

import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.calnolor.wheat.component.framework.mvvm.vm.IVMCallback;

import java.util.List;

public interface ICommentDataNewListener extends IVMCallback {

    void onGetAllDataSuccess(List<CommentStatusBean> commentStatus, List<MasterInfoBean> masterInfoBeans, List<CovertCommentBean> comments, int pageNum, int pageSize);

    void onGetCommentListFail(int code, String msg);

    void onGetCommentStatusListFailure(String msg, int pageSize);

    void onGetCommentListSuccess(CommentListBean commentListBean);

    void onGetMastersAuthenticationListSuccess(List<MasterInfoBean> masterInfoBeans, List<CovertCommentBean> comments, int pageNum, int pageSize);

    void onGetMastersAuthenticationListFailure(String msg, int pageSize);


    void onSubmitCommentSuccess(CommentListBean.ListBean listBean, int position);

    void onSubmitCommentFail(int code, String msg);


    void onGetSingleMastersAuthenticationDataSuccess(MasterInfoBean masterInfoBeans, int position);

    void onGetSecondCommentListSuccess(int position, CommentListBean commentListBean);

    void onGetSecondCommentListFail();
}
