/*
 * Names cache files by the MD5 digest of the input string, so equal inputs share one file name.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

import com.calnolor.wheat.ability.tools.MD5Utils;

/*
  利用MD5摘要生成网络请求响应内容缓存本地文件名
 */

public class MD5NameGenerate implements NameGenerate {

    @Override
    public String generate(String bean) {
        return MD5Utils.digest(bean);
    }

}
