/*
 * Loads the page layout for a channel and builds the follow feed. The feed request returns the
 * items, then up to three batch requests fill in interaction data, top comments and like/collect
 * status before the listener gets the finished UserFollowBean. A FollowSyncTask registers one
 * condition per batch request; when it executes it clears itself and reports onSuccess, and
 * responses that arrive with no task set call onGetDataRefreshView instead. Page one of the feed
 * may also start a recommended-user request, whose items later get their follow status merged in.
 * The video overload of getPageData reports to the listener passed to it, not to followListener.
 */
package com.ralrobex.component.ui.channel.model;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.component.ui.channel.listener.IContactFollowListener;
import com.ralrobex.component.ui.channel.listener.IContentDetailListener;
import com.ralrobex.component.ui.channel.listener.IInteractDataListener;
import com.ralrobex.component.ui.channel.listener.IToptCommentDataListener;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.DisplayWorkInforBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.UserFollowBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.json.GsonUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.network.utils.HostUtil;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 该类最重要的是 发送一系列请求，最终组装首页列表数据 UserFollowBean
public class ContactDataFetcher extends BaseDataFetcher {

  /**
   * Receives every page, feed and recommendation result; the feed handlers skip all their work,
   * merging included, when it is null.
   */
  private IContactFollowListener followListener;
  private IInteractDataListener interactListener;
  private IToptCommentDataListener commentListener;
  /**
   * Feed page from the latest successful feed response; the batch handlers merge into this
   * object's list, not into the list they were sent.
   */
  private UserFollowBean followData;
  /**
   * Non-null only between handleFollowList and the task's execution; it must be set before the
   * batch requests start, because each one registers its condition only if it is set at call time.
   */
  private FollowSyncTask syncTask;
  /**
   * Static, so every instance shares it: the time fixed on page one and sent again with each later
   * page.
   */
  private static String lastRequestTime = "";
  /**
   * Set only once cached page data has been found and shown; it is not tied to a pageId, so after
   * one page's cache loads, calls for other pages skip their cache.
   */
  private boolean localCacheLoaded = false;

  public ContactDataFetcher() { }

  public ContactDataFetcher(IContactFollowListener followListener) {
    this.followListener = followListener;
  }


  public ContactDataFetcher(IInteractDataListener interactListener) {
    this.interactListener = interactListener;
  }

  public ContactDataFetcher(IToptCommentDataListener commentListener) {
    this.commentListener = commentListener;
  }


  public void setiContactFollowListener(IContactFollowListener followListener) {
    this.followListener = followListener;
  }

  public void setiInteractDataListener(IInteractDataListener interactListener) {
    this.interactListener = interactListener;
  }

  public void setiToptCommentDataListener(IToptCommentDataListener commentListener) {
    this.commentListener = commentListener;
  }

  /**
   * Shows the cached page first, then requests it fresh, so the listener may get followThemeInfor
   * twice, cached then network; a null or empty pageId does nothing.
   */
  public void getPageData(String pageId) {
    if (StringUtils.isEmpty(pageId)) {
      return;
    }
    if (!localCacheLoaded) {
      loadCachedPage(pageId);
    }
    // Region codes are added only when stored; for example, with only a province code stored, the
    // query holds pageId and provinceCode.
    Map<String, Object> pageQuery = new HashMap<>();
    pageQuery.put("pageId", pageId);
    if (!TextUtils.isEmpty(SpUtils.getProvinceCode())) {
      pageQuery.put("provinceCode", SpUtils.getProvinceCode());
    }
    if (!TextUtils.isEmpty(SpUtils.getCityCode())) {
      pageQuery.put("cityCode", SpUtils.getCityCode());
    }
    if (!TextUtils.isEmpty(SpUtils.getDistrictCode())) {
      pageQuery.put("districtCode", SpUtils.getDistrictCode());
    }
    request(getRetrofit().getPageData(pageQuery), new BaseObserver() {
      @Override
      protected void onSuccess(Object data) {
        cacheAndNotifyPage((PageBean) data);
      }

      @Override
      protected void dealSpecialCode(int errorCode, String msg) {
        if (followListener != null) {
          followListener.onGetFailed(msg);
        }
      }

      // A null bean is not cached but is still passed to followThemeInfor.
      protected void cacheAndNotifyPage(PageBean pageBean) {
        if (pageBean != null) {
          // Same key loadCachedPage reads, so later fetchers start from this response.
          CacheData.saveDataToPreference("com_pageInfo_cache_id_" + pageId, pageBean, "");
        }
        if (followListener != null) {
          followListener.followThemeInfor(pageBean);
        }
      }

      @Override
      protected void _onError(String errorMsg) {
        super._onError(errorMsg);
        if (followListener != null) {
          followListener.onGetFailed(errorMsg);
        }
      }
    });
  }

	/**
	 * Reads the cached JSON for this page; when nothing is cached, localCacheLoaded stays false
	 * and the next getPageData call tries the cache again.
	 */
	private void loadCachedPage(String pageId) {
		CacheData cacheData = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + pageId);
		if (cacheData != null && !StringUtils.isBlank((cacheData.getNetWorkData()))) {
			PageBean localPageBean = GsonUtils.fromJson(cacheData.getNetWorkData(), PageBean.class);
			// Without a listener the cache is still parsed and marked loaded, but not shown.
			if (followListener != null)
				followListener.followThemeInfor(localPageBean);
			localCacheLoaded = true;
		}
	}

  /**
   * 首页关注请求
   */
  public void sendHomeFollowRequest(final String touchEventFlag, final int pageNum, final int pageSize) {
    Map<String, Object> map = new HashMap();
    map.put("pageNum", pageNum);
    map.put("pageSize", pageSize);
    // Page one takes the time from the server time; later pages resend it, so every page of one
    // listing is queried with the same time.
    if (pageNum == 1){
      lastRequestTime = TimeUtil.getYYYYMillon(HostUtil.serverTime);
    }
    map.put("time", lastRequestTime);

    request(getRetrofit().contentList(getBody(map)), new BaseObserver() {
      @Override
      public void onSuccess(Object data) {
        handleUserFollow((UserFollowBean) data);
      }

      @Override
      protected void dealSpecialCode(int errorCode, String msg) {
        if (followListener != null) {
          followListener.onGetFailed(msg);
        }
      }

      // Without a listener nothing happens, not even storing the data or starting the batch
      // requests.
      public void handleUserFollow(UserFollowBean data) {
        if (followListener != null) {
          int conditionThreshold = SpUtils.getThresholdValue();
          // Recommendations are fetched only on page one when the feed is missing or small: with a
          // threshold of 3, a total of 3 qualifies (3 < 4) and a total of 4 does not. Any other
          // case sends the listener an empty recommendation call, null with count 0.
          if (pageNum == 1 && (data == null || data.getTotalCount() < conditionThreshold + 1)) {
            // Passes the size of this page's list as the count, not getTotalCount.
            sendUserRecommendRequest(data == null ? 0 : data.getList().size());
          } else {
            followListener.onGetRecommendUser(null, 0);
          }
          if (data != null) {
            followData = data;
            followData.isLocalCacheData = false;
            // Starts the batch requests whose results complete the feed page.
            handleFollowList(followData.getList()); // 接下来发送多个请求,组装首页列表数据
          }
        }
      }

      @Override
      public void _onError(String errorMsg) {
        // Feed errors are shown as a toast as well as reported.
        ToastUtils.showShort(errorMsg);
        if (followListener != null) {
          followListener.onGetFailed(errorMsg);
        }
      }
    });
  }

  /**
   * 用户推荐请求
   */
  public void sendUserRecommendRequest(final int totalCount) {
    Map<String, Object> params = new HashMap();
    // Asks for 9 users for this user, device and creator.
    params.put("returnCount", 9);
    params.put("userId", SpUtils.getUserId());
    params.put("imei", DeviceUtil.getDeviceId(AppContext.getContext()));
    params.put("creatorId", SpUtils.getCreatorId());
    request(getRetrofit().userRecommend(getBody(params)), new BaseObserver() {
      @Override
      public void onSuccess(Object data) {
        handleUserRecommend((List<MasterInfoBean>) data);
      }

      @Override
      protected void dealSpecialCode(int errorCode, String msg) {
        if (followListener != null) {
          followListener.onGetFailed(msg);
        }
      }

      // The list goes to the listener at once. The attention-status request started just before
      // later passes these same items to modifyStatus and then calls onRefreshRecommendFollow, so
      // the UI can redraw them.
      public void handleUserRecommend(List<MasterInfoBean> data) {
        if (followListener != null) {
          if (data != null) {
            sendGetBatchAttentionStatusRequest(data);
          }
          followListener.onGetRecommendUser(data, totalCount);
        }
      }

      @Override
      public void _onError(String errorMsg) {
        if (followListener != null) {
          followListener.onGetFailed(errorMsg);
        }
      }
    });
  }

  /**
   * An empty page completes at once with onSuccess. Otherwise a new FollowSyncTask replaces any
   * earlier one before the three batch requests start, so each of them registers against this
   * page's task.
   */
  private void handleFollowList(List<DisplayWorkInforBean> followList) {
    if (followList.size() > 0) {
      syncTask = new FollowSyncTask(followList); // 当所有请求完成后回调给UI层
      sendInteractDataRequest(followList);  // 获取点赞数据
      sendTop2ContentCommentListRequest(followList); // 获取评论回复
      sendBatchLikeAndCollectStatusRequest(followList); // 获取点赞和收藏状态
    } else if (followListener != null) {
      followListener.onSuccess(followData);
    }
  }

  /**
   * Completion task for one feed page; its context key is always null, and only onExecute does
   * work.
   */
  private class FollowSyncTask extends com.calnolor.wheat.component.framework.mvvm.model.ConditionTask<String> {

    private List<DisplayWorkInforBean> followItems;

    public FollowSyncTask(List<DisplayWorkInforBean> followItems) {
      this.followItems = followItems;
    }

    @Override
    protected void onExecute(String data) {
      onAllConditionsMet(data);
    }

    @Override
    protected String onInstantiateContext() {
      return createContextKey();
    }

    /**
     * Clears syncTask first, so responses arriving afterwards fall back to onGetDataRefreshView,
     * then reports the whole followData.
     */
    protected void onAllConditionsMet(String conditionKey) {
      syncTask = null;
      if (followListener != null) {
        followListener.onSuccess(followData);
      }
    }

    protected String createContextKey() {
      return null;
    }
  }

  /**
   * 批量查询评论回复接口，使用场景：关注列表 点赞前数据是没有的需要请求
   */
  public void sendTop2ContentCommentListRequest(List<DisplayWorkInforBean> followList) {
    // The body carries the user's id, type and creator id where known (a userType of -1 counts as
    // not set), plus one contentId/contentSource entry per feed item.
    final Map<String, Object> params = new HashMap();
    if (!TextUtils.isEmpty(SpUtils.getUserId())) {
      params.put("userId", SpUtils.getUserId());
    }
    if (-1 != SpUtils.getUserType()) {
      params.put("userType", SpUtils.getUserType());
    }
    // CreatorId获取失败时，不再进行拼接
    if (!TextUtils.isEmpty(SpUtils.getCreatorId())) {
      params.put("creatorId", SpUtils.getCreatorId());
    }
    List<Map<String, Object>> contentList = new ArrayList();

    for (DisplayWorkInforBean temp : followList) {
      // A null item abandons the whole request before any condition is registered.
      if (temp == null) {
        return;
      }
      Map<String, Object> tempMap = new HashMap();
      tempMap.put("contentId", temp.getContentId());
      tempMap.put("contentSource", temp.getContentSource());
      contentList.add(tempMap);
    }
    params.put("contentList", contentList);
    // The body's toString is the condition key; params is not changed after this point, so the
    // string built when the response arrives matches this one.
    if (syncTask != null) {
      syncTask.registerCondition(params.toString());
    }
    request(getRetrofit().getTop2ContentCommentList(getBody(params)), new BaseObserver() {
      @Override
      public void onSuccess(Object data) {
        handleCommentList((List<CommentListBean.ListBean>) data);
      }

      // Failures only match the condition without calling the listener, so a failed comment fetch
      // is never reported as a failure.
      @Override
      protected void dealSpecialCode(int errorCode, String msg) {
        if (syncTask != null) {
          syncTask.matchCondition(params.toString());
        }
      }

      // Every comment whose target id and source equal an item's is added to that item; unlike the
      // status merges there is no break, so one item can take several comments.
      public void handleCommentList(List<CommentListBean.ListBean> data) {
        if (followListener != null) {
          // Reads the current followData, which is the page this request was built from unless a
          // newer feed page has arrived since.
          List<DisplayWorkInforBean> followList = followData.getList();
          if (data != null) {
            for (DisplayWorkInforBean bean : followList) {
              String followId = bean.getContentId();
              String followSource = bean.getContentSource();
              for (CommentListBean.ListBean temp : data) {
                String targetId = temp.getTargetId();
                String targetSource = temp.getTargetSource();
                if (followId.equals(targetId) && followSource.equals(targetSource)) {
                  bean.addCommentBean(temp);
                }
              }
            }
          }
          // While a task is pending, this response counts as one condition; with no task, the
          // listener is asked to redraw with the list size.
          if (syncTask != null) {
            syncTask.matchCondition(params.toString());
          } else {
            followListener.onGetDataRefreshView(followList.size());
          }
        }
      }

      @Override
      public void _onError(String errorMsg) {
        if (syncTask != null) {
          syncTask.matchCondition(params.toString());
        }
      }
    });
  }

  /**
   * 点赞收藏赞同批量数据获取，使用场景：关注列表 点赞前数据是没有的需要请求
   */
  public void sendInteractDataRequest(List<DisplayWorkInforBean> followList) {
    // The body holds only contentId/contentSource pairs, with no user fields.
    final Map<String, Object> params = new HashMap<>();
    List<Map<String, Object>> contentList = new ArrayList<>();

    for (DisplayWorkInforBean temp : followList) {
      if (temp == null) {
        return;
      }
      Map<String, Object> tempMap = new HashMap<>();
      tempMap.put("contentId", temp.getContentId());
      tempMap.put("contentSource", temp.getContentSource());
      contentList.add(tempMap);
    }
    params.put("contentList", contentList);
    if (syncTask != null) {
      syncTask.registerCondition(params.toString());
    }
    request(getRetrofit().interactData(getBody(params)), new BaseObserver() {
      @Override
      public void onSuccess(Object data) {
        handleInteractList((List<DisplayWorkInforBean>) data);
      }

      // Failures are reported to the listener and still match the condition.
      @Override
      protected void dealSpecialCode(int errorCode, String msg) {
        if (followListener != null) {
          followListener.onGetFailed(msg);
        }
        if (syncTask != null) {
          syncTask.matchCondition(params.toString());
        }
      }

      public void handleInteractList(List<DisplayWorkInforBean> data) {
        if (followListener != null) {
          List<DisplayWorkInforBean> followList = followData.getList();
          if (data != null) {
            // Each item is passed the first status entry with equal id and source through
            // modifyData; items with no match are left as they were.
            for (DisplayWorkInforBean followItem : followList) {
              String followId = followItem.getContentId();
              String followSource = followItem.getContentSource();
              for (DisplayWorkInforBean statusItem : data) {
                String statusId = statusItem.getContentId();
                String statusSource = statusItem.getContentSource();
                if (followId.equals(statusId) && followSource.equals(statusSource)) {
                  followItem.modifyData(statusItem);
                  break;
                }
              }
            }
          }

          // Same completion rule as the comment merge: count as a condition, or ask for a redraw
          // when no task is set.
          if (syncTask != null) {
            syncTask.matchCondition(params.toString());
          } else {
            followListener.onGetDataRefreshView(followList.size());
          }
        }
      }

      @Override
      public void _onError(String errorMsg) {
        if (followListener != null) {
          followListener.onGetFailed(errorMsg);
        }
        if (syncTask != null) {
          syncTask.matchCondition(params.toString());
        }
      }
    });
  }

  /**
   * 批量请求人物关注及取关状态，使用场景：接口推荐列表
   */
  public void sendGetBatchAttentionStatusRequest(List<MasterInfoBean> recommendUserList) {
    // 根据token区分是否登录
    if (TextUtils.isEmpty(SpUtils.getUserToken())) {
      // Logged-out users get no status request, so onRefreshRecommendFollow is not called for
      // them.
      return;
    }
    // One creatorId entry per recommended user; this request is not tied to the feed sync task.
    Map<String, Object> params = new HashMap();
    List<Map<String, Object>> creatorList = new ArrayList();

    for (MasterInfoBean temp : recommendUserList) {
      if (temp == null) {
        // A null user stops the method before any request is sent.
        return;
      }
      Map<String, Object> tempMap = new HashMap();
      tempMap.put("creatorId", temp.getCreatorId());
      creatorList.add(tempMap);
    }
    params.put("creatorIds", creatorList);

    request(getRetrofit().getBatchAttentionStatus(getBody(params)), new BaseObserver() {
      @Override
      public void onSuccess(Object data) {
        handleAttentionStatus((List<MasterInfoBean>) data);
      }

      @Override
      protected void dealSpecialCode(int errorCode, String msg) {
        if (followListener != null) {
          followListener.onGetFailed(msg);
        }
      }

      // Needs both a listener and a status list; a null list also skips the refresh callback.
      public void handleAttentionStatus(List<MasterInfoBean> statusList) {
        if (followListener != null && statusList != null) {
          for (MasterInfoBean recommendItem : recommendUserList) {
            String infoId = recommendItem.getCreatorId();
            for (MasterInfoBean statusItem : statusList) {
              String statusId = statusItem.getCreatorId();
              // Matches on creatorId and stops at the first hit.
              if (infoId.equals(statusId)) {
                recommendItem.modifyStatus(statusItem);
                break;
              }
            }
          }
          followListener.onRefreshRecommendFollow();
        }
      }

      @Override
      public void _onError(String errorMsg) {
        if (followListener != null) {
          followListener.onGetFailed(errorMsg);
        }
      }
    });
  }

  /**
   * 批量查询工作作品点赞收藏数据，使用场景：关注列表显示前需要判断点赞收藏状态
   */
  public void sendBatchLikeAndCollectStatusRequest(List<DisplayWorkInforBean> followList) {
    // 根据token区分是否登录
    if (TextUtils.isEmpty(SpUtils.getUserToken())) {
      // Returning here, before registerCondition, means no condition is registered for this
      // request.
      return;
    }
    final Map<String, Object> params = new HashMap();
    List<Map<String, Object>> contentList = new ArrayList();

    for (DisplayWorkInforBean temp : followList) {
      if (temp == null) {
        return;
      }
      Map<String, Object> tempMap = new HashMap();
      tempMap.put("contentId", temp.getContentId());
      tempMap.put("contentSource", temp.getContentSource());
      contentList.add(tempMap);
    }
    // Same body shape as the interaction request, and so the same key string.
    params.put("contentList", contentList);
    if (syncTask != null) {
      syncTask.registerCondition(params.toString());
    }
    request(getRetrofit().batchLikeAndCollectStatus(getBody(params)), new BaseObserver() {
      @Override
      public void onSuccess(Object data) {
        handleLikeCollectStatus((List<DisplayWorkInforBean>) data);
      }

      @Override
      protected void dealSpecialCode(int errorCode, String msg) {
        if (followListener != null) {
          followListener.onGetFailed(msg);
        }
        if (syncTask != null) {
          syncTask.matchCondition(params.toString());
        }
      }

      public void handleLikeCollectStatus(List<DisplayWorkInforBean> data) {
        if (followListener != null) {
          List<DisplayWorkInforBean> followList = followData.getList();
          if (data != null) {
            for (DisplayWorkInforBean followItem : followList) {
              String followId = followItem.getContentId();
              String followSource = followItem.getContentSource();
              for (DisplayWorkInforBean statusItem : data) {
                String statusId = statusItem.getContentId();
                String statusSource = statusItem.getContentSource();
                if (followId.equals(statusId) && followSource.equals(statusSource)) {
                  // Status entries go through modifyStatus, while the interaction merge uses
                  // modifyData.
                  followItem.modifyStatus(statusItem);
                  break;
                }
              }
            }
          }

          if (syncTask != null) {
            syncTask.matchCondition(params.toString());
          } else {
            followListener.onGetDataRefreshView(followList.size());
          }
        }
      }

      @Override
      public void _onError(String errorMsg) {
        // This error path also shows the message as a toast.
        ToastUtils.showShort(errorMsg);
        if (followListener != null) {
          followListener.onGetFailed(errorMsg);
        }
        if (syncTask != null) {
          syncTask.matchCondition(params.toString());
        }
      }
    });
  }
  /**
   * Shares its name with the page loader but does other work: it fetches one short play's detail,
   * turns it into a ShareBean and reports to the given listener.
   */
  public void getPageData(String videoId, IContentDetailListener pageListener) {
    request(getRetrofit().getShortPlayDetail(videoId), new BaseObserver() {
      @Override
      public void onSuccess(Object data) {
        handleVideoDetail((VideoItemBean) data);
      }

      @Override
      protected void dealSpecialCode(int errorCode, String msg) {
        if (pageListener != null) {
          pageListener.onGetFailed(msg);
        }
      }

      public void handleVideoDetail(VideoItemBean data) {
        // A null detail is reported as a failure with an empty message.
        if (data == null) {
          if (pageListener != null) {
            pageListener.onGetFailed("");
          }
          return;
        }
        String contentId = data.getContentId();
        ShareBean shareBean = new ShareBean();
        shareBean.setContentId(contentId);
        // Share title, text, link and picture are copied only when the detail has share data; id,
        // content type, source and report flag are always set.
        if (data.getContentShare() != null) {
          VideoItemBean.ContentShareBean contentShare = data.getContentShare();
          shareBean.setTitle(contentShare.getShareTitle());
          shareBean.setDescription(contentShare.getShareDescription());
          shareBean.setShareUrl(contentShare.getShareUrl());
          shareBean.setImageUrl(contentShare.getSharePicture());
        }
        shareBean.setContentType("1");
        shareBean.setContentSource(data.getContentSource());
        shareBean.setShowReport(true);
        if (pageListener != null) {
          pageListener.onSuccess(shareBean);
        }
      }
      @Override
      public void _onError(String errorMsg) {
        if (pageListener != null) {
          pageListener.onGetFailed(errorMsg);
        }
      }
    });
  }


}
