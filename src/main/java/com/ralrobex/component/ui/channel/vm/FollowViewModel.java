/*
 * Routes follow-feed, interaction, top-comment and content-detail requests through one
 * ContactDataFetcher. Whichever request method runs first creates that fetcher, and every later
 * request reuses it. Each observe method keeps the object that observe returns on its first call.
 * The send methods then hand that kept object to the fetcher, either through the constructor or
 * through a setter on the reused fetcher. Call the matching observe method before its send method,
 * because until then the kept field is null and the fetcher receives null. The update methods
 * never create the fetcher, so they do nothing before any send call.
 */
package com.ralrobex.component.ui.channel.vm;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.component.ui.channel.listener.IContactFollowListener;
import com.ralrobex.component.ui.channel.listener.IContentDetailListener;
import com.ralrobex.component.ui.channel.listener.IInteractDataListener;
import com.ralrobex.component.ui.channel.listener.IToptCommentDataListener;
import com.ralrobex.component.ui.channel.model.ContactDataFetcher;
import com.ralrobex.entity.response.DisplayWorkInforBean;

import java.util.List;

public class FollowViewModel extends UIViewModel {
    /**
     * Shared by every request method; null until the first send or getDataDetail call creates it.
     */
    private ContactDataFetcher contactDataFetcher;
    private IContactFollowListener iContactFollowListener;//第一次创建监听器对象
    private IInteractDataListener iInteractDataListener;
    private IToptCommentDataListener iToptCommentDataListener;

    //监听数据拉取成功
    public void observeRegisterListener(LifecycleOwner owner, IContactFollowListener listener) {
        // Only the first registration keeps observe's result. Later owner and listener pairs go to
        // observeRepeat together with that kept object instead of replacing it.
        if (iContactFollowListener == null) {
            iContactFollowListener = observe(owner, listener, IContactFollowListener.class);
        } else {
            observeRepeat(owner, listener, iContactFollowListener);
        }
    }

    public void observeInteractDataListener(LifecycleOwner owner, IInteractDataListener listener) {
        if (iInteractDataListener == null) {
            iInteractDataListener = observe(owner, listener, IInteractDataListener.class);
        } else {
            observeRepeat(owner, listener, iInteractDataListener);
        }
    }

    public void observeTopCommentDataListener(LifecycleOwner owner, IToptCommentDataListener listener) {
        if (iToptCommentDataListener == null) {
            iToptCommentDataListener = observe(owner, listener, IToptCommentDataListener.class);
        } else {
            observeRepeat(owner, listener, iToptCommentDataListener);
        }
    }

    //首页关注请求
    public void sendHomeFollowRequest(String offset, int pagePosition, int mOperatingSpaces) {
        // Each send method repeats this create-or-update step, so the listener the current request
        // needs is set on the fetcher before the request goes out.
        if (contactDataFetcher == null) {
            contactDataFetcher = new ContactDataFetcher(iContactFollowListener);
        } else {
            contactDataFetcher.setiContactFollowListener(iContactFollowListener);
        }
        contactDataFetcher.sendHomeFollowRequest(offset, pagePosition, mOperatingSpaces);
    }

    public void sendFollowThemeInfor(String themeId) {
        if (contactDataFetcher == null) {
            contactDataFetcher = new ContactDataFetcher(iContactFollowListener);
        } else {
            contactDataFetcher.setiContactFollowListener(iContactFollowListener);
        }
        contactDataFetcher.getPageData(themeId);
    }

    //获取文章交互数据
    public void sendInteractDataRequest(List<DisplayWorkInforBean> list) {
        if (contactDataFetcher == null) {
            contactDataFetcher = new ContactDataFetcher(iInteractDataListener);
        } else {
            contactDataFetcher.setiInteractDataListener(iInteractDataListener);
        }
        contactDataFetcher.sendInteractDataRequest(list);
    }

    //更新交互数据
    public void updateDynamicFollowData(List<DisplayWorkInforBean> list) {
        // Skips silently when the list is null or no earlier request has created the fetcher. It
        // also leaves the fetcher's interaction listener as it was.
        if (list != null && contactDataFetcher != null) {
            contactDataFetcher.sendInteractDataRequest(list);
        }
    }

    //批量更新点赞和收藏状态
    public void updateFavLikeData(List<DisplayWorkInforBean> list) {
        if (list != null && contactDataFetcher != null) {
            contactDataFetcher.sendBatchLikeAndCollectStatusRequest(list);
        }
    }

    //获取评论内容
    public void sendTop2ContentCommentListRequest(List<DisplayWorkInforBean> list) {
        if (contactDataFetcher == null) {
            contactDataFetcher = new ContactDataFetcher(iToptCommentDataListener);
        } else {
            contactDataFetcher.setiToptCommentDataListener(iToptCommentDataListener);
        }
        contactDataFetcher.sendTop2ContentCommentListRequest(list);
    }

    /**
     * The detail listener travels with this one call and is not stored. A fetcher created here
     * starts with no listeners until a send method sets one.
     */
    public void getDataDetail(String contId, IContentDetailListener iContentDetailListener) {
        if (contactDataFetcher == null) {
            contactDataFetcher = new ContactDataFetcher();
        }
        contactDataFetcher.getPageData(contId, iContentDetailListener);
    }
}
