/*
 * Lazily created singleton around the system ClipboardManager, which is looked up through
 * AppContext on the first getInstance call. It writes plain text, clears the clipboard by writing
 * an empty clip, and reads a plain-text clip back only when the text holds two '$' characters. The
 * instance methods use the static manager, so getInstance must have run first.
 */
package com.ralrobex.kittools.system;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.AppContext;

/**
 * description: 剪切板工具类
 */
public class ClipboardUtils {


    private static ClipboardManager clipboardManager;

    @SuppressLint("StaticFieldLeak")
    private static ClipboardUtils instance;

    public static ClipboardUtils getInstance() {
        if (null == instance) {
            instance = new ClipboardUtils();
            // The manager is fetched only together with the first instance, so later calls reuse
            // it.
            clipboardManager = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return instance;
    }

    public void setPrimaryClip(String text) {
        ClipData clipData = ClipData.newPlainText(null, text);
        if (null != clipboardManager && null != clipData) {
            clipboardManager.setPrimaryClip(clipData);
        }
    }

    /**
     * 清空剪切板
     */
    public void clearClipboard() {
        if (null != clipboardManager) {
            try {
                // 清空剪切板
                assert clipboardManager != null;
                // Clearing means replacing the clip with one whose text is null.
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null));
                if (clipboardManager.hasPrimaryClip()) {
                    ClipData newPlainClipData = clipboardManager.getPrimaryClip();
                    ClipData.Item item = newPlainClipData.getItemAt(0);
                    CharSequence charSequence = item.getText();
                    // 如果charSequence还是不为空的话，则清空剪切板失败。
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public String getClipboardCode() {
        try {
            // A null manager or any read failure is caught, and null is returned.
            if (!clipboardManager.hasPrimaryClip()) {
                return null;
            }
            ClipDescription clipDescription = clipboardManager.getPrimaryClipDescription();
            if (clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // 获取剪切板中的数据
                ClipData newPlainClipData = clipboardManager.getPrimaryClip();
                ClipData.Item item;
                try {
                    item = newPlainClipData.getItemAt(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                if (item.getText() == null) {
                    return null;
                }
                // The whole clip text is returned, not only the part between the '$' signs.
                if (ClipboardUtils.hasMatchCode(item.getText().toString())) {
                    return item.getText().toString();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean hasMatchCode(String str) {
        if (!TextUtils.isEmpty(str)) {
            // True when at least two '$' appear anywhere: "a$b$" and "$$" match, "$" does not.
            int firstIndex = str.indexOf("$");
            if (firstIndex == -1) {
                return false;
            }
            int lastIndex = str.indexOf("$", firstIndex + 1);
            if (lastIndex == -1) {
                return false;
            }
            return true;
        }
        return false;
    }


}
