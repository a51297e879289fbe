/*
 * Strategy for turning a string such as a URL into a cache file name.
 */
package com.calnolor.wheat.ability.component.http.cache.file;

/*
  遵循一定的规则生成具有唯一性的文件缓存名
 */

public interface NameGenerate {

     String generate(String bean);

}
