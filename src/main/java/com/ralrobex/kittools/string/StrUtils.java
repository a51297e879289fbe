/*
 * Static string helpers: null and empty checks, path and URL tests, JSON pretty-printing, joining,
 * width-based truncation, URL parameter editing and parsing, resource URIs and count formatting.
 * The methods are independent of each other, except that formatJson indents through appendIndent
 * and the two-argument join delegates to the getter form with a null getter.
 */
package com.ralrobex.kittools.string;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>字符串处理</p>
 */
public class StrUtils {
    /**
     * Only static members, so instances are blocked.
     */
    private StrUtils() {}

    public static boolean isBlank(String str) {
        // Only null and "" count as blank; "  " does not (see isSpace).
        return str == null || "".equals(str);
    }

    public static String getStringValue(String value) {
        return isBlank(value) ? "" : value;
    }

    public static <D> boolean isEmpty(List<D> list) {
        return list == null || list.isEmpty();
    }

    /**
     * 判断是不是视频
     */
    public static boolean isVideoPath(String path) {
        if (isBlank(path)) return false;
        String lowerCasePath = path.toLowerCase();
        // A plain suffix test, so any path ending in these letters counts as video, with or
        // without a dot before them.
        return lowerCasePath.endsWith("mpeg")
                || lowerCasePath.endsWith("mpg")
                || lowerCasePath.endsWith("mp4")
                || lowerCasePath.endsWith("m4v")
                || lowerCasePath.endsWith("mov")
                || lowerCasePath.endsWith("3gp")
                || lowerCasePath.endsWith("3gpp")
                || lowerCasePath.endsWith("3g2")
                || lowerCasePath.endsWith("3gpp2")
                || lowerCasePath.endsWith("mkv")
                || lowerCasePath.endsWith("webm")
                || lowerCasePath.endsWith("ts")
                || lowerCasePath.endsWith("avi");
    }

    /**
     * 是否为远程图片
     */
    public static boolean isRemoteImage(String path){
        if (isBlank(path)) return false;
        // Any path that starts with "http" in any case counts, so https URLs match too.
        return path.toLowerCase().startsWith("http");
    }

    /**
     * 格式化json字符串
     *
     * @param jsonStr
     */
    public static String formatJson(String jsonStr) {
        // One pass that tracks whether it is inside a string literal. Outside strings, { and [
        // open a new line one level deeper, } and ] close a level, and commas start a new line.
        // Example: {"a":1} becomes "{", newline, four spaces, "a":1, newline, "}".
        if (null == jsonStr)
            return null;
        StringBuilder sb = new StringBuilder();
        char last;
        char current = '\0';
        int indent = 0;
        boolean isInQuotationMarks = false;
        for (int i = 0; i < jsonStr.length(); i++) {
            last = current;
            current = jsonStr.charAt(i);
            switch (current) {
                case '"':
                    // A quote right after a backslash is escaped and does not end the string.
                    if (last != '\\'){
                        isInQuotationMarks = !isInQuotationMarks;
                    }
                    sb.append(current);
                    break;
                case '{':
                case '[':
                    sb.append(current);
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent++;
                        appendIndent(sb, indent);
                    }
                    break;
                case '}':
                case ']':
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        indent--;
                        appendIndent(sb, indent);
                    }
                    sb.append(current);
                    break;
                case ',':
                    sb.append(current);
                    if (last != '\\' && !isInQuotationMarks) {
                        sb.append('\n');
                        appendIndent(sb, indent);
                    }
                    break;
                default:
                    sb.append(current);
            }
        }

        return sb.toString();
    }

    private static void appendIndent(StringBuilder sb, int indent) {
        // Unbalanced closers can push indent to zero or below; nothing is written then.
        if(indent <= 0) return ;
        for (int i = 0; i < indent; i++) {
            sb.append("    ");
        }
    }

    /**
     * 拼接成字符对
     */
    public static <T> String join(Iterable<T> iterable, String splitter, StringGetter<T> getter) {
        // A null iterable gives null, while an empty one gives "".
        if (iterable == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        Iterator<T> iterator = iterable.iterator();
        boolean isNotFirst = false;
        while (iterator.hasNext()) {
            T next = iterator.next();
            if (getter == null) {
                // Null or empty elements are skipped without a separator, so ["a", null, "b"]
                // with "," gives "a,b".
                if (next == null
                        || (next instanceof String && TextUtils.isEmpty((String) next))) {
                    continue;
                } else {
                    if (isNotFirst) {
                        builder.append(splitter);
                    }
                    builder.append(next);
                    isNotFirst = true;
                }
            } else {
                // With a getter, each element is mapped first and null or empty results are
                // skipped, again without a separator.
                String str = getter.getJoinString(next);
                if (TextUtils.isEmpty(str)) {
                    continue;
                } else {
                    if (isNotFirst) {
                        builder.append(splitter);
                    }
                    builder.append(str);
                    isNotFirst = true;
                }
            }
        }
        return builder.toString();
    }

    public interface StringGetter<T> {
        String getJoinString(T t);
    }

    /**
     * 拼接成字符对
     */
    public static String join(Iterable list, String splitter) {
        return join(list, splitter, null);
    }

    /**
     * 通过传进来的字符最大宽度，返回相应的字段
     *
     * @param text 要处理的字符
     * @param maxW 最大宽度
     */
    public static String handleText(final String text, final int maxW) {
        // ASCII chars weigh 1 and others 2. index keeps the last position where the width hit maxW
        // exactly, or maxW + 1 on a wide char. The text is cut before that index and "..."
        // appended. Example: "abcdef" with maxW 3 reaches width 3 at index 2 and gives "ab...".
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int w = 0, index = 0;
        for (int i = 0; i < text.length(); i++) {
            final char temp = text.charAt(i);

            if (temp < 128) {
                w += 1;
            } else {
                w += 2;
            }

            if (maxW == w || temp >= 128 && maxW + 1 == w) {
                index = i;
            }
        }

        // Text that fits is returned whole; if the width never lands on maxW or maxW + 1, index
        // stays 0 and only "..." is returned.
        if (w <= maxW) {
            return text;
        }

        return text.substring(0, index) + "...";
    }

    /**
     * 正则表达式替换url里的参数
     * @param url : url
     * @param oldValue : 被替换的关键字
     * @param newValue : 要替换的目标关键字
     */
    public static String replaceUrlParametersReg(String url,String oldValue, String newValue) {
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(newValue)) {
            return url;
        }
        // oldValue is read as a regex, and each "oldValue=..." that starts the url or follows ?
        // or & is replaced up to the next &.
        // ("a?id=1&x=2", "id", "9") gives "a?id=9&x=2".
        String after = url.replaceAll("(?<![^?&])(" + oldValue + "=[^&]*)", oldValue + "=" + newValue);
        return after;
    }

    /**
     * 获得资源文件的uri
     * */

    public static final Uri getUriToResource(Context context,
                                             int resId)
            throws Resources.NotFoundException {
        /** 获取资源 */
        Resources res = context.getResources();
        /** 获得apk包名 */
        String resPkg = res.getResourcePackageName(resId);
        /** 获取资源类型 */
        String resType = res.getResourceTypeName(resId);
        /** 获取资源名称 */
        String resName = res.getResourceEntryName(resId);

        return Uri.parse("android.resource://" + resPkg + "/" + resType + "/"
                + resName);
    }

    /**
     * 判断字符串是否相等
     */
    public static boolean containsString(Iterable<String> list, String str) {
        // A null list or a null str returns true without searching.
        if(str == null || list == null) {
            return true;
        }

        for (String string : list) {
            if(TextUtils.equals(string, str)){
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是分数
     */
    public static boolean isScore(String score) {
        // Needs digits, a dot and digits: "3.5" matches, while "3" and ".5" do not.
        return Pattern.matches("\\d{1,}\\.\\d{1,}", score);
    }

    /**
     * 时间
     */
    public static boolean isTime(String time) {
        if (TextUtils.isEmpty(time))return false;
        // 24-hour HH:mm or HH:mm:ss with two-digit fields: "23:59" matches, while "24:00" and
        // "9:00" do not.
        String eL = "^(?:[01]\\d|2[0-3])(?::[0-5]\\d){1,2}$";
        return Pattern.matches(eL, time);
    }

    /**
     * 返回数字
     */
    public static String getCountText(String count) {
        try {
            if(TextUtils.isEmpty(count) || "null".equals(count)){
                return "0";
            }
            int countInt = Integer.parseInt(count);
            // Above 10000 only, with one truncated decimal: 12345 gives 1 and 2345 / 1000 = 2, so
            // "1.2w". Exactly 10000 stays as it is, and non-numeric input reaches the catch and is
            // returned unchanged.
            if (countInt > 10000) {
                count = (countInt / 10000) + "." + ((countInt % 10000) / 1000) + "w";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 判断是否全部为空格
     * @param str 判断的字符串
     */
    public static boolean isSpace(String str) {
        // Null and "" both count as all whitespace.
        if (str == null) {
            return true;
        }
        for (int i = 0, len = str.length(); i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 过滤掉协议和域名:https://www.example.com/epfw/?a=1&b=2
     * @return epfw/?a=1&b=2
     */
    public static String dealUrl(String url) {
        if (url.startsWith("https://")) {
            return cropUrl("https://", url);
        } else if (url.startsWith("http://")) {
            return cropUrl("http://", url);
        }
        return url;
    }

    /**
     * 将url进行裁剪
     */
    public static String cropUrl(String prefix, String url) {
        String afterPrefix = url.substring(prefix.length(), url.length());
        // Everything up to and including the first '/' after the prefix is dropped. With no '/',
        // indexOf gives -1, so the whole host part is returned.
        return afterPrefix.substring(afterPrefix.indexOf("/") + 1, afterPrefix.length());
    }

    /**
     * 解析参数
     */
    public static HashMap<String, Object> handlerGetParameter(String data) {
        HashMap<String, Object> hashMap = null;
        try {
            // The map exists before parsing, so a parse failure returns it empty or partly filled
            // rather than null.
            hashMap = new HashMap<>();

            for (Map.Entry<String, Object> jmap : JsonUtils.convertJsonToJsonObject(data).entrySet()) {
                hashMap.put(jmap.getKey(), jmap.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return hashMap;
    }

    /**
     * 获取字符串参数
     */
    public static Map<String,String> getUrlParams(String url) {
        HashMap<String,String> map = new HashMap<>();
        if (StringUtils.isBlank(url)) {
            return map;
        }
        try {
            // Only the text between the first and second '?' is read.
            String[] temp = url.split("\\?");
            if (temp.length < 2) {
                return map;
            }

            temp = temp[1].split("&");
            for (String args : temp) {
                // The split is at the first '=', so "a=b=c" maps a to "b=c". Pairs without '=' are
                // dropped, only values are URL-decoded, and a repeated key keeps its last value.
                String[] val = args.split("=", 2);
                if (val.length > 1) {
                    String value = val[1];
                    try {
                        value = URLDecoder.decode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    map.put(val[0], value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    /**
     * 是否为url地址
     */
    public static boolean isUrl(String url) {
        // Optional http, https, ftp or file scheme, dotted host ending in 2 to 63 word chars,
        // optional port and optional path: "example.com" matches, "localhost" does not.
        Pattern p = Pattern.compile("^((https?|ftp|file)://)?([\\w+\\-]+\\.)+[\\w]{2,63}(:[0-9]{1,5})?(/.*)?$");
        //匹配正则表达式
        Matcher m = p.matcher(url);
        return m.matches();
    }

    public static String stringNotNull(String value) {
        return value == null ? "" : value;
    }

}
