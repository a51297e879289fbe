/*
 * Keeps the app's settings, session data and per-user records in named ConfigBase key-value files,
 * exposed as static save and get pairs. Most methods open a new ConfigBase on one file and read or
 * write one key. Most keys sit in the player config file, and other files hold the network cache,
 * config values, the splash cache, ad and popup flags, and per-user lists. The user id, level,
 * city, Qt city, district code and base URL tag are also kept in static fields, which act as a
 * read cache filled only by their save methods. Ad, popup, list and request-counter data are keyed
 * by the current user id, and saving a different user id wipes the normal ad records.
 */
package com.ralrobex.kittools.sp;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.adv.RecordNormalAdvBean;
import com.calnolor.wheat.ability.storage.ConfigBase;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Only static members: the private constructor blocks instances, and state lives in the ConfigBase
 * files plus a few static fields.
 */
public final class SpUtils {
    private SpUtils(){ }

    private static final String AVATAR_URL = "avatar_url";
    private static final String PUSH_TOKEN = "push_token";
    private static final String SPEECH_TOKEN = "speech_token";
    /**
     * These three names are public so other code can use them. LAUNCH is also the file name that
     * holds the splash cache values further down.
     */
    public static final String CORNERS = "corners";
    public static final String LAUNCH = "launch";
    public static final String POPUP_PAGE = "popup_page";

    /**
     * These flags live only in memory and are never persisted, so they start false, or empty for
     * pulldata, in each new process. Any class may set them, and nothing in this class reads them.
     */
    public static boolean isAppMainCreate;
    public static boolean isPullup;
    public static boolean isShortVodSdkInitFinsh;
    public static boolean isWelcomEnd;
    public static String pulldata = "";

    /**
     * Used as the default for several string reads, so those callers get "" rather than whatever
     * ConfigBase returns for a missing key.
     */
    private static final String EMPTY = "";

    /**
     * Most getters and setters use this file. The generic saveString, saveBoolean and
     * saveChannelData write caller-chosen keys into it, so they share one namespace with the fixed
     * keys declared here.
     */
    private static final String PLAYER_CONFIG_FILE = "mgtv_player_config";
    private static final String CONFIG_SAVE_FILE = "config_save_file";
    private static final String NETWORK_CACHE_DATA_FILE = "network_cache_data_sp";
    /**
     * Under this key, in the same file as the cached values, sits a ';'-terminated index of every
     * key saved through saveNetworkDataCache. cleanNetworkDataCache uses it to find what to
     * delete.
     */
    private static final String NETWORK_CACHE_DATA_KEY = "network_cache_data_key";
    private static final String ADV_SAVE_FILE = "adv_save_file";
    /**
     * Prefix of ad flag and counter keys in ADV_SAVE_FILE. The full key is prefix, type, id and
     * user id joined by '_'.
     */
    private static final String ADV_PREFIX = "adv_";
    private static final String POPUPS_SAVE_FILE = "popups_save_file";

    private static final String FIRST_START = "first_start";
    private static final String SHOULD_SKIP_TITLES = "should_skip_titles";
    private static final String APP_FIRST_AGREEMENT_TIP = "app_first_agreement_tip";
    private static final String APP_FIRST_GUIDE = "app_first_guide";
    private static final String COMMENT_SHOW = "comment_show";
    private static final String LIKE_SHOW = "like_show";
    private static final String MASTER_CENTER_SELECT = "master_center_select";
    private static final String FANS_SHOW = "fans_show";
    private static final String GIFT_SHOW = "gift_show";
    private static final String I_COMMENT_SHOW = "i_comment_show";

    private static final String USER_TOKEN = "user_token";
    private static final String USER_IS_SELECT = "user_is_select";
    private static final String USER_NAME = "user_name";
    private static final String USER_CREATOR_NAME = "user_creator_name";
    private static final String REFER_TOKEN = "refer_token";
    private static final String END_POINT = "end_point";
    private static final String RMRB_HEAD_IMG = "rmrb_head_img";
    private static final String THIRD_HEAD_IMG = "third_head_img";
    private static final String USER_TYPE = "user_type";
    private static final String USER_PHONE = "user_phone";
    private static final String USER_ID = "user_id";
    private static final String USER_LEVEL = "user_level";
    private static final String USER_ACTIVITY_CONTROL = "user_activity_control";
    private static final String USER_STATUS = "user_status";
    private static final String CREATOR_ID = "creator_id";
    private static final String COVER_V_IMAGE = "coverVImage";
    private static final String COVER_H_IMAGE = "coverHImage";
    private static final String COVER_V_IMAGE_ID = "coverVImage_id";
    private static final String COVER_H_IMAGE_ID = "coverHImage_id";

    private static final String USER_AGREE_URL = "user_agree_url";
    private static final String USER_AGREE_VERSION = "user_agree_version";
    private static final String LOGOUT_AGREE_URL = "log_out_agreee_url";
    private static final String PRIVATE_AGREE_URL = "private_agree_url";
    private static final String PRIVATE_AGREE_VERSION = "private_agree_version";
    private static final String PRIVATE_CAMERA_URL = "private_camera_url";
    private static final String PRIVATE_LIVEBROADCAST_URL = "private_livebroadcast_url";
    private static final String PRIVATE_LIVEPROTOCAL_URL = "private_liveprotocal_url";
    private static final String PRIVATE_CERTIFICATION_URL = "private_certification_url";

    private static final String CITY = "city";
    private static final String CITY_QT = "city_qt";
    private static final String INTEGRAL_CODE = "integral_code";
    private static final String INTEGRAL_COUNT = "integral_count";
    private static final String DISTRICT_CODE = "district_code";
    private static final String PUSH_BIND_USER_FLAG = "push_bind_user_flag";
    private static final String IM_APP_ID = "im_appId";
    private static final String IM_APP_KEY = "im_appKey";

    private static final String COLLECTION_ACTIVIT_ID_FILE = "filename_collection_activit_id";
    private static final String COLLECTION_ACTIVIT_ID_KEY = "collection_activit_id";
    private static final String APPOINTMENT_LIVE_ID_FILE = "filename_appointment_live_id";
    private static final String APPOINTMENT_LIVE_ID_KEY = "appointment_live_id";
    /**
     * Used as a pair: REQUEST_GROUP_ID_TIME starts a file name built per user, module and path,
     * and this key is the only entry inside that file.
     */
    private static final String RECORD_GROUP_ID_REQUEST_KEY = "record_groupid_request_request";
    private static final String REQUEST_GROUP_ID_TIME = "request_groupid_time";

    private static final String UM_PUSH_SWITCH = "um_push_switch";
    /**
     * Name of the JSON array key inside the per-user file FEED_COMP_SHOW_ONE_FILE + "_" + userId.
     */
    private static final String FEED_COMP_MEDDLE_DATA_LIST = "feed_comp_meddledatalist_once";
    private static final String FEED_COMP_SHOW_ONE_FILE = "feed_comp_show_one";
    /**
     * Start of the application-create record. It contains '_' itself, so when the record is split
     * on '_' its words become separate entries.
     */
    private static final String APPLICATION_CREATE_DEFAULT = "application_create_default";
    private static final String LAST_APP_VERSION = "last_app_version";
    private static final String HAS_APPLICATION_CREATE = "has_application_create";

    /**
     * Stores the value under the caller's key and records the key in the ';' index so that
     * cleanNetworkDataCache can remove it later. For example, with the index "a;b;", saving key
     * "c" leaves the index "a;b;c;". Keys must not contain ';', or the index would split them
     * apart.
     */
    public static void saveNetworkDataCache(String key, String value){
        final ConfigBase sp = new ConfigBase(NETWORK_CACHE_DATA_FILE);
        // The value is written before the index check, so saving a key that is already indexed
        // still overwrites its value and only skips the index update.
        sp.putWithSP(key, value);

        String data = sp.getStringWithSP(NETWORK_CACHE_DATA_KEY);
        // The key is already listed, so stop here and keep the index free of duplicate entries.
        if (containsSeparatedItem(data, key)){
            return;
        }

        // Every entry ends in ';', which makes appending plain concatenation. A blank index
        // becomes "c;" and a non-blank one gets "c;" added to its end.
        if (StringUtils.isBlank(data)){
            sp.putWithSP(NETWORK_CACHE_DATA_KEY, key + ";");
        } else {
            sp.putWithSP(NETWORK_CACHE_DATA_KEY, data + key + ";");
        }
    }

    /**
     * Reads only the value and does not look at the index. A key saved through
     * saveNetworkDataCache or written directly into this file is returned alike.
     */
    public static String getNetworkDataCache(String key){
        final ConfigBase sp = new ConfigBase(NETWORK_CACHE_DATA_FILE);
        return sp.getStringWithSP(key);
    }

    /**
     * Matches whole ';'-separated pieces only, so "ab" is not found in "abc;". String.split drops
     * trailing empty strings, so "a;b;" yields ["a","b"]. A null source gives false.
     */
    private static boolean containsSeparatedItem(String srcValue, String key){
        if (srcValue == null) return false;

        String[] values = srcValue.split(";");
        if (values != null && values.length > 0){
            for (int i=0; i<values.length; i++){
                if (values[i].equals(key)){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Removes every indexed value from the network cache file and then empties the index. Values
     * saved into this file without going through saveNetworkDataCache are left in place.
     */
    public static void cleanNetworkDataCache(){
        final ConfigBase sp = new ConfigBase(NETWORK_CACHE_DATA_FILE);

        String data = sp.getStringWithSP(NETWORK_CACHE_DATA_KEY);
        if (data != null){
            String[] values = data.split(";");
            if (values != null && values.length > 0){
                for (int i=0; i<values.length; i++){
                    sp.removeWithSP(values[i]);
                }
            }
            // The reset sits inside the null check, so nothing is written when the index read
            // returns null.
            sp.putWithSP(NETWORK_CACHE_DATA_KEY, "");
        }
    }

    /**
     * Reads true until something stores false under this key.
     */
    public static boolean isSkipTitles() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(SHOULD_SKIP_TITLES, true);
    }

    /**
     * True until setFirstAPPStart(false) is called. Both use the player config file.
     */
    public static boolean getFirstAPPStart() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(FIRST_START, true);
    }

    public static void setFirstAPPStart(boolean first) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(FIRST_START, first);
    }


    /**
     * COMMENT_SHOW, defaulting to false, is a different key from I_COMMENT_SHOW, which
     * getCommentShow reads with a default of true. putCmmentShow and putICommentShow each write
     * only their own key.
     */
    public static boolean getCmmentShow() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(COMMENT_SHOW, false);
    }

    public static void putCmmentShow(boolean isShow) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(COMMENT_SHOW, isShow);
    }

    public static boolean getLikeShow() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(LIKE_SHOW, false);
    }

    public static void putLikeShow(boolean isShow) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(LIKE_SHOW, isShow);
    }

    public static boolean getFansShow() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(FANS_SHOW, false);
    }

    /**
     * Unlike the like and fans flags, this one defaults to true when never saved.
     */
    public static boolean getGiftShow() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(GIFT_SHOW, true);
    }

    public static void putGiftShow(boolean isShow) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(GIFT_SHOW, isShow);
    }

    public static boolean getCommentShow() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(I_COMMENT_SHOW, true);
    }

    public static void putICommentShow(boolean isShow) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(I_COMMENT_SHOW, isShow);
    }


    public static void putFansShow(boolean isShow) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(FANS_SHOW, isShow);
    }

    public static void putMasterCenterSelect(int position) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(MASTER_CENTER_SELECT, position);
    }

    /**
     * Reads 0 when no position has been saved.
     */
    public static int getMasterCenterSelect() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getIntWithSP(MASTER_CENTER_SELECT, 0);
    }

    /**
     * 获取首次协议弹窗标志
     *
     * @return
     */
    public static boolean isFirstAgreementFlag() {
        // Reads true until editFirstAgreementFlag stores false, and no method here sets it back to
        // true.
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(APP_FIRST_AGREEMENT_TIP, true);
    }

    /**
     * 更新首次协议弹窗标志
     *
     */
    public static void editFirstAgreementFlag() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(APP_FIRST_AGREEMENT_TIP, false);
    }

    /**
     * 获取首次引导页标志
     *
     * @return
     */
    public static boolean isFirstGuideFlag() {
        // Reads true until editFirstGuideFlag stores false, and only that method writes this key.
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(APP_FIRST_GUIDE, true);
    }

    /**
     * 更新引导页标志
     *
     */
    public static void editFirstGuideFlag() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(APP_FIRST_GUIDE, false);
    }

    /**
     * The caller picks the key, so a name equal to one of the fixed keys above would overwrite
     * that setting. getChannelData reads the same file and behaves exactly like getString.
     */
    public static void saveChannelData(String key, String value) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(key, value);
    }

    public static String getChannelData(String key) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(key);
    }


    public static void saveUserName(String name) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(USER_NAME, name);
    }

    public static void saveUserCreatorName(String creatorName) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(USER_CREATOR_NAME, creatorName);
    }

    public static void saveUserLiveHIMAGE(String live_h_IMAGE) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(COVER_V_IMAGE, live_h_IMAGE);
    }
    public static void saveUserLiveVIMAGE(String live_v_IMAGE) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(COVER_H_IMAGE, live_v_IMAGE);
    }


    public static void saveUserLiveHIMAGEId(String live_h_IMAGEId) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(COVER_V_IMAGE_ID, live_h_IMAGEId);
    }
    public static void saveUserLiveVIMAGEId(String live_v_IMAGEId) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(COVER_H_IMAGE_ID, live_v_IMAGEId);
    }

    /**
     * Null and the literal text "null" are dropped, leaving the stored token unchanged. An empty
     * string passes the check and replaces the token, which is how clearUserInfor empties it.
     */
    public static void saveUserToken(String token) {
        if (!"null".equals(token) && token != null){
            final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
            sp.putWithSP(USER_TOKEN, token);
        }
    }



    //选择人员隐私协议
    public static void savePrivacyAgreement(boolean isOk) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(USER_IS_SELECT, isOk);
    }

    /**
     * Read without a default, so the result for a never-saved flag depends on ConfigBase's own
     * default.
     */
    public static boolean getPrivacyAgreement(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(USER_IS_SELECT);
    }

    public static String getUserName() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(USER_NAME, EMPTY);
    }

    public static String getUserCreatorName() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(USER_CREATOR_NAME, EMPTY);
    }

    public static String getUserToken() {
        final String token = EMPTY;
        if (!TextUtils.isEmpty(token)){
            return "";
        }else{
            final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
            // The "" default means callers get an empty string, not null, when no token was saved.
            String str =sp.getStringWithSP(USER_TOKEN, "");
            return str;

        }

    }

    public static String getUserLiveHIMAGE() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(COVER_V_IMAGE);
    }

    public static String getUserLiveVIMAGE() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(COVER_H_IMAGE);
    }

    public static String getUserLiveHIMAGEId() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(COVER_V_IMAGE_ID);
    }

    public static String getUserLiveVIMAGEId() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(COVER_H_IMAGE_ID);
    }

    public static String getrefreshToken() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(REFER_TOKEN);
    }

    public static void saveRefreshToken(String refreshToken) {
        // Uses the same filter as saveUserToken: null and "null" leave the stored value as it was.
        if (!"null".equals(refreshToken) && refreshToken != null){
            final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
            sp.putWithSP(REFER_TOKEN, refreshToken);
        }
    }

    public static void saveEndPoint(String endPoint) {
        // Uses the same null and "null" filter, so a saved end point survives a missing value.
        if (!"null".equals(endPoint) && endPoint != null){
            final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
            sp.putWithSP(END_POINT, endPoint);
        }
    }

    public static String getEndPoint() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(END_POINT);
    }

    public static void saveRmrbHeadImg(String rmrbHeadImg){
        // Uses the same null and "null" filter as the token setters.
        if (!"null".equals(rmrbHeadImg) && rmrbHeadImg != null){
            final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
            sp.putWithSP(RMRB_HEAD_IMG, rmrbHeadImg);
        }
    }

    public static String getRmrbHeadImg(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(RMRB_HEAD_IMG);
    }

    public static void saveThirdHeadImg(String thirdHeadImg){
        if (!"null".equals(thirdHeadImg) && thirdHeadImg != null){
            final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
            sp.putWithSP(THIRD_HEAD_IMG, thirdHeadImg);
        }
    }

    public static String getThirdHeadImg(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(THIRD_HEAD_IMG);
    }

    public static void saveUserType(int type) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(USER_TYPE, type);
    }

    public static int getUserType() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getIntWithSP(USER_TYPE, 0);
    }

    public static void saveUserPhone(String phone) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(USER_PHONE, phone);
    }

    public static String getUserPhone() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(USER_PHONE);
    }

    /**
     * No filtering here, unlike saveUserToken. Whatever is passed, null included, goes straight to
     * ConfigBase.
     */
    public static void savePushToken(String token){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PUSH_TOKEN, token);
    }

    public static String getPushToken(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(PUSH_TOKEN, EMPTY);
    }

    public static void saveSpeechToken(String speechToken){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(SPEECH_TOKEN, speechToken);
    }


    /**
     * In-memory copy of the user id, where "" means nothing is cached. Only saveUserId fills it,
     * so until then every getUserId call reads storage.
     */
    private static String cachedUserId = "";

    /**
     * Compares against the old id before overwriting it, so the cache must be updated only after
     * the check. For example, if the old id is "u1", saving "u2" clears the normal ad records and
     * splash cache while saving "u1" keeps them. When no id is stored, any save clears them.
     */
    public static void saveUserId(String userId) {
        // getUserId is called twice here, and each call may read storage while the cache is empty.
        if (StringUtils.isEmpty(getUserId()) || !StringUtils.isEqual(userId, getUserId())){
            // 广告本地缓存数据清理
            clearNormalRecordAdvBeanList();
        }

        cachedUserId = userId;
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(USER_ID, userId);
    }

    /**
     * Reads the cache first and storage second, with "" as the default. A value read from storage
     * is not copied into the cache.
     */
    public static String getUserId() {
        if (!TextUtils.isEmpty(cachedUserId)) {
            return cachedUserId;
        }
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(USER_ID, EMPTY);
    }

    /**
     * -1 stands for "not cached" and is also the default read from storage.
     */
    private static int cachedUserLevel = -1;

    /**
     * Integer.parseInt turns "3" into 3, which is then cached and stored. Null, "" or "abc" throw
     * NumberFormatException, which is caught, so neither the cache nor storage changes.
     */
    public static void saveUserLevel(String userLevel) {
        try {
            cachedUserLevel = Integer.parseInt(userLevel);
            final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
            sp.putWithSP(USER_LEVEL, cachedUserLevel);
        } catch (NumberFormatException e){
        }
    }

    /**
     * While the cache holds -1, storage is read with a default of -1. A level of -1 is therefore
     * never served from the cache.
     */
    public static int getUserLevel() {
        if (cachedUserLevel != -1){
            return cachedUserLevel;
        }
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getIntWithSP(USER_LEVEL, -1);
    }

    public static void saveUserStatus(String userStatus){
        try {
            final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
            sp.putWithSP(USER_STATUS, userStatus);
        } catch (NumberFormatException exception){
        }
    }

    public static String getUserStatus() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(USER_STATUS);
    }

    public static void saveUserActivityControl(int activityControl){
        try {
            final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
            sp.putWithSP(USER_ACTIVITY_CONTROL, activityControl);
        } catch (NumberFormatException exception){
        }
    }

    public static int getUserActivityControl() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getIntWithSP(USER_ACTIVITY_CONTROL, 0);
    }

    public static void saveCreatorId(String creatorId) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(CREATOR_ID, creatorId);
    }

    /**
     * Returns "" when no creator id was saved.
     */
    public static String getCreatorId() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(CREATOR_ID, EMPTY);
    }

    public static void saveHeadPhotoUrl(String headUrl) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Written under AVATAR_URL, and getHeadPhotoUrl reads that key with a default of "".
        sp.putWithSP(SpUtils.AVATAR_URL, headUrl);
    }

    public static String getHeadPhotoUrl() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(SpUtils.AVATAR_URL, EMPTY);
    }

    public static void saveUserAgreeUrl(String userAgreeUrl) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(USER_AGREE_URL, userAgreeUrl);
    }

    public static String getUserAgreeUrl() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(USER_AGREE_URL);
    }

    /**
     * 注销协议保存
     *
     * @param logoutUrl
     */
    public static void saveLogoutAgreeUrl(String logoutUrl) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(LOGOUT_AGREE_URL, logoutUrl);
    }

    public static String getLogoutAgreeUrl() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(LOGOUT_AGREE_URL);
    }

    /**
     * 直播协议
     *
     * @param livebroadcast
     */
    public static void saveLiveBroadcastUrl(String livebroadcast) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PRIVATE_LIVEBROADCAST_URL, livebroadcast);
    }

    public static String getLiveBroadcastUrl() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(PRIVATE_LIVEBROADCAST_URL);
    }

    /**
     * 直播服务协议
     *
     * @param meida
     */
    public static void saveLiveProtocalUrl(String meida) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PRIVATE_LIVEPROTOCAL_URL, meida);
    }

    public static String getLiveProtocalUrl() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(PRIVATE_LIVEPROTOCAL_URL);
    }

    public static void saveUserAgreeVersion(String version) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(USER_AGREE_VERSION, version);
    }

    public static String getUserAgreeVersion() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(USER_AGREE_VERSION);
    }

    public static void savePrivateAgreeUrl(String privateAgreeUrl) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PRIVATE_AGREE_URL, privateAgreeUrl);
    }

    public static String getPrivateAgreeUrl() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(PRIVATE_AGREE_URL);
    }

    public static void savePrivateAgreeVersion(String version) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PRIVATE_AGREE_VERSION, version);
    }

    public static String getPrivateAgreeVersion() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(PRIVATE_AGREE_VERSION);
    }

    /**
     * 保存相机权限说明的地址
     *
     * @param url
     */

    public static void saveCameraPermissionUrl(String url) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PRIVATE_CAMERA_URL, url);
    }

    public static String getCameraPermissionUrl() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Returns "" when no URL was saved, unlike most URL getters here, which read without a
        // default.
        return sp.getStringWithSP(PRIVATE_CAMERA_URL, "");
    }

    /**
     * 保存实名认证页面地址
     *
     * @param url
     */
    public static void saveCertificationUrl(String url) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PRIVATE_CERTIFICATION_URL, url);
    }

    public static String getCertificationionUrl() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(PRIVATE_CERTIFICATION_URL, "");
    }

    /**
     * Read cache for getCity, filled only by saveCity. An empty value sends reads to storage.
     */
    private static String cachedCity = "";

    /**
     * Sets both the cache and storage. Passing "" empties the cache, so the next getCity reads
     * storage, which now also holds "".
     */
    public static void saveCity(String city) {
        cachedCity = city;

        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(CITY, city);
    }

    /**
     * Read cache for getQtCity, kept the same way as cachedCity.
     */
    private static String cachedQtCity = "";

    public static void saveQtCity(String city) {
        cachedQtCity = city;

        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(CITY_QT, city);
    }

    /**
     * Reads the cache first, then storage with a default of "".
     */
    public static String getQtCity() {
        if (!TextUtils.isEmpty(cachedQtCity))
            return cachedQtCity;

        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(CITY_QT, "");
    }

    /**
     * Stored under INTEGRAL_CODE. getIntegralPage reads -1 when nothing was saved.
     */
    public static void saveIntegralPage(int integralPage) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(INTEGRAL_CODE, integralPage);
    }

    /**
     * 获取积分落地页
     *
     * @return
     */
    public static int getIntegralPage() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getIntWithSP(INTEGRAL_CODE, -1);
    }

    /**
     * Stored under INTEGRAL_COUNT. getIntegralCount reads 0 when nothing was saved.
     */
    public static void saveIntegralCount(int integralPage) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(INTEGRAL_COUNT, integralPage);
    }

    public static void saveIMAppId(String IMAppId){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(IM_APP_ID, IMAppId);
    }

    public static void saveIMAppkey(String IMAppkey){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(IM_APP_KEY, IMAppkey);
    }

    public static String getIMAppId(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(IM_APP_ID);
    }

    public static String getIMAppKey(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(IM_APP_KEY);
    }

    public static int getIntegralCount() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getIntWithSP(INTEGRAL_COUNT, 0);
    }

    /**
     * Keeps the first two characters and pads with "0000": "123456" gives "120000". A code that is
     * null, empty or one character long gives "". getDistrictCode may read storage on each of its
     * three calls while the cache is empty.
     */
    public static String getProvinceCode(){
        if (TextUtils.isEmpty(getDistrictCode()) || getDistrictCode().length() <= 1)
            return "";

        return getDistrictCode().substring(0, 2) + "0000";
    }

    /**
     * Read cache for getDistrictCode, filled only by saveDistrictCode.
     */
    private static String cachedDistrictCode = "";

    /**
     * Keeps the first four characters and pads with "00": "123456" gives "123400". A code shorter
     * than four characters gives "".
     */
    public static String getCityCode(){
        if (TextUtils.isEmpty(getDistrictCode()) || getDistrictCode().length() <= 3)
            return "";

        return getDistrictCode().substring(0, 4) + "00";
    }

    /**
     * Updates the cache as well as storage, so getProvinceCode and getCityCode see the new code at
     * once.
     */
    public static void saveDistrictCode(String districtCode) {
        cachedDistrictCode = districtCode;

        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(DISTRICT_CODE, districtCode);
    }

    public static String getCity() {
        if (!TextUtils.isEmpty(cachedCity))
            return cachedCity;

        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(CITY, "");
    }

    /**
     * Reads without a default, so the result for a missing code depends on ConfigBase.
     * getDistrictCodeDefvalue skips the cache and reads with "" instead.
     */
    public static String getDistrictCode() {
        if (!TextUtils.isEmpty(cachedDistrictCode))
            return cachedDistrictCode;

        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(DISTRICT_CODE);
    }

    private static String LONGITUDE = "longitude";
    private static String LATITUDE = "latitude";
    private static String LOCATION_ADDRESS = "location_address";

    public static String getLongitude() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(LONGITUDE);
    }

    public static void saveLongitude(String districtCode) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(LONGITUDE, districtCode);
    }

    /**
     * Generic access to the player config file. A key such as "user_id" would overwrite the saved
     * user id here without touching cachedUserId, so getUserId could keep returning the old cached
     * value.
     */
    public static String getString( String key) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(key);
    }

    public static void saveString(String key, String value) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(key, value);
    }

    /**
     * Same shared namespace as saveString. getBoolean reads without a default.
     */
    public static void saveBoolean(String key, boolean value) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(key, value);
    }

    public static boolean getBoolean( String key) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(key);
    }

    public static String getLatitude() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(LATITUDE);
    }

    public static void saveLatitude(String districtCode) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(LATITUDE, districtCode);
    }

    public static String getAddress() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(LOCATION_ADDRESS);
    }

    public static void saveAddress(String districtCode) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(LOCATION_ADDRESS, districtCode);
    }

    /**
     * Skips cachedDistrictCode and always reads storage, with "" as the default.
     */
    public static String getDistrictCodeDefvalue() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(DISTRICT_CODE, "");
    }

    /****
     * 存储广告首次展示状态
     *
     */
    public static void saveAdvIsShow(String advType,String advId){
        // The key joins the prefix, type, id and user id. Type "banner", id "7" and user "u1" give
        // "adv_banner_7_u1". With no user id the key ends in "_", so logged-out flags are kept
        // apart from each user's flags.
        final ConfigBase adv = new ConfigBase(ADV_SAVE_FILE);
        adv.putWithSP(ADV_PREFIX + advType +"_"+ advId +"_"+getUserId() , true);
    }

    public static Boolean getAdvIsShow(String advType,String advId){
        final ConfigBase adv = new ConfigBase(ADV_SAVE_FILE);
        return adv.getBooleanWithSP(ADV_PREFIX + advType +"_"+ advId +"_"+getUserId(), false);
    }

    /**
     * Reads the count with a default of 0, adds one and writes the result, so the first call
     * stores 1 and a count of 2 becomes 3. The key format matches saveAdvIsShow, which stores a
     * boolean there, so a given type and id should be tracked by only one of the two.
     */
    public static void setAdvShowCount(String type,String advId){
        int count = getAdvShowCount(type,advId);
        int newCount = count + 1;
        final ConfigBase adv = new ConfigBase(ADV_SAVE_FILE);
        adv.putWithSP(ADV_PREFIX + type +"_"+ advId +"_"+getUserId(), newCount);
    }

    public static Integer getAdvShowCount(String type,String advId){
        final ConfigBase adv = new ConfigBase(ADV_SAVE_FILE);
        return adv.getIntWithSP(ADV_PREFIX + type +"_"+ advId +"_"+getUserId(), 0);
    }

    /**
     * 存储弹窗首次展示状态
     */
    public static void savePopUpIsShow(String type,String advId){
        // Same key layout as the ad flags but with no prefix and in the popups file: type "home",
        // id "7" and user "u1" give "home_7_u1".
        final ConfigBase adv = new ConfigBase(POPUPS_SAVE_FILE);
        adv.putWithSP(type  +"_"+ advId +"_"+getUserId() , true);
    }

    public static Boolean getPopUpIsShow(String type,String advId){
        final ConfigBase adv = new ConfigBase(POPUPS_SAVE_FILE);
        return adv.getBooleanWithSP(type +"_"+ advId +"_"+getUserId(), false);
    }

    /**
     * Read-modify-write of a JSON string array. A null parse result or a parse failure starts an
     * empty list, so an unreadable stored value is replaced by a list holding only the new id.
     * Adding "b" to '["a"]' stores '["a","b"]'. A duplicate id returns without writing.
     */
    private static void addToJsonList(String id, String jsonLists, String saveFile, String saveName){
        List<String> strs;
        try {
            strs = JsonUtils.convertJsonArrayToObjList(jsonLists, String.class);

            if (strs == null){
                strs = new ArrayList<>();
            }
        } catch (Exception e){
            e.printStackTrace();
            strs = new ArrayList<>();
        }

        if (strs.contains(id)){
            return;
        }

        strs.add(id);
        final ConfigBase sp = new ConfigBase(saveFile);
        sp.putWithSP(saveName, JsonUtils.convertObjectToJson(strs));
    }

    /**
     * An id that is absent causes no write. List.remove(Object) drops the first match, and
     * addToJsonList never adds duplicates. A stored value that cannot be parsed is left untouched,
     * because the fallback list is empty.
     */
    private static void removeFromJsonList(String id, String jsonLists, String saveFile, String saveName){
        List<String> strs;
        try {
            strs = JsonUtils.convertJsonArrayToObjList(jsonLists, String.class);

            if (strs == null){
                strs = new ArrayList<>();
            }
        } catch (Exception e){
            e.printStackTrace();
            strs = new ArrayList<>();
        }

        if (!strs.contains(id)){
            return;
        }

        strs.remove(id);
        final ConfigBase sp = new ConfigBase(saveFile);
        sp.putWithSP(saveName, JsonUtils.convertObjectToJson(strs));
    }

    /**
     * Key for saveComment and getCommentOunt in the config save file.
     */
    private static final String COMMENT_COUNT = "comment_count";

    /**
     * 获取的请求groupId递增
     * @param baseModuleName
     * @param path
     * @return 最新的id
     */
    public static int recordUserRequestGroupId(String baseModuleName, String path, int requestGroupId){
        // The file name carries the user id, module and path, so each combination keeps its own
        // counter. User "u1", module "news" and path "list" give
        // "request_groupid_time_u1_news_list".
        ConfigBase sp = new ConfigBase(REQUEST_GROUP_ID_TIME + "_" + SpUtils.getUserId() + "_" + baseModuleName + "_" + path);
        // The previous value is read before the write below. -1 means nothing has been recorded
        // yet.
        int lastGroupId = getRequestGroupTime( baseModuleName,  path);
        // A caller value of -1 stores -2. A caller value of 0, or no previous record, stores 0. A
        // previous -2 gives 1, and any other previous value gives previous + 1 whatever the caller
        // passed. Sequence with caller 5: first call 0, then 1, then 2. A call with -1 stores -2,
        // and the next call with 5 stores 1.
        if(requestGroupId == -1){
            requestGroupId = -2;
        }else if (requestGroupId == 0 || lastGroupId == -1){
            requestGroupId = 0;
        } else if (lastGroupId == -2){
            requestGroupId = 1;
        } else {
            requestGroupId = lastGroupId + 1;
        }
        sp.putWithSP(RECORD_GROUP_ID_REQUEST_KEY, requestGroupId);
        return requestGroupId;
    }

    /**
     * 获取最新的请求id
     * @param baseModuleName
     * @param path
     * @return
     */
    public static int getRequestGroupTime(String baseModuleName, String path){
        // Builds the same per-user, module and path file name as recordUserRequestGroupId and
        // returns -1 when unset. Switching the user id switches to a separate counter.
        ConfigBase sp = new ConfigBase(REQUEST_GROUP_ID_TIME + "_" + SpUtils.getUserId() + "_" + baseModuleName + "_" + path);
        return sp.getIntWithSP(RECORD_GROUP_ID_REQUEST_KEY, -1);
    }

    /**
     * 记录用户收藏的活动id
     * @param activityId 活动id
     */
    public static void saveCollectionActivitId(String activityId){
        // Uses the current user id, so each user's collected activities live in their own file,
        // "filename_collection_activit_id_" + id.
        saveCollectionActivitId(getUserId(), activityId);
    }

    private static void saveCollectionActivitId(String userId, String activityId){
        // The stored JSON is read first and handed to addToJsonList, which writes the updated
        // array back to the same file and key.
        addToJsonList(activityId, getCollectionActivitId(userId),
                COLLECTION_ACTIVIT_ID_FILE + "_" + userId,
                COLLECTION_ACTIVIT_ID_KEY);
    }

    /**
     * 删除记录用户收藏的活动id
     * @param activityId 活动id
     */
    public static void deleteCollectionActivitId(String activityId){
        deleteCollectionActivitId(getUserId(), activityId);
    }

    private static void deleteCollectionActivitId(String userId, String activityId){
        // Mirrors saveCollectionActivitId: the current JSON is read, then removeFromJsonList
        // writes back only if the id was present.
        removeFromJsonList(activityId, getCollectionActivitId(userId),
                COLLECTION_ACTIVIT_ID_FILE + "_" + userId,
                COLLECTION_ACTIVIT_ID_KEY);
    }

    /**
     * 获取用户收藏的所有活动
     * @return 活动id的json数组
     */
    public static String getCollectionActivitId(){
        // Returns the raw JSON array string for the current user. What comes back when nothing is
        // saved depends on ConfigBase.
        return SpUtils.getCollectionActivitId(SpUtils.getUserId());
    }

    private static String getCollectionActivitId(String userId){
        ConfigBase sp = new ConfigBase(COLLECTION_ACTIVIT_ID_FILE + "_" + userId);
        return sp.getStringWithSP(COLLECTION_ACTIVIT_ID_KEY);
    }

    /**
     * 记录用户预约的直播id
     * @param liveId 直播id
     */
    public static void saveAppointmentLiveId(String liveId){
        // Same per-user JSON list pattern as the collected activities, in
        // "filename_appointment_live_id_" + id.
        saveAppointmentLiveId(getUserId(), liveId);
    }

    private static void saveAppointmentLiveId(String userId, String liveId){
        addToJsonList(liveId, getAppointmentLiveId(userId),
                APPOINTMENT_LIVE_ID_FILE + "_" + userId,
                APPOINTMENT_LIVE_ID_KEY);
    }

    /**
     * 删除记录用户预约的直播id
     * @param liveId 直播id
     */
    public static void deleteAppointmentLiveId(String liveId){
        deleteAppointmentLiveId(getUserId(), liveId);
    }

    private static void deleteAppointmentLiveId(String userId, String liveId){
        // The stored JSON is read, the live id is removed and the array is written back only if it
        // changed.
        removeFromJsonList(liveId, getAppointmentLiveId(userId),
                APPOINTMENT_LIVE_ID_FILE + "_" + userId,
                APPOINTMENT_LIVE_ID_KEY);
    }

    /**
     * 获取用户预约的所有直播
     * @return 直播id的json数组
     */
    public static String getAppointmentLiveId(){
        return SpUtils.getAppointmentLiveId(SpUtils.getUserId());
    }

    private static String getAppointmentLiveId(String userId){
        ConfigBase sp = new ConfigBase(APPOINTMENT_LIVE_ID_FILE + "_" + userId);
        return sp.getStringWithSP(APPOINTMENT_LIVE_ID_KEY);
    }

    private static final String BASE_URL_TAG_FILE = "key_base_url_tag";
    private static final String BASE_URL_TAG_KEY = "base_url_tag";

    // 记录当前的服务器Url标识
    private static String cachedBaseUrlTag = "";

    /**
     * A null or empty tag is ignored, so a stored tag can only be replaced by another non-empty
     * tag and never cleared here.
     */
    public static void saveBaseUrlTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            cachedBaseUrlTag = tag;

            final ConfigBase sp = new ConfigBase(BASE_URL_TAG_FILE);
            sp.putWithSP(BASE_URL_TAG_KEY, tag);
        }
    }

    /**
     * Reads the cache first, then the tag file without a default. The value read from storage is
     * not cached.
     */
    public static String getBaseUrlTag() {
        if (!TextUtils.isEmpty(cachedBaseUrlTag)) {
            return cachedBaseUrlTag;
        }
        final ConfigBase sp = new ConfigBase(BASE_URL_TAG_FILE);
        return sp.getStringWithSP(BASE_URL_TAG_KEY);
    }

    public static void savePushSwitchTag(String tag) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(UM_PUSH_SWITCH, tag);
    }

    public static String getPushSwitchTag() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(UM_PUSH_SWITCH);
    }

    private static final String LIVE_LOADING_TIME = "live_loading_time";
    private static final String LIVE_TOKEN_TIME = "live_token_time";
    private static final String LIVE_ACCESS_TOKEN = "live_accesstoken";
    private static final String LIVE_REFRESH_TOKEN = "live_refreshToken";

    /**
     * 获取直播加载时间
     */
    public static long getLiveLoadTime(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Returns 0 when no load time was saved.
        return sp.getLongWithSP(LIVE_LOADING_TIME, 0L);
    }

    /**
     * 更新直播加载时间
     */
    public static void saveLiveLoadTime(long time){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.put(LIVE_LOADING_TIME, time);
    }

    /**
     * 获取直播TOKEN时间
     */
    public static long getLiveTokenTime(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Returns 0 when no token time was saved. clearUserInfor writes a fixed value here instead
        // of zero.
        return sp.getLongWithSP(LIVE_TOKEN_TIME, 0L);
    }

    /**
     * 更新直播TOKEN时间
     */
    public static void saveLiveTokeTime(long time){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.put(LIVE_TOKEN_TIME, time);
    }

    /**
     * 获取直播accessToken
     */
    public static String getLiveAccessToken(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Returns "" when no access token was saved.
        return sp.getStringWithSP(LIVE_ACCESS_TOKEN,"");
    }

    /**
     * 更新直播accessToken
     */
    public static void saveLiveAccessToken(String time){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.put(LIVE_ACCESS_TOKEN, time);
    }

    /**
     * 获取直播refreshToken
     */
    public static String getLiveRefreshToken(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(LIVE_REFRESH_TOKEN,"");
    }

    /**
     * 更新直播refreshToken
     */
    public static void saveLiveRefreshToken(String time){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.put(LIVE_REFRESH_TOKEN, time);
    }


    private static final String THRESHOLD_VALUE = "threshold_value";
    private static final String LOCATION_PERMISSION = "location_permission";

    private static final String SPEAK_CONTROL_VALUE = "speak_control_value";
    private static final String LIVE_SWITCH_VALUE = "live_switch_value";
    private static final String WARES_SWITCH_VALUE = "wares_switch_value";

    //记录录制照相取消或者选择
    private static final String RECORD_CAMERA_TYPE = "record_camera_type";

    /**
     * 记录阈值
     */
    public static void saveThresholdValue(int value){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        sp.putWithSP(THRESHOLD_VALUE, value);
    }

    /**
     * 获取阈值
     */
    public static int getThresholdValue(){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        // Returns 10 when no threshold was saved.
        return sp.getIntWithSP(THRESHOLD_VALUE, 10);
    }

    /**
     * 记录语音控制显示按钮状态
     */
    public static void saveVideoControl(String value){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        sp.putWithSP(SPEAK_CONTROL_VALUE, value);
    }

    /**
     * 获取语音控制显示按钮状态
     */
    public static String getVideoControl(){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        return sp.getStringWithSP(SPEAK_CONTROL_VALUE);
    }

    /**
     * 记录直播（流媒体）显示状态
     */
    public static void saveLiveControl(String value){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        sp.putWithSP(LIVE_SWITCH_VALUE, value);
    }

    /**
     *获取直播（流媒体）显示状态
     */
    public static String getLiveControl(){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        return sp.getStringWithSP(LIVE_SWITCH_VALUE);
    }

    /**
     * 记录电商显示状态
     */
    public static void saveWaresControl(String value){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        sp.putWithSP(WARES_SWITCH_VALUE, value);
    }

    /**
     * 获取电商显示状态
     */
    public static String getWaresControl(){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        return sp.getStringWithSP(WARES_SWITCH_VALUE);
    }

    /**
     * 记录照相取消或者选择
     */
    public static void saveRecordCameraType(int type){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(RECORD_CAMERA_TYPE, type);
    }

    /**
     * 获取照相取消或者选择
     */
    public static int getRecordCameraType() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Read without a default, so an unset value depends on ConfigBase.
        return sp.getIntWithSP(RECORD_CAMERA_TYPE);
    }


    /**
     * 评论信息
     */
    public static void saveComment(String count){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        sp.putWithSP(COMMENT_COUNT, count);
    }

    /**
     * 评论信息
     */
    public static String getCommentOunt() {
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        return sp.getStringWithSP(COMMENT_COUNT);
    }

    private static final String SPLASH_INFO = "splashinfo";
    private static final String SPLASH_CACHE_TYPE = "splash_cache_type";
    private static final String SPLASH_CACHE_MD5 = "splash_cache_md5";

    public static void saveSplashCache(String str){
        // Splash data lives in the LAUNCH file. clearNormalRecordAdvBeanList(0) empties this
        // entry.
        final ConfigBase sp = new ConfigBase(LAUNCH);
        sp.putWithSP(SPLASH_INFO, str);
    }

    public static String getSplashCache() {
        final ConfigBase sp = new ConfigBase(LAUNCH);
        return sp.getStringWithSP(SPLASH_INFO, "");
    }

    public static void setSplashCacheType(int type) {
        final ConfigBase sp = new ConfigBase(LAUNCH);
        sp.putWithSP(SPLASH_CACHE_TYPE, type);
    }

    public static int getSplashCacheType() {
        final ConfigBase sp = new ConfigBase(LAUNCH);
        // Returns 0 when no cache type was saved.
        return sp.getIntWithSP(SPLASH_CACHE_TYPE, 0);
    }

    public static void setSplashCacheMd5(String md5) {
        final ConfigBase sp = new ConfigBase(LAUNCH);
        sp.putWithSP(SPLASH_CACHE_MD5, md5);
    }

    public static String getSplashCacheMd5() {
        final ConfigBase sp = new ConfigBase(LAUNCH);
        return sp.getStringWithSP(SPLASH_CACHE_MD5, "");
    }

    private static final String TYPE_LAUNCH = "type_launch"; // 开屏
    private static final String TYPE_CORNERS = "type_corners"; // 其他轮播位
    private static final String ADS_RECORD = "ads_record"; // 存放曝光次数的文件

    /**
     * 保存或更新广告信息
     */
    public static void saveOrUpdateNormalAdvInfor(int advType, RecordNormalAdvBean advBean) {
        // The file name is "ads_record_type_launch" for type 0, "ads_record_type_corners" for type
        // 1 and plain "ads_record" for any other type. getNormalAdvList and
        // clearNormalRecordAdvBeanList build the same names and must stay in step with this code.
        StringBuilder saveFile = new StringBuilder();
        saveFile.append(ADS_RECORD);
        if (advType == 0){
            saveFile.append("_");
            saveFile.append(TYPE_LAUNCH);
        } else if (advType == 1){
            saveFile.append("_");
            saveFile.append(TYPE_CORNERS);
        }

        // Null when nothing is stored or the JSON fails to parse. Both cases take the create-new
        // branch.
        List<RecordNormalAdvBean> advBeans = getNormalAdvList(advType);
        // No usable list exists, so a new list holding only this bean, with its count set to 1,
        // replaces the stored one. The caller's bean object is changed too.
        if (advBeans == null || advBeans.size() == 0){
            // 还未创建广告展现次数列表
            advBean.setShowCount(1); // 第一次展示
            List<RecordNormalAdvBean> advBeanList = new ArrayList<>();
            advBeanList.add(advBean);
            String json = JsonUtils.convertObjectToJson(advBeanList);
            Logger.t( "SpUtils").d( "saveOrUpdateNormalAdvInfor====>" + json);
            final ConfigBase sp = new ConfigBase(saveFile.toString());
            sp.putWithSP(ADS_RECORD, json);
        } else {
            // This ad's stored count, or -1 when it is absent. The other ads are reset only when
            // this value is 1.
            int showCount = getRecordNormalAdvCount(advType, advBean.getAdvId());
            boolean isCreate = true;
            // Entries with the same ad id are set to 1, and the others drop to 0 only if this ad
            // already stood at 1. With [A:1,B:0], saving A keeps A at 1 and sets B to 0. Saving B
            // sets B to 1 and leaves A at 1. Saving a new C leaves A and B alone.
            for (int i=0; i<advBeans.size(); i++){
                // 已有广告次数,更新
                if (StringUtils.isEqual(advBean.getAdvId(), advBeans.get(i).getAdvId())) {
                    advBeans.get(i).setShowCount(1); // 第一次展示
                    isCreate = false;
                } else {
                    // 重置旧广告
                    if (showCount == 1){
                        advBeans.get(i).setShowCount(0);
                    }
                }
            }

            // The id was not in the list: the bean is appended with count 1. This also changes the
            // caller's object.
            if (isCreate) {
                advBean.setShowCount(1); // 第一次展示
                advBeans.add(advBean);
            }

            // 更新本地存储
            String json = JsonUtils.convertObjectToJson(advBeans);
            // The whole list is written back under ADS_RECORD in the same per-type file.
            final ConfigBase sp = new ConfigBase(saveFile.toString());
            sp.putWithSP(ADS_RECORD, json);

            Logger.t( "SpUtils").d( "saveOrUpdateNormalAdvInfor====>" + json);
        }
    }

    /**
     * 获取普通广告展现次数
     *
     * @param advType 0:开屏，1:其他轮播位
     * @param advId 广告id
     * @return 展现次数
     */
    public static int getRecordNormalAdvCount(int advType, String advId){
        // Returns -1 when there is no list or no entry with this id. When ids repeat, the first
        // matching entry wins.
        List<RecordNormalAdvBean> advBeans = getNormalAdvList(advType);
        if (advBeans == null || advBeans.size() == 0){
            return -1;
        } else {
            for (RecordNormalAdvBean adv : advBeans){
                if (StringUtils.isEqual(advId, adv.getAdvId())){
                    return adv.getShowCount();
                }
            }
        }

        return -1;
    }

    /**
     * Builds the same per-type file name as saveOrUpdateNormalAdvInfor. Parse failures are printed
     * and give null, so callers must check for null and for an empty list.
     */
    private static List<RecordNormalAdvBean> getNormalAdvList(int advType){
        StringBuilder saveFile = new StringBuilder();
        saveFile.append(ADS_RECORD);
        if (advType == 0){
            saveFile.append("_");
            saveFile.append(TYPE_LAUNCH);
        } else if (advType == 1){
            saveFile.append("_");
            saveFile.append(TYPE_CORNERS);
        }
        final ConfigBase sp = new ConfigBase(saveFile.toString());
        String record = sp.getStringWithSP(ADS_RECORD, "");
        List<RecordNormalAdvBean> advBeans = null;
        try {
            advBeans = JsonUtils.convertJsonArrayToObjList(record, RecordNormalAdvBean.class);
        } catch (Exception e){
            e.printStackTrace();
        }

        return advBeans;
    }

    /**
     * 清空普通广告本地数据列表
     */
    public static void clearNormalRecordAdvBeanList(){
        // Clears both ad types. saveUserId calls this when the user id changes, which is how a new
        // user starts without the previous user's records.
        clearNormalRecordAdvBeanList(0);
        clearNormalRecordAdvBeanList(1);
    }

    /**
     * Type 0 also empties the splash info and its md5. For every type, SPLASH_CACHE_MD5 is then
     * removed from the launch file, so clearing type 1 drops the splash md5 as well. Finally the
     * ADS_RECORD entry of the matching file is removed.
     */
    public static void clearNormalRecordAdvBeanList(int advType){
        StringBuilder saveFile = new StringBuilder();
        saveFile.append(ADS_RECORD);
        if (advType == 0){
            saveFile.append("_");
            saveFile.append(TYPE_LAUNCH);

            // 清空开屏广告缓存数据
            saveSplashCache("");
            // The md5 is emptied here, and the removeWithSP on the launch file after this branch
            // deletes the key as well.
            setSplashCacheMd5("");
        } else if (advType == 1){
            saveFile.append("_");
            saveFile.append(TYPE_CORNERS);
        }

        final ConfigBase launchSp = new ConfigBase(LAUNCH);
        launchSp.removeWithSP(SPLASH_CACHE_MD5);

        final ConfigBase sp = new ConfigBase(saveFile.toString());
        sp.removeWithSP(ADS_RECORD);
    }

    private static final String HTTP_406 = "http_406";
    private static final String HTTP_377 = "http_377";

    public static boolean getHttp406(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Returns false until saveHttp406 stores true.
        return sp.getBooleanWithSP(HTTP_406, false);
    }

    public static void saveHttp406(boolean http406){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(HTTP_406, http406);
    }

    public static boolean getHttp377(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(HTTP_377, false);
    }

    public static void saveHttp377(boolean http377){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(HTTP_377, http377);
    }

    private static final String PUSH_DATA = "push_data";
    private static final String PUSH_JSON = "push_json";
    private static final String PUSH_TITLE = "push_title";

    public static String getpushData(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Returns "" when nothing was saved. The push JSON and title getters below use the same
        // default.
        return sp.getStringWithSP(PUSH_DATA, "");
    }

    public static void savePushData(String pushdate){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PUSH_DATA, pushdate);
    }

    public static void savePushJson(String pushJson){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PUSH_JSON, pushJson);

    }
    public static String getPushJson(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(PUSH_JSON, "");
    }

    public static String getpushTitle(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getStringWithSP(PUSH_TITLE, "");
    }

    public static void savePushTitle(String pushtitle){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PUSH_TITLE, pushtitle);
    }

    public static boolean getRefusedLocation(){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        // Kept in the config save file rather than the player config file, and defaults to false.
        return sp.getBooleanWithSP(LOCATION_PERMISSION, false);
    }

    public static void saveRefusedLocation(boolean refuse){
        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        sp.putWithSP(LOCATION_PERMISSION, refuse);
    }

    public static String getLastAppVersion(){
        final ConfigBase cornerSp = new ConfigBase(CONFIG_SAVE_FILE);
        // Returns "" when no version was recorded.
        return cornerSp.getStringWithSP(LAST_APP_VERSION, "");
    }

    public static void saveLastAppVersion(String appVersion){
        final ConfigBase cornerSp = new ConfigBase(CONFIG_SAVE_FILE);
        cornerSp.putWithSP(LAST_APP_VERSION, appVersion);
    }

    /**
     * 记录新版app第一次启动的标识
     *
     */
    public static void saveApplicationCreateFlag(String version){
        // Appends "_" plus the version to the record. A blank record starts from the default
        // prefix. Saving "v1" gives "application_create_default_v1", and then "v2" gives
        // "application_create_default_v1_v2". There is no duplicate check, so saving "v1" twice
        // appends it twice.
        StringBuilder flags = new StringBuilder();
        String oldLog = getApplicationCreateRecord();
        if (StringUtils.isBlank(oldLog)){
            flags.append(APPLICATION_CREATE_DEFAULT);
        } else {
            flags.append(oldLog);
        }
        flags.append("_");
        flags.append(version);

        final ConfigBase sp = new ConfigBase(CONFIG_SAVE_FILE);
        sp.putWithSP(HAS_APPLICATION_CREATE, flags.toString());
    }

    private static String getApplicationCreateRecord(){
        final ConfigBase cornerSp = new ConfigBase(CONFIG_SAVE_FILE);
        return cornerSp.getStringWithSP(HAS_APPLICATION_CREATE, "");
    }

    /**
     * 该启动标识尚未记录时返回true
     * @param flag
     * @return
     */
    public static boolean checkShowApplicationCreate(String flag){
        // Splits the record on '_' and looks for an exact piece. With the record
        // "application_create_default_v1", "v1" gives false and "v2" gives true. The prefix words
        // "application", "create" and "default" also count as recorded. A flag containing '_' is
        // stored in pieces and can never match whole, so it always gives true.
        String flags = getApplicationCreateRecord();
        if (StringUtils.isBlank(flags)){
            return true;
        } else {
            String[] contents = flags.split("_");
            if (contents != null && contents.length > 0){
                for (int i=0; i<contents.length; i++){
                    if (contents[i].equals(flag)){
                        return false;
                    }
                }
                return true;
            } else {
                return true;
            }
        }
    }

    private static final String UPLOAD_VIDEO_STATUS = "upload_video_status";

    /**
     * 视频数据是否在上传中
     */
    public static boolean isUploadingVideo(){
        final ConfigBase mgtvSp = new ConfigBase(PLAYER_CONFIG_FILE);
        // A true value persists in the file across restarts until setUploadVideoStatusIsComplete
        // stores false.
        return mgtvSp.getBooleanWithSP(UPLOAD_VIDEO_STATUS, false);
    }

    /**
     * 更新视频数据上传中
     */
    public static void setUploadVideoStatusIsRunning(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(UPLOAD_VIDEO_STATUS, true);
    }

    /**
     * 更新视频数据上传结束
     */
    public static void setUploadVideoStatusIsComplete() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(UPLOAD_VIDEO_STATUS, false);
    }

    /**
     * 保存push绑定到用户
     */
    public static void savePushBindUser(String pushBindUserFlag){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(PUSH_BIND_USER_FLAG, pushBindUserFlag);
    }

    /**
     * 取得push绑定到用户
     */
    public static String getPushBindUser(){
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Returns "" when no bind flag was saved.
        return sp.getStringWithSP(PUSH_BIND_USER_FLAG,"");
    }

    /**
     * 直出的业务组件是否弹过窗
     * @param idAndCompoentId
     * @return
     */
    public static boolean feedCompGetFlag(String idAndCompoentId) {
        // Reads the current user's JSON list. A null list or a parse failure gives false, and
        // otherwise an exact string match decides.
        String meddleDatalist = getFeedCompGroupId();
        try {
            List<String> strs = JsonUtils.convertJsonArrayToObjList(meddleDatalist, String.class);
            if (strs == null){
                return false;
            }
            return strs.contains(idAndCompoentId);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 记录某个业务已弹窗
     * @param idAndCompoentId
     */
    public static void feedCompOneMeddleDataList(String idAndCompoentId) {
        // Before any user id is saved the id is "", so the file becomes "feed_comp_show_one_" and
        // is shared by every logged-out session.
        String userId = SpUtils.getUserId();

        saveFeedCompGroupId(userId, idAndCompoentId);

    }

    private static void saveFeedCompGroupId(final String userId, String idAndCompoentId){
        // Reuses addToJsonList, so recording the same key twice writes only once.
        addToJsonList(idAndCompoentId, getFeedCompGroupId(userId),
                FEED_COMP_SHOW_ONE_FILE + "_" + userId,
                FEED_COMP_MEDDLE_DATA_LIST);
    }

    /**
     * 返回直出数据
     * @return
     */
    public static String getFeedCompGroupId() {
        final String userId = SpUtils.getUserId();
        // Returns the raw JSON string from the current user's file, without parsing it.
        return getFeedCompGroupId(userId);

    }

    private static String getFeedCompGroupId(final String userId){
        final ConfigBase sp = new ConfigBase(FEED_COMP_SHOW_ONE_FILE
                + "_" + userId);
        return sp.getStringWithSP(FEED_COMP_MEDDLE_DATA_LIST);
    }

    /**
     * 清除当前用户弹窗记录
     */
    public static void clearFeedOneShowData(){
        String userId = getUserId();
        // Touches only the current user's file and writes an empty string instead of removing the
        // key.
        final ConfigBase sp = new ConfigBase(FEED_COMP_SHOW_ONE_FILE
                + "_" + userId);
        sp.putWithSP(FEED_COMP_MEDDLE_DATA_LIST, EMPTY);
    }


    private static final String NO_USER_WIFI_FOR_VIDEO = "no_user_wifi_for_video";
    private static final String NO_USER_WIFI_FOR_LIVE = "no_user_wifi_for_live";
    /**
     * 保存用户对视频流量使用提醒的选择
     */
    public static void saveNoUseWifiForVideo(boolean noUse) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(NO_USER_WIFI_FOR_VIDEO, noUse);
    }

    /**
     * 获取用户对视频流量使用提醒的选择
     */
    public static boolean getNoUseWifiForVideo() {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        // Returns false until the user's choice is saved. The live flag below works the same way
        // with its own key.
        return sp.getBooleanWithSP(NO_USER_WIFI_FOR_VIDEO, false);
    }

    /**
     * 保存用户对直播流量使用提醒的选择
     */
    public static void saveNoUseWifiForLive(boolean noUse) {
        final ConfigBase sp = new ConfigBase(PLAYER_CONFIG_FILE);
        sp.putWithSP(NO_USER_WIFI_FOR_LIVE, noUse);
    }

    /**
     * 获取用户对直播流量使用提醒的选择
     */
    public static boolean getNoUseWifiForLive() {
        final ConfigBase sp= new ConfigBase(PLAYER_CONFIG_FILE);
        return sp.getBooleanWithSP(NO_USER_WIFI_FOR_LIVE, false);
    }

    //清除用户信息
    public static void clearUserInfor(){
       // An empty token passes saveUserToken's filter, so the stored token becomes "".
       saveUserToken("");
       // Run while a user is set, this differs from the stored id, so the normal ad records and
       // splash cache are cleared too. The cached id becomes "", and later reads fall back to the
       // stored "".
       saveUserId("");
       saveUserName("");
       saveCreatorId("");
       saveRefreshToken("");
       // -1 makes a cleared user differ from the 0 that getUserType returns when no type was ever
       // saved.
       saveUserType(-1);
       saveHeadPhotoUrl("");
       saveUserLevel("");
       // Fields not listed here, such as the phone number, creator name, head images and city,
       // keep their stored values.
       saveIMAppId("");
       saveIMAppkey("");
       saveLiveTokeTime(3600000L);
       saveLiveAccessToken("");
       saveLiveRefreshToken("");


    }
}
