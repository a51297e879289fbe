/*
 * Sends comment requests and reports their outcomes to the one ICommentDataNewListener given at
 * construction. Each method builds a map body, taking user fields from SpUtils where needed, and
 * passes the Retrofit call to request with a BaseObserver. That observer's dealSpecialCode and
 * _onError lead to the listener's failure callback. Loading a page chains two requests.
 * getMastersAuthenticationList fetches master info for creator comments. When a user token is
 * stored, getCommentStatusList then fetches statuses and ends in onGetAllDataSuccess; without a
 * token the chain ends in onGetMastersAuthenticationListSuccess. Likes report nothing back.
 */
package com.ralrobex.baseinteract.model;

import com.ralrobex.baseinteract.listen.ICommentDataNewListener;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.growth.GrowthCalculationManager;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.network.BaseObserver;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDataFetcher extends BaseDataFetcher {
    /**
     * Receives every reported result; each callback site checks it for null, so with a null
     * listener results are dropped without error.
     */
    private ICommentDataNewListener listener;

    public CommentDataFetcher(ICommentDataNewListener listener) {
        this.listener = listener;
    }

    /***
     * @param contentId：内容ID
     * @param contentSource：内容源标识
     * @方法描述 获取评论列表
     */
    public void getCommentList(String contentId, String contentSource, int pageNum, int pageSize, String sort) {
        // Read once, so the time field records when the body was built, formatted by TimeUtil.
        long timeMillis = System.currentTimeMillis();
        Map<String, Object> body = new HashMap<>();
        body.put("contentId", contentId);
        body.put("contentSource", contentSource);
        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        // Identity fields come from values stored in SpUtils, not from arguments; userType is sent
        // as a string here, while submitComment sends it as an int.
        String creatorId = SpUtils.getCreatorId();
        body.put("creatorId", creatorId);
        String userId = SpUtils.getUserId();
        body.put("userId", userId);
        String userType = String.valueOf(SpUtils.getUserType());
        body.put("userType", userType);
        body.put("time", TimeUtil.getDateToString(timeMillis));
        // Unlike the submit, master and status requests, this body goes to getCommentList as the
        // raw map, without getBody.
        request(getRetrofit().getCommentList(body), new BaseObserver<CommentListBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A server special code reaches the listener with its own code and message.
                if (listener != null) {
                    listener.onGetCommentListFail(code, msg);
                }
            }

            @Override
            public void onSuccess(CommentListBean commentListBean) {
                handleCommentListSuccess(commentListBean);
            }

            public void handleCommentListSuccess(CommentListBean commentListBean) {
                if (listener != null) {
                    listener.onGetCommentListSuccess(commentListBean);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    // Errors that carry no server code are reported with code -1.
                    listener.onGetCommentListFail(-1, msg);
                }
            }
        });
    }


    /***
     * @param position：位置
     * @param rootCommentId：根评论ID
     * @param pageNum
     * @param pageSize
     * @param excludeCommentIds：排除的评论ID
     * @param contentId : 内容ID
     * @param contentSource : 内容源标识
     * @方法描述 获取次级评论列表
     */
    public void getSecondCommentList(final int position, String rootCommentId, String pageNum,
                                     String pageSize, String excludeCommentIds, String contentId, String contentSource) {
        long timeMillis = System.currentTimeMillis();
        Map<String, Object> body = new HashMap<>();
        // The root comment id goes out under the key commentId and the excluded ids under
        // excludeIds; pageNum and pageSize arrive as strings and are sent unchanged.
        body.put("commentId", rootCommentId);
        body.put("pageNum", pageNum);
        body.put("pageSize", pageSize);
        body.put("excludeIds", excludeCommentIds);
        String creatorId = SpUtils.getCreatorId();
        body.put("creatorId", creatorId);
        String userId = SpUtils.getUserId();
        body.put("userId", userId);
        String userType = String.valueOf(SpUtils.getUserType());
        body.put("userType", userType);
        body.put("time", TimeUtil.getDateToString(timeMillis));
        body.put("contentId", contentId);
        body.put("contentSource", contentSource);

        request(getRetrofit().getSecondCommentList(body), new BaseObserver<CommentListBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    // Both failure paths call onGetSecondCommentListFail without a code or
                    // message, so the listener cannot tell them apart.
                    listener.onGetSecondCommentListFail();
                }
            }

            @Override
            public void onSuccess(CommentListBean commentListBean) {
                handleSecondCommentListSuccess(commentListBean);
            }

            public void handleSecondCommentListSuccess(CommentListBean commentListBean) {
                if (listener != null) {
                    // position is never sent to the server; it only comes back with the result,
                    // which ties the replies to the row that asked.
                    listener.onGetSecondCommentListSuccess(position, commentListBean);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onGetSecondCommentListFail();
                }
            }
        });
    }


    /***
     * @param commentContent：评论内容
     * @param userId：用户ID
     * @param userType：用户类型
     * @param userName：用户昵称
     * @param commentType：评论类型
     * @param commentPics：评论图片
     * @param targetId：目标ID
     * @param targetSource：目标源
     * @param targetType：目标类型
     * @param commentLevel：评论级别
     * @param parentId：父评论ID
     * @param rootId：根评论ID
     * @方法描述 提交视频评论
     */
    public void submitComment(String commentContent, String userId, int userType, String userName,
                              int commentType, String commentPics, String targetId, String targetSource,
                              int targetType, int commentLevel, String parentId,
                              String rootId, int position) {
        // position is not put in the body and only returns through onSubmitCommentSuccess; userId
        // comes from the argument, while creatorId is read from SpUtils.
        Map<String, Object> body = new HashMap<>();
        body.put("commentContent", commentContent);
        body.put("userId", userId);
        String creatorId = SpUtils.getCreatorId();
        body.put("creatorId", creatorId);
        body.put("userType", userType);
        body.put("userName", userName);
        body.put("commentType", commentType);
        body.put("commentPics", commentPics);
        body.put("targetId", targetId);
        body.put("targetSource", targetSource);
        body.put("targetType", targetType);
        body.put("commentLevel", commentLevel);
        body.put("parentId", parentId);
        // rootId is sent under the key rootCommentId.
        body.put("rootCommentId", rootId);
        request(getRetrofit().submitVideoComment(getBody(body)), new BaseObserver<CommentListBean.ListBean>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    // Both failure paths use onSubmitCommentFail, with the server code here and -1
                    // in _onError.
                    listener.onSubmitCommentFail(code, msg);
                }
            }

            @Override
            public void onSuccess(CommentListBean.ListBean listBean) {
                handleSubmitSuccess(listBean);
            }

            public void handleSubmitSuccess(CommentListBean.ListBean listBean) {
                if (listener != null) {
                    listener.onSubmitCommentSuccess(listBean, position);
                }
                // Growth is reported only for a non-null result with commentLevel above 1, so a
                // level 1 comment adds none. It is reported as ACTION_REPLY_COMMENT.
                if (listBean != null && listBean.getCommentLevel() > 1) {
                    //上报成长任务
                    GrowthCalculationManager.getInstance().increaseGrowth(SpUtils.getCreatorId(), GrowthCalculationManager.ACTION_REPLY_COMMENT);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onSubmitCommentFail(-1, msg);
                }
            }
        });
    }


    /***
     * @param commentBeans
     * @param pageNum
     * @param pageSize
     * @方法描述 查询评论列表申请人的身份认证信息
     */
    public void getMastersAuthenticationList(List<CovertCommentBean> commentBeans, int pageNum, int pageSize) {
        //获取身份信息
        List<CovertCommentBean> comments = commentBeans;
        // Only comments of level 1 or 2 whose creatorFlag is 1 contribute their fromCreatorId; for
        // example level 1 flag 1 id A, level 2 flag 0 id B and level 3 flag 1 id C give [A].
        List<String> fromCreatorIds = new ArrayList<>();
        for (CovertCommentBean commentData : comments) {
            int commentLevel = commentData.getCommentLevel();
            if (commentLevel == 1 || commentLevel == 2) {
                int creatorFlag = commentData.getCreatorFlag();
                if (creatorFlag == 1) {
                    fromCreatorIds.add(commentData.getFromCreatorId());
                }
            }
        }
        // With no creator ids the master request is skipped and masters stay null for the rest of
        // the chain.
        if (StrUtils.isEmpty(fromCreatorIds)) {
            // A blank stored user token ends the chain here; otherwise the status step runs with
            // the original comments and page numbers.
            if (StringUtils.isBlank(SpUtils.getUserToken())) {
                if (listener != null) {
                    listener.onGetMastersAuthenticationListSuccess(null, commentBeans, pageNum, pageSize);
                }
            } else {
                //已登录时才请求评论状态
                getCommentStatusList(null, commentBeans, pageNum, pageSize);
            }
            return;
        }
        Map<String, Object> body = new HashMap<>();
        List<String> creatorIdList = new ArrayList<>();
        // Duplicates are dropped in first-seen order, so [A, B, A] is sent as [A, B].
        for (String creatorId : fromCreatorIds) {
            if (!creatorIdList.contains(creatorId)) {
                creatorIdList.add(creatorId);
            }
        }
        body.put("creatorIdList", creatorIdList);
        request(getRetrofit().getMasterInfoListData(getBody(body)), new BaseObserver<List<MasterInfoBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A failed master request stops the chain; only the message and pageSize reach the
                // listener, and the comments are not passed on.
                if (listener != null) {
                    listener.onGetMastersAuthenticationListFailure(msg, pageSize);
                }
            }

            @Override
            public void onSuccess(List<MasterInfoBean> masterInfoBeans) {
                handleMastersSuccess(masterInfoBeans);
            }

            public void handleMastersSuccess(List<MasterInfoBean> masterInfos) {
                // Applies the same token check as the empty case and decides between ending here
                // with the fetched masters and chaining them into getCommentStatusList.
                if (StringUtils.isBlank(SpUtils.getUserToken())) {
                    if (listener != null) {
                        listener.onGetMastersAuthenticationListSuccess(masterInfos, comments, pageNum, pageSize);
                    }
                } else {
                    //已登录时才请求评论状态
                    getCommentStatusList(masterInfos, comments, pageNum, pageSize);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onGetMastersAuthenticationListFailure(msg, pageSize);
                }
            }
        });
    }

    /**
     * @param masterInfoBeans
     * @param comments
     * @param pageNum
     * @param pageSize
     * @方法描述 查询 评论 状态
     */
    public void getCommentStatusList(List<MasterInfoBean> masterInfoBeans, List<CovertCommentBean> comments, int pageNum, int pageSize) {
        List<Integer> commentIds = new ArrayList<>();
        for (CovertCommentBean covertCommentBean : comments) {
            int id = covertCommentBean.getId();
            int checkStatus = covertCommentBean.getCheckStatus();
            // An id is kept when it is nonzero, and also when checkStatus is 2 even if the id is
            // 0; for example id 5, id 0 with status 2 and id 0 with status 1 give [5, 0].
            if (id != 0 || checkStatus == 2) {
                commentIds.add(id);
            }
        }
        // With nothing to query, onGetAllDataSuccess is called at once with null statuses, still
        // carrying any masters from the previous step.
        if (StrUtils.isEmpty(commentIds)) {
            if (listener != null) {
                listener.onGetAllDataSuccess(null, masterInfoBeans, comments, pageNum, pageSize);
            }
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("commentIdList", commentIds);
        request(getRetrofit().batchCommentStatus(getBody(body)), new BaseObserver<List<CommentStatusBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Status failures report only the message and pageSize; the masters and comments
                // gathered so far are not delivered.
                if (listener != null) {
                    listener.onGetCommentStatusListFailure(msg, pageSize);
                }
            }

            @Override
            public void onSuccess(List<CommentStatusBean> commentStatusBeans) {
                handleCommentStatusSuccess(commentStatusBeans);
            }

            public void handleCommentStatusSuccess(List<CommentStatusBean> commentStatusBeans) {
                if (listener != null) {
                    // Statuses, masters and the original comments arrive together, with the page
                    // numbers carried unchanged through the chain.
                    listener.onGetAllDataSuccess(commentStatusBeans, masterInfoBeans, comments, pageNum, pageSize);
                }
            }

            @Override
            public void _onError(String msg) {
                if (listener != null) {
                    listener.onGetCommentStatusListFailure(msg, pageSize);
                }
            }
        });
    }


    /*
     * @方法描述 点赞
     * @param index        角标
     * @param id           评论id
     * @param targetId
     * @param targetSource
     * @param status
     */
    public void commentLike(int index, String id, String targetId, String targetSource, int status) {
        Map<String, Object> body = new HashMap<>();
        body.put("commentId", id);//评论id
        body.put("targetId", targetId);
        body.put("targetSource", targetSource);
        body.put("status", status);
        // All three observer methods are empty, so the listener gets no success or failure for a
        // like.
        request(getRetrofit().commentLike(getBody(body)), new BaseObserver<Object>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
            }

            @Override
            public void onSuccess(Object v) {

            }

            @Override
            public void _onError(String msg) {
            }
        });
    }






    /***
     * @param fromCreatorId：申请人创作者ID
     * @param position：位置
     * @方法描述 获取单个申请人的身份认证信息
     */
    public void getSingleMastersAuthenticationData(String fromCreatorId, final int position) {
        Map<String, Object> body = new HashMap<>();
        List<String> creatorIdList = new ArrayList<>();
        creatorIdList.add(fromCreatorId);
        body.put("creatorIdList", creatorIdList);
        // Uses the batch master endpoint with a one-element creatorIdList.
        request(getRetrofit().getMasterInfoListData(getBody(body)), new BaseObserver<List<MasterInfoBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
            }

            @Override
            public void onSuccess(List<MasterInfoBean> masterInfoBeans) {
                handleSingleMasterSuccess(masterInfoBeans);
            }

            public void handleSingleMasterSuccess(List<MasterInfoBean> masterInfos) {
                // Only the first returned entry is reported; an empty result, a special code or an
                // error gives no callback at all.
                if (!StrUtils.isEmpty(masterInfos)) {
                    if (listener != null) {
                        listener.onGetSingleMastersAuthenticationDataSuccess(masterInfos.get(0), position);
                    }
                }
            }

            @Override
            public void _onError(String msg) {
            }
        });
    }
}
