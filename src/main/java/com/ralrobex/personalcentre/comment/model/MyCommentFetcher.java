/*
 * Sends three comment requests and hands each result to the single IMyCommentListen given at
 * construction: one page of the comment list, a reply submission, and a delete by id. Each method
 * builds a HashMap of server field names and passes it to the inherited request helper with an
 * anonymous BaseObserver. That observer maps success and the special-code failure to a matching
 * pair of listener methods. Every callback checks the listener for null first, so a fetcher built
 * with null simply drops results. The list call passes the map as-is, while submit and delete wrap
 * it with getBody.
 */
package com.ralrobex.personalcentre.comment.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.MyCommentBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.comment.vm.IMyCommentListen;

import java.util.HashMap;

public class MyCommentFetcher extends BaseDataFetcher {

	private IMyCommentListen listener;

	public MyCommentFetcher(IMyCommentListen listener) {
		this.listener = listener;
	}

	/**
	 * pageNum and pageSize go out unchanged, and no paging state is kept here.
	 */
	public void getCommentData(int pageNum, int pageSize) {
		HashMap<String, Object> param = new HashMap<>();
		param.put("pageNum", pageNum);
		param.put("pageSize", pageSize);
		// The observer is raw, so onSuccess gets Object and casts it to MyCommentBean before
		// forwarding.
		request(getRetrofit().getMyCommentList(param), new BaseObserver() {
			@Override
			protected void onSuccess(Object o) {
				showCommentList((MyCommentBean) o);
			}

			@Override
			protected void dealSpecialCode(int code, String msg) {
				if (listener != null) {
					listener.onGetCommentListFail(code, msg);
				}
			}

			protected void showCommentList(MyCommentBean bean) {
				if (listener != null) {
					listener.onGetCommentListSuccess(bean);
				}
			}
		});
	}

	/**
	 * 评论提交
	 */
	public void submitCommet(int id, String articleForumId,
							 String articleForumTitle, String articleCreateNumber,
							 String articleCreateBy, int replyUserId,
							 String replyWhoNumber, String columnId, String content) {
		// Parameter names differ from the keys they fill. For example, replyUserId goes under
		// repComId, replyWhoNumber under repComUserId and columnId under comLevel.
		HashMap<String, Object> param = new HashMap<>();
		param.put("dataObjId", id);
		param.put("objectId", articleForumId);
		param.put("objectTitle", articleForumTitle);
		param.put("objectCreateId", articleCreateNumber);
		param.put("objectCreateBy", articleCreateBy);
		param.put("repComId", replyUserId);
		param.put("repComUserId", replyWhoNumber);
		param.put("comLevel", columnId);
		param.put("comCont", content);
		request(getRetrofit().submitComment(getBody(param)), new BaseObserver<Object>() {
			@Override
			protected void dealSpecialCode(int code, String msg) {
				if (listener != null) {
					listener.onGetReplyFail(code, msg);
				}
			}

			@Override
			protected void onSuccess(Object o) {
				if (listener != null) {
					listener.onGetReplySuccess(o);
				}
			}
		});
	}

	/**
	 * 删除评论
	 */
	public void deleteComment(String ids) {
		HashMap<String, Object> param = new HashMap<>();
		// ids is one string; the screen in this document passes a single numeric id as decimal
		// text.
		param.put("ids", ids);
		request(getRetrofit().deleteComment(getBody(param)), new BaseObserver<Object>() {
			@Override
			protected void dealSpecialCode(int code, String msg) {
				if (listener != null) {
					listener.onDeteleCommentFail(code, msg);
				}
			}

			@Override
			protected void onSuccess(Object o) {
				if (listener != null) {
					listener.onDeteleCommentSuccess(o);
				}
			}
		});
	}

}
