/*
 * Reports the result of a compression: the compressed file on success, or an error with no detail.
 */
package com.ralrobex.kittools.image;

import java.io.File;

/**
 * 压缩结果回调：成功时给出压缩后的文件
 */
public interface LuBanZipCallBack {

    void onZipSuccess(File luBanZipFile);

    void onZipError();
}
