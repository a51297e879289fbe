/*
 * Process-wide singleton cache that holds at most one short-video batch, keyed by content id.
 * setData replaces whatever was stored, and getData returns it only when the id matches.
 */
package com.ralrobex.baseinteract.hepler;

import com.ralrobex.entity.custom.video.BatchContentBean;

import java.util.HashMap;

/**
 * @ClassName: BatchVideoHelper
 * 充当缓存的作用
 * 用于短视频数据存储
 */
public class BatchVideoHelper {
    private HashMap<String, BatchContentBean> dataMap =new HashMap<>();

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile BatchVideoHelper instance;

    public static BatchVideoHelper getInstance(){
        if(instance ==null){
            synchronized (BatchVideoHelper.class){
                if(instance ==null){
                    instance = new BatchVideoHelper();
                }
            }
        }
        return instance;
    }

    public void setData(String contentId,BatchContentBean batchContentBean){
        // Clearing first means that after any new set, a lookup for the previous id returns null.
        dataMap.clear();
        dataMap.put(contentId,batchContentBean);
    }

    public BatchContentBean getData(String contentId){
       BatchContentBean contentBean = dataMap.get(contentId);
       if(contentBean !=null){
           return dataMap.get(contentId);
       }else {
           return null;
       }
    }
}
