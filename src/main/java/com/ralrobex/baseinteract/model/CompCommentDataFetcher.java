/*
 * Wraps the comp comment endpoints: loading a page of comments, posting a comment, sending a like
 * state, and fetching statuses for a batch of comments. Each method builds a parameter map, hands
 * the Retrofit call to request with an anonymous BaseObserver, and reports the outcome to the
 * single listener given to the constructor. The report is skipped when that listener is null.
 * Failures reach the listener with -1 for transport errors and with the server's own code when
 * dealSpecialCode fires. getCommentStatusList passes the statuses back together with the original
 * comment list and paging values, so the listener gets both in one call.
 */
package com.ralrobex.baseinteract.model;

import com.ralrobex.baseinteract.listen.ICommentDataListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompCommentDataFetcher extends BaseDataFetcher {

    /**
     * Set once in the constructor and may be null, in which case every result is dropped.
     */
    private ICommentDataListener listener;

    public CompCommentDataFetcher(ICommentDataListener listener) {
        this.listener = listener;

    }

    /**
     * A blank compId fails at once through onGetCompCommentListFail with code -1 and sends no
     * request; otherwise pageNum and pageSize go to the server unchanged.
     */
    public void getCompCommentList(String compId, int pageNum, int pageSize){
        if(StringUtils.isBlank(compId)){
            if(listener != null){
                listener.onGetCompCommentListFail(-1, "compId is empty");
            }
            return;
        }
        //获取当前的时间戳
        long currentTimeMillis = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put("compId", compId);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // The time is taken at call time and formatted by TimeUtil, so each page request carries
        // its own moment.
        params.put("time", TimeUtil.getDateToString(currentTimeMillis));
        request(getRetrofit().getCompCommentList(params), new BaseObserver<CommentListBean>() {
            @Override
            public void onSuccess(CommentListBean bean) {
                if(listener != null){
                    listener.onGetCompCommentListSuccess(bean);
                }
            }

            @Override
            public void _onError(String errMsg) {
                if(listener != null){
                    listener.onGetCompCommentListFail(-1, errMsg);
                }
            }

            // Server-side rejections keep their code here, while _onError above always reports -1,
            // so the listener can tell the two apart.
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if(listener != null){
                    listener.onGetCompCommentListFail(code, msg);
                }
            }
        });
    }

    /**
     * No argument check is made here, so blank content or a blank id is sent as is.
     */
    public void submitCompComment(String commentContent,String compId){
        Map<String, Object> params = new HashMap<>();
        params.put("commentContent", commentContent);
        params.put("compId", compId);
        request(getRetrofit().submitCompComment(getBody(params)), new BaseObserver<CommentListBean.ListBean>() {
            @Override
            protected void onSuccess(CommentListBean.ListBean listBean) {

            }

            // The listener is notified from this overload because it also receives the server
            // message, which is forwarded with the new comment; the single-argument overload above
            // does nothing.
            @Override
            protected void onSuccess(CommentListBean.ListBean bean, MetaBean meta, String msg, int errCodeInside) {
                if(listener != null){
                    listener.onSubmitCompCommentSuccess(bean, msg);
                }
            }

            @Override
            public void _onError(String errMsg) {
                if(listener != null){
                    listener.onSubmitCompCommentFail(-1, errMsg);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if(listener != null){
                    listener.onSubmitCompCommentFail(code, msg);
                }
            }
        });
    }

    public void compCommentLike(String commentId,String compId,int status){
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("compId", compId);
        params.put("status", status);
        request(getRetrofit().compCommentLike(getBody(params)), new BaseObserver<Object>() {
            @Override
            public void onSuccess(Object object) {

            }
            @Override
            public void _onError(String errMsg) {

            }

            @Override
            protected void dealSpecialCode(int code, String msg) {

            }
        });
    }

    /**
     * 批量获取评论的状态
     * @param commentList
     */
    public void getCommentStatusList(List<CovertCommentBean> commentList, int pageNum, int pageSize){
        // Ids are parsed from each bean's id. A non-numeric id makes Integer.valueOf throw
        // NumberFormatException, and a null commentList throws NullPointerException in the loop,
        // both before any request is sent.
        List<Integer> commentIdList = new ArrayList<>();
        for (CovertCommentBean commentBean : commentList) {
            commentIdList.add(Integer.valueOf(commentBean.getId()));
        }
        // With no comments there is nothing to query, so the listener gets a success with null
        // statuses plus the same list and paging, and must accept null.
        if(StrUtils.isEmpty(commentIdList)){
            if(listener != null){
                listener.onGetCompAllDataSuccess(null, commentList, pageNum, pageSize);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("commentIdList", commentIdList);
        request(getRetrofit().batchCompCommentStatus(getBody(params)), new BaseObserver<List<CommentStatusBean>>() {
            @Override
            public void onSuccess(List<CommentStatusBean> metaBeans) {
                if(listener != null){
                    listener.onGetCompAllDataSuccess(metaBeans, commentList, pageNum, pageSize);
                }
            }

            // Both failure paths report only the message and pageSize; pageNum and the list are
            // not passed back.
            @Override
            public void _onError(String errMsg) {
                if(listener != null){
                    listener.onGetCompCommentStatusFailure(errMsg, pageSize);
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if(listener != null){
                    listener.onGetCompCommentStatusFailure(msg, pageSize);
                }
            }
        });
    }
}
