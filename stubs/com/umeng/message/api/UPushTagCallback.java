// Stand-in for the newer Umeng push callback API (not in the only served push SDK, 6.0.1): result of a tag call typed by
// its payload (ITagManager.Result for add/delete, List<String> for getTags), bridged onto 6.0.1's TagManager.TCallBack
// and TagManager.TagListCallBack: each forwards to onMessage(boolean, T).
package com.umeng.message.api;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.List;

public interface UPushTagCallback<T> extends TagManager.TCallBack, TagManager.TagListCallBack {
    void onMessage(boolean isSuccess, T result);

    @SuppressWarnings("unchecked")
    @Override
    default void onMessage(boolean isSuccess, ITagManager.Result result) {
        onMessage(isSuccess, (T) (Object) result);
    }

    @SuppressWarnings("unchecked")
    @Override
    default void onMessage(boolean isSuccess, List<String> result) {
        onMessage(isSuccess, (T) (Object) result);
    }
}
