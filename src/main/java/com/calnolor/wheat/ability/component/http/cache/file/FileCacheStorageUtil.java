/*
 * Static helper that builds the request-data cache directory path, a reqdata folder under the
 * app's files directory.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

import com.calnolor.wheat.ability.tools.AppContext;

import java.io.File;

/*
  请求数据缓存目录
 */

public final class FileCacheStorageUtil {

    private FileCacheStorageUtil(){

    }

    /*
       获取请求数据缓存目录
      */
    public static File getCacheDirectory(){
        // The directory is not created here; callers get only the path.
        String appPath= AppContext.getFileDirPath()+ File.separator+"reqdata";
        return new File(appPath);
    }

}
