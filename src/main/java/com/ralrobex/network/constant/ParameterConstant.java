/*
 * Holds the literal key strings for request parameters and HTTP headers, with no behavior. Being
 * static final String literals, they are inlined by the compiler into every class that reads them,
 * so a changed value only takes effect in code rebuilt against it. Several constants share the
 * same text or differ only in spelling or case, so choose one by its value rather than its name.
 */
package com.ralrobex.network.constant;

public class ParameterConstant {

    /**
     * 页码
     */
    public static final String PAGE = "page";
    /**
     * PAGE and PAGENUM are distinct keys, "page" and "pageNum", and are not interchangeable.
     */
    public static final String PAGENUM = "pageNum";//页码
    /**
     * 每页显示条数
     */
    public static final String PAGESIZE = "pageSize";
    public static final String ROWS = "rows";
    public static final String TYPE = "type";
    public static final String TIME = "time";
    public static final String USERTOKEN = "userToken";
    public static final String CREATETIME = "createTime";
    public static final String TARGET_ID = "targetId";
    public static final String TARGET_SOURCE = "targetSource";
    public static final String TARGET_TYPE = "targetType";
    public static final String LIVE_ID = "liveId";
    public static final String COMMENT_ID = "commentId";
    public static final String LIVE_IDS = "liveIds";
    public static final String SERIALS_ID = "serialsId";
    public static final String SCENE_ID = "sceneId";
    public static final String PUBLISH_USER_ID = "publishUserId";
    public static final String PUBLISH_USER_TYPE = "publishUserType";
    public static final String CONTENT_PICS = "commentPics";
    //用户名
    public static final String USER_NAME = "userName";
    /**
     * USERID and USER_ID both hold "userId", so either one produces the same key.
     */
    public static final String USERID = "userId";
    public static final String USER_ID = "userId";
    public static final String USER_TYPE = "userType";
    //终端类型
    public static final String PLAT = "plat";
    //终端版本
    public static final String SYSTEM = "system";
    //设备ID
    public static final String DEVICE_ID = "device_id";
    //时间戳
    public static final String TIMESTAMP = "timestamp";
    //客户端-手机型号
    public static final String BUILDVERSION = "build_version";
    //客户端-系统版本
    public static final String OS_VERSION = "os_version";
    public static final String CHANNEL = "channel";
    public static final String SUBJECT = "subject";
    public static final String STATUS = "status";

    /**
     * CENTENT_SOURCE holds "cententSource", which is spelled differently from CONTENT_SOURCE's
     * "contentSource", so the two give different keys.
     */
    public static final String CENTENT_SOURCE="cententSource";//内容来源

    public static final String COLLECTNAME="collectName";
    public static final String COLLECTTYPE="collectType";
    public static final String COLLECTID="collectId";
    public static final String ACTIVITY_ID="activityId";
    public static final String REPCOMID="repComId";
    public static final String REPCOMUSERID="repComUserId";
    public static final String COMCONT="comCont";
    public static final String COMMENTIDLIST="commentIdList";
    public static final String COMPID="compId";
    public static final String SHARENAME="shareName";
    public static final String SHARETYPE="shareType";
    public static final String SHAREID="shareId";
    public static final String COMLEVEL="comLevel";
    public static final String OBJECTTITLE="objectTitle";
    public static final String COVERICON="coverIcon";
    public static final String PARENT_ID = "parentId";
    public static final String IMEI = "imei";
    public static final String M3U8URL="m3u8Url";
    public static final String TIMES="times";
    public static final String COOKIE = "cookie";
    /**
     * DEVICEID is the camelCase "deviceId", distinct from DEVICE_ID's snake_case "device_id", so
     * the two cannot replace each other.
     */
    public static final String DEVICEID = "deviceId";
    public static final String RTMPURL="rtmpUrl";

    public static final String OBJECTCREATEBY="objectCreateBy";
    public static final String OBJECTCREATEID="objectCreateId";
    public static final String DATAOBJID="dataObjId";
    public static final String THUMBSNAME="thumbsName";
    public static final String ITEMID="itemId";
    public static final String THUMBSTYPE="thumbsType";
    public static final String THUMBSID="thumbsId";
    public static final String OBJECTID="objectId";
    public static final String RESET="reSet";

    //搜索相关
    public static final String KEYWORD = "keyword";
    public static final String ID = "id";
    public static final String CONTENT_SOURCE = "contentSource";

    //评论相关
    public static final String LIKE = "like";
    public static final String COMMENT_LEVEL = "commentLevel";
    public static final String COMMENT_CONTENT = "commentContent";
    public static final String ROOT_COMMENT_ID = "rootCommentId";
    public static final String COMMENT_TYPE = "commentType";

    public static final String CREATORID = "creatorId";
    public static final String CONTENTIDS = "contentIds";

    public static final String COLLECT_USER_ID = "collectUserId";

    public static final String STRATEGY = "strategy";
    public static final String IDS = "ids";

    public static final String CONTENTID="contentId";
    public static final String TOPICID = "topicId";

    /**
     * CONTEN_TTYPE holds the parameter key "contentType", while CONTENTTYPE holds the HTTP header
     * name "Content-Type"; their names differ by a single underscore.
     */
    public static final String CONTEN_TTYPE="contentType";
    public static final String CONTENT_LIST="contentList";
    public static final String PUBLISHED="published";
    public static final String SEARCH_TYPE = "searchType";

    //地址选择
    public static final String CLASSIFY = "classify";
    public static final String CITY = "city";

    public static final String SINGLE_FILTER_RULES="singleFilterRules";
    public static final String EXCLUDE_IDS="excludeIds";
    public static final String RETURN_COUNT="returnCount";

    /**
     * OFFLINE_WORKS holds "onlineStatus", text that does not follow its name, so search by value
     * when tracing this key.
     */
    public static final String OFFLINE_WORKS="onlineStatus";

    public static final String ACTION = "action";
    public static final String ORIGIN = "origin";
    //token
    public static final String RMRB_X_TOKEN = "RMRB-X-TOKEN";
    /**
     * USERAGENT, EagleEyeTraceID and CONTENTTYPE hold header names rather than body parameter
     * keys; HTTP treats header names case-insensitively, but the text is kept as written.
     */
    public static final String USERAGENT = "User-Agent";
    public static final String EagleEyeTraceID = "EagleEye-TraceID";
    /**
     * This TAG is the request key "tag", separate from the logging TAG in CacheData.
     */
    public static final String TAG = "tag";

    public static final String AD_CODE = "adcode";
    public static final String CITY_CODE = "city_dode";
    public static final String END_TIME = "endTime";
    public static final String START_TIME = "startTime";

    /**
     * HEADER_JSON_TYPE is a value for this header, declaring a UTF-8 JSON body.
     */
    public static final String CONTENTTYPE = "Content-Type";
    public static final String REFRESH_TOKEN = "refreshToken";
    //JSON 请求类型的 header
    public static final String HEADER_JSON_TYPE = "application/json; charset=utf-8";

    /**
     * VERSIONCODE uses camelCase "versionCode", while VERSIONNAME uses snake_case "version_name".
     */
    public static final String VERSIONCODE = "versionCode";
    public static final String VERSIONNAME = "version_name";
}
