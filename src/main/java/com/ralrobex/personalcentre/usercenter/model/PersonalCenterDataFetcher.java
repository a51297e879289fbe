/*
 * Fetches personal-centre data (user profile, score and medal, points balance and growth info)
 * through the base fetcher's request helper, and reports each result to the one
 * PersonalCenterInfoListener stored by setUserInfoListener. Each request gets an anonymous
 * BaseObserver: onSuccess casts the response to the bean that endpoint is expected to return, and
 * dealSpecialCode and _onError report failures. Loading the caller's own profile stores its fields
 * through SpUtils, notifies the listener, then chains the score/medal and points requests, plus
 * growth info when there is a creator id and the type is not "1". Loading another user's profile
 * chains growth info unless the requested type is "5". The second getMasterUserInfo overload
 * reports only success, and only to a per-call ICreatorInfoListener.
 */
package com.ralrobex.personalcentre.usercenter.model;

import com.ralrobex.baseinteract.hepler.BusinessHelper;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.GrowthBasicInfo;
import com.ralrobex.entity.response.IntegralBean;
import com.ralrobex.entity.response.MasterInfoBean;
import com.ralrobex.entity.response.ScoreAndMedalBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcentre.usercenter.vm.ICreatorInfoListener;
import com.ralrobex.personalcentre.usercenter.vm.PersonalCenterInfoListener;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.HashMap;

public class PersonalCenterDataFetcher extends BaseDataFetcher {
    private static final String TAG = "PersonalCenterDataFetcher";
    /**
     * Shared by every request method; each callback checks it for null and drops the result if so.
     * Callbacks read the field when they fire, so it must be set before the response arrives, not
     * only before the request starts.
     */
    private PersonalCenterInfoListener infoListener;

    public void setUserInfoListener(PersonalCenterInfoListener infoListener) {
        this.infoListener = infoListener;
    }

    /**
     * Loads another user's profile. On success the listener gets the bean first, and only after
     * that may a growth-info request follow.
     */
    public void getMasterUserInfo(String userId, String userType, String creatorId) {

        // HashMap accepts null values, so a null argument is put into the request body as-is.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("userType", userType);
        map.put("creatorId", creatorId);

        request(getRetrofit().getMasterInfoDetail(getBody(map)), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                // The cast assumes the master-info endpoint yields a MasterInfoBean; another type
                // would throw ClassCastException, while null passes through to handleMasterInfo.
                MasterInfoBean masterInfoBean = (MasterInfoBean) object;
                handleMasterInfo(masterInfoBean);
            }

            @Override
            protected void dealSpecialCode(int code, String massage) {
                if (infoListener != null) {
                    infoListener.onGetUserInfoFailed(massage);
                }
            }

            // The listener is notified before any of the early returns below, so it also receives
            // a null bean.
            public void handleMasterInfo(MasterInfoBean masterInfoBean) {
                if (infoListener != null) {
                    infoListener.onGetUserInfoSuccess(masterInfoBean);
                }

                // userType is the argument captured from getMasterUserInfo, not a field of the
                // response; for type "5" no growth info is requested.
                if ("5".equals(userType)) {
                    return;
                }
                if (null == masterInfoBean) {
                    return;
                }
                // This local shadows the creatorId argument, so growth info uses the id returned
                // by the server, not the one that was sent.
                String creatorId = masterInfoBean.getCreatorId();
                if (StringUtils.isBlank(creatorId)) {
                    return;
                }
                getGrowthBasicInfo(creatorId);
            }

            @Override
            public void _onError(String errorMsg) {
                if (infoListener != null) {
                    infoListener.onGetUserInfoFailed(errorMsg);
                }
            }
        });
    }

    /**
     * Fetches a profile by creator id alone for a caller-supplied listener. infoListener is not
     * touched, and creatorListener receives no call when the request fails.
     */
    public void getMasterUserInfo(String creatorId, ICreatorInfoListener creatorListener) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("creatorId", creatorId);

        request(getRetrofit().getMasterInfoDetail(getBody(map)), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                MasterInfoBean masterInfoBean = (MasterInfoBean) object;
                notifyCreatorInfo(masterInfoBean);
            }

            @Override
            protected void dealSpecialCode(int code, String massage) {

            }

            public void notifyCreatorInfo(MasterInfoBean masterInfoBean) {
                if (creatorListener != null) {
                    creatorListener.onGetUserInfoSuccess(masterInfoBean);
                }
            }

            @Override
            public void _onError(String errorMsg) {

            }
        });
    }

    /**
     * Loads the logged-in user's own profile with an empty request body.
     */
    public void getSelfUserInfo() {
        request(getRetrofit().getSelfInfo(getEmptyBody()), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                MasterInfoBean masterInfoBean = (MasterInfoBean) object;
                handleSelfInfo(masterInfoBean);
            }

            @Override
            protected void dealSpecialCode(int code, String massage) {
                if (infoListener != null) {
                    infoListener.onGetUserInfoFailed(massage);
                }
            }

            // The order is: store values, notify the listener, then start the score requests. A
            // null bean skips the stores but still notifies and chains.
            public void handleSelfInfo(MasterInfoBean masterInfoBean) {

                if (null != masterInfoBean) {
                    // A blank type defaults to "1". For example, type null with creator id "c9"
                    // saves "c9" but requests no growth info; type "2" with "c9" saves it and
                    // calls getGrowthBasicInfo("c9").
                    String userType = StringUtils.isBlank(masterInfoBean.getUserType()) ? "1" : masterInfoBean.getUserType();
                    String creatorId = masterInfoBean.getCreatorId();
                    if (!StringUtils.isBlank(creatorId)) {
                        // The creator id is stored only when it is non-blank, so any value stored
                        // earlier stays when the response has none.
                        SpUtils.saveCreatorId(creatorId);
                        if (!"1".equals(userType)) {
                            getGrowthBasicInfo(creatorId);
                        }
                    }
                    SpUtils.saveUserId(masterInfoBean.getUserId());
                    SpUtils.saveVideoControl(masterInfoBean.getSpeakControl());
                    SpUtils.saveLiveControl(masterInfoBean.getLiveSwitch());
                    SpUtils.saveWaresControl(masterInfoBean.getWaresSwitch());

                    // String.valueOf turns a null name into the text "null" rather than storing
                    // null.
                    SpUtils.saveUserName(String.valueOf(masterInfoBean.getUserName()));
                    // A blank head-photo URL is stored as an empty string.
                    SpUtils.saveHeadPhotoUrl(StringUtils.isBlank(masterInfoBean.getHeadPhotoUrl()) ? "" : masterInfoBean.getHeadPhotoUrl());

                    SpUtils.saveUserName(String.valueOf(masterInfoBean.getUserName()));
                }
                // This runs after the SpUtils stores above have completed.
                if (infoListener != null) {
                    infoListener.onGetUserInfoSuccess(masterInfoBean);
                }

                // Both requests run after every successful self-info response, a null bean
                // included. Each one returns early when the user is not logged in.
                getUserScoreMedal();
                getUserScoreNumber();
            }

            @Override
            public void _onError(String errorMsg) {
                if (infoListener != null) {
                    infoListener.onGetUserInfoFailed(errorMsg);
                }
            }
        });
    }

    /**
     * When checkLogin is false this returns with no request and no callback.
     */
    public void getUserScoreMedal() {
        if (!BusinessHelper.getInstance().checkLogin()) {
            return;
        }
        request(getRetrofit().getUserScoreAndMedal(), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                ScoreAndMedalBean scoreAndMedalBean = (ScoreAndMedalBean) object;
                handleScoreMedal(scoreAndMedalBean);
            }

            @Override
            protected void dealSpecialCode(int code, String massage) {
                // Failures of the score/medal request go to onGetUserScoreFailed, the same
                // callback used by _onError below.
                if (infoListener != null) {
                    infoListener.onGetUserScoreFailed(massage);
                }
            }

            public void handleScoreMedal(ScoreAndMedalBean scoreAndMedalBean) {
                if (infoListener != null) {
                    infoListener.onGetUserScoreMedalSuccess(scoreAndMedalBean);
                }
            }

            @Override
            public void _onError(String errorMsg) {
                if (infoListener != null) {
                    infoListener.onGetUserScoreFailed(errorMsg);
                }
            }
        });
    }

    /**
     * Fetches the points balance under the same login check. Only success reaches the listener.
     */
    public void getUserScoreNumber() {
        if (!BusinessHelper.getInstance().checkLogin()) {
            return;
        }
        request(getRetrofit().getUserIntegral(), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                IntegralBean integralBean = (IntegralBean) object;
                handleScoreNumber(integralBean);
            }

            @Override
            protected void dealSpecialCode(int code, String massage) {

            }

            public void handleScoreNumber(IntegralBean integralBean) {
                if (infoListener != null) {
                    infoListener.onGetUserScoreNumberSuccess(integralBean);
                }
            }

            @Override
            public void _onError(String errorMsg) {

            }
        });
    }

    /**
     * Unlike the profile requests, the map is passed directly rather than through getBody.
     */
    public void getGrowthBasicInfo(String creatorId) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("creatorId", creatorId);

        request(getRetrofit().getGrowthBasicInfo(map), new BaseObserver() {
            @Override
            public void onSuccess(Object object) {
                GrowthBasicInfo growthBasicInfo = (GrowthBasicInfo) object;
                handleGrowthInfo(growthBasicInfo);
            }

            @Override
            protected void dealSpecialCode(int code, String massage) {
                // Both failure paths of this request report through onGetGrowthInfoFailed.
                if (infoListener != null) {
                    infoListener.onGetGrowthInfoFailed(massage);
                }
            }

            public void handleGrowthInfo(GrowthBasicInfo growthBasicInfo) {
                if (infoListener != null) {
                    infoListener.onGetGrowthInfoSuccess(growthBasicInfo);
                }
            }

            @Override
            public void _onError(String errorMsg) {

                if (infoListener != null) {
                    infoListener.onGetGrowthInfoFailed(errorMsg);
                }
            }
        });
    }
}
