/*
 * Callbacks for an image compression run: start, success with the file, or an error message.
 */
package com.ralrobex.kittools.image;

import java.io.File;

/**
 * ToolsUtil.luBanZip 的压缩回调
 */
public interface ILuBanZipListener {

    void onStart();

    void onSuccess(File file);

    void onError(String message);
}
