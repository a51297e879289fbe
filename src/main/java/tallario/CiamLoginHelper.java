/*
 * Holds a mutable log tag and resolves a usable tag with a fallback.
 */
package tallario;

/**
 * 登录辅助：持有日志标签
 */
public class CiamLoginHelper {

    public static final String DEFAULT_LOG_TAG = "CiamLoginHelper";

    public String logTag;

    public CiamLoginHelper(String logTag) {
        this.logTag = logTag;
    }

    /**
     * helper 为空或未设置标签时返回默认标签
     */
    public static String getLogTag(CiamLoginHelper helper) {
        // Falls back to "CiamLoginHelper" for a null helper, a null tag or an empty tag, while a
        // whitespace-only tag is returned unchanged.
        if (helper == null || helper.logTag == null || helper.logTag.isEmpty()) {
            return DEFAULT_LOG_TAG;
        }
        return helper.logTag;
    }
}
