/*
 * Lets native license checks reach Android: sendPostRequest posts a body with the given content
 * type through RequestHelper and hands the status and response text back to native code through
 * the handle, while getSystemValue reports the app's package name or an MD5 hex of its first
 * signing certificate. Both system values read the Context held by ContextManager, so it must be
 * set beforehand or they come back null or empty.
 */
package com.aliyun.android.libqueen.license;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.aliyun.android.libqueen.helper.RequestHelper;
import com.aliyun.android.libqueen.util.ContextManager;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 鉴权帮助类
 */
public class LicenseHelper {

    // native to send post request return value
    private static native long nNotifyResponse(long handle, int responseCode, String responseStr);

    private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};    //用来将字节转换成 16 进制表示的字符

    /**
     * Returns at once; the outcome reaches native code later through the listener, and a handle of
     * 0 means nothing is notified.
     */
    public static void sendPostRequest(final long handle, String url, String contentType, String bodyStr, boolean checkDomain) {
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", contentType);
        RequestHelper.getInstance().post(url, map, bodyStr, new RequestHelper.IRequestListener() {
            @Override
            public void onFail(int error) {
                // On failure the error code takes the place of the response code and the body is
                // empty.
                if (handle != 0)
                    nNotifyResponse(handle, error, "");
            }

            @Override
            public void onSuccess(int responseCode, String responseStr) {
                if (handle != 0)
                    nNotifyResponse(handle, responseCode, responseStr);
            }
        });
    }

    public static void sendGetRequest(String msg) {
        throw new RuntimeException("I am not implemented!");
    }

    /**
     * 获取系统服务信息用于鉴权
     *
     * @param type 获取类型，0：包名，1：签名
     * @return 服务信息
     */
    public static String getSystemValue(int type) {
        // Any type other than 0 or 1 falls through to null.
        switch (type) {
            case 0:
                //package name
                if (ContextManager.getContext() != null)
                    return ContextManager.getContext().getPackageName();
                // Without a context the package-name case breaks out and also yields null.
                break;
            case 1:
                //signature
                return getSignatureMd5();
        }
        return null;
    }

    /**
     * Returns an empty string when there is no context, no signature, or the lookup throws; only
     * the first signature is hashed.
     */
    private static String getSignatureMd5() {
        Context context = ContextManager.getContext();
        if (context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), PackageManager.GET_SIGNATURES);
                Signature[] signature = info.signatures;
                if (signature != null && signature.length > 0) {
                    return toMd5Hex(signature[0].toByteArray());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Returns null if the digest cannot be computed.
     */
    private static String toMd5Hex(byte[] signature) {
        String result = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");//创建一个提供信息摘要算法的对象，初始化为md5算法对象
            instance.update(signature);//update(byte[])方法，输入原数据。原数据类型byte[]
            byte[] buffer = instance.digest();//获得摘要，数据类型也是byte[]
            //把摘要（字节数组）转化成字符串
            char chars[] = new char[32];    //用来保存转换结果
            int k = 0;  //表示转换结果中对应的字符位置
            for (int i = 0; i < 16; i++) {  //从第一个字节（即摘要结果的第一个字节）开始，对 MD5 的每一个字节, 转换成 16 进制字符的转换
                // Example: byte 0xA3 (-93) widens to 0xFFFFFFA3, so >>> 4 gives 0x0FFFFFFA, masked
                // to 10 for 'a', and the low nibble 3 gives '3', writing "a3".
                byte byte0 = buffer[i]; //取第 i 个字节
                //取字节中高 4 位的数字转换
                //注意，无符号右移，因为 byte 最高位表示符号位，为了正确表示，将字节数据提升到 int 后
                //按照 int （4 个字节）进行右移
                // >>> 为逻辑右移，将符号位一起右移
                //此处不能使用 >>（算术右移），否则若为负数，结果将会出错
                chars[k++] = hexDigits[byte0 >>> 4 & 0xf];
                //取字节中低 4 位的数字转换
                chars[k++] = hexDigits[byte0 & 0xf];
            }
            // The 16 digest bytes fill exactly 32 characters.
            result = new String(chars);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
