// Stand-in for the Umeng push tag manager (removed push SDK: it contacts the vendor's servers): add, delete and list the device's tags.
package com.umeng.message.common.inter;

import com.umeng.message.api.UPushTagCallback;

import java.util.List;

public interface ITagManager {
    void addTags(UPushTagCallback<Result> callback, String... tags);

    void deleteTags(UPushTagCallback<Result> callback, String... tags);

    void getTags(UPushTagCallback<List<String>> callback);

    /** Outcome of a tag change: status "ok" or "fail", and how many more tags the device may take. */
    class Result {
        public String status;
        public int remain;

        public Result(String status, int remain) {
            this.status = status;
            this.remain = remain;
        }
    }
}
