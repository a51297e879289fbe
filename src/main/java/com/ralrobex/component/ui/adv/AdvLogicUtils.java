/*
 * Decides which advert, if any, fills an item slot in a component's list. It also keeps per-user
 * records of shown adverts and closed slots. handlerItemAdsInfor first checks the close records
 * through checkCompIndexAds. It then prefers feed rules over normal rules and matches a rule to
 * the slot through selectRuleByPosition and calcPosition. pickAdvert filters that rule's adverts
 * by date, daily time windows and show-once records, sorts them, and picks one by rotation or at
 * random. It then stores the choice through saveAdvRecord. Both record lists are JSON arrays in
 * ConfigBase storage, keyed per user id, and every save reads, modifies and rewrites the whole
 * list.
 */
package com.ralrobex.component.ui.adv;

import android.text.TextUtils;

import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.adv.AdvsRuleBean;
import com.ralrobex.entity.custom.adv.CompAdBean;
import com.ralrobex.entity.custom.adv.RecordAdvBean;
import com.ralrobex.entity.custom.adv.RecordCloseAdsBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.utils.HostUtil;
import com.calnolor.wheat.ability.storage.ConfigBase;
import com.calnolor.wheat.ability.tools.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * @desc 广告显示逻辑工具类
 */
public class AdvLogicUtils {
    /**
     * Used both as the ConfigBase store name and as the prefix of the per-user key (prefix + "_" +
     * user id) that holds the shown-advert records.
     */
    private static final String recordGroupIndexName = "ads_record_group_index";
    /**
     * Same scheme as the record key above, but for the list of closed-slot records.
     */
    private static final String closeAdsIndexName = "comp_close_ads_index";


    /**
     * 计算启动页广告
     * 系统广告的计算
     */
    public static AdvertsBean handlerLaunchAdInfo(boolean senceShow, List<AdvsRuleBean> rules) {
        // The launch screen goes through the corner path with group id "-1" instead of a real
        // group.
        return handlerCornerAdv("-1", senceShow, rules);
    }

    /**
     * 角标广告
     *
     * @param groupId
     * @param senceShow
     * @param rules
     * @return
     */
    public static AdvertsBean handlerCornerAdv(String groupId, boolean senceShow, List<AdvsRuleBean> rules) {
        //广告总开关
        if (!senceShow) return null;
        if (rules == null || rules.size() == 0) return null;
        for (AdvsRuleBean ruleBean : rules) {
            ruleBean.getPos();
        }
        return null;
    }

    /**
     * 分组元素广告信息的计算
     *
     * @param position
     * @param dataCount
     * @param bean
     * @return
     */
    public static AdvertsBean handlerItemAdsInfor(int position, int dataCount, CompBean bean) {
        if (bean == null) return null;
        //判断这个组件有没有开启广告
        if (!bean.isHasAdInfo()) return null;

        CompAdBean adsBean = bean.getCompAdBean();
        if (adsBean == null) return null;

        //判断组件id是不是已经存在沉底广告关闭的信息，如果不存在返回false，代表没关闭过沉底广告或者当前需要求的位置没有被关闭
        String pageId = bean.getPageId();
        String groupId = bean.getGroupId();
        String compId = bean.getId();

        // The closed-slot check uses the raw list position as a string, not the calcPosition
        // value. It runs before the stored request count is read or any rule is matched.
        boolean closeAdsFlag = checkCompIndexAds(new RecordCloseAdsBean(pageId, groupId, compId, position + ""));
        if (closeAdsFlag) return null;


        //优先使用信息流广告，如果没有就使用普通广告
        List<AdvsRuleBean> curRules = null;
        List<AdvsRuleBean> normalAdvs = adsBean.getNormalAdvs();
        if (normalAdvs == null || normalAdvs.size() <= 0) normalAdvs = null;
        List<AdvsRuleBean> feedAdvs = adsBean.getFeedAdvs();
        // Feed rules replace normal rules whenever they are non-empty. For example, empty feed
        // rules with two normal rules leaves the two normal rules, and both empty leaves null.
        if (!(feedAdvs == null || feedAdvs.size() <= 0)) normalAdvs = feedAdvs;
        curRules = normalAdvs;
        if (curRules == null) return null;





        //取出记录着用户这个组件刷新次数的统计值。
        int requestGroupCount = SpUtils.getRequestGroupTime(pageId, groupId);
        // selectRuleByPosition may write -1 back as this page and group's request count when a
        // rule fires on its refresh cycle.
        AdvsRuleBean ruleBean = selectRuleByPosition(position, dataCount, curRules, pageId, groupId, requestGroupCount);
        if (ruleBean == null) return null;

        // Records written from here on are keyed by the ad bean's component id, while the close
        // check above used the CompBean's own id.
        return pickAdvert(ruleBean, groupId, adsBean.getCompId());
    }


    /**
     * Picks one advert from a matched rule. It filters the rule's adverts, sorts them by display
     * level, finds where the last shown one now sits, chooses the next index by display mode, and
     * records the choice.
     */
    private static AdvertsBean pickAdvert(AdvsRuleBean ruleBean, String groupId, String compId) {

        //全部广告内容，这里拿到这个坑位的所有广告
        List<AdvertsBean> adverts = ruleBean.getAdverts();
        if (adverts == null || adverts.size() == 0) return null;

        // On the handlerItemAdsInfor path, pos already equals the decimal string of a positive
        // slot number, so this parse succeeds. That number becomes the record's slot key.
        int padding = Integer.parseInt(ruleBean.getPos());
        //拿到已经存在的广告记录
        List<RecordAdvBean> advRecordList = getAdvRecordList();

        //筛选后可展示的广告集合
        List<AdvertsBean> advList = new ArrayList<>();

        //进行集合筛选，把符合条件的，用已有的广告记录进行判断，筛选
        collectDisplayableAdverts(advList, adverts, groupId, compId, advRecordList, padding);


        //按 displayLevel 进行比较排序
        int displayCount = advList.size();
        if (displayCount > 1) {
            // Sorts in ascending display level. Collections.sort is stable, so adverts with equal
            // levels keep the rule's order.
            Collections.sort(advList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByDisplayLevel((AdvertsBean) o1, (AdvertsBean) o2);
                }

                public int compareByDisplayLevel(AdvertsBean b1, AdvertsBean b2) {
                    return b1.getDisplayLevelInt() - b2.getDisplayLevelInt();
                }
            });
        }
        if (displayCount <= 0) return null;

        //从记录的广告存储里，找出对应这个groupid compid 的广告数据
        RecordAdvBean recordAdvBean = findRecordAdv(groupId, compId, advRecordList, padding);
        //上一个显示的广告在新集合中的位置
        int preAdvIndex = -1;
        // preAdvIndex stays -1 when there is no record for this slot or when the recorded advert
        // was filtered out of advList this time.
        if (recordAdvBean != null) {
            String recordAdvId = recordAdvBean.getAdvId();

            //找到上一个广告在新数组中的位置，选择下一个显示的位置的时候策略不一样。
            for (AdvertsBean advertsBean : advList) {
                String id = advertsBean.getId();
                if (recordAdvId.equals(id)) {
                    preAdvIndex = advList.indexOf(advertsBean);
                    break;
                }
            }
        }
        int displayMode = ruleBean.getDisplayMode();
        // Indices here refer to the sorted, filtered list, so rotation follows display-level
        // order.
        int showPosition = nextAdvIndex(advList, recordAdvBean, preAdvIndex, displayMode, displayCount);

        if (showPosition >= displayCount) return null;

        AdvertsBean advertsBean = advList.get(showPosition);
        // The chosen advert becomes the slot's last-shown advert and is added to its shown list in
        // saveAdvRecord.
        saveAdvRecord(new RecordAdvBean(groupId, compId, displayMode, advertsBean.getId(), padding));

        return advertsBean;
    }

    /**
     * 收集能够展示的这个坑位的广告集合。
     *
     * @param advList
     * @param adverts
     * @param groupId
     * @param compId
     * @param advRecordList
     * @param padding
     */
    private static void collectDisplayableAdverts(List<AdvertsBean> advList, List<AdvertsBean> adverts, String groupId, String compId, List<RecordAdvBean> advRecordList, int padding) {
        // All time checks use the cached server time rather than the device clock.
        long now = HostUtil.serverTime;
        String day = TimeUtil.getDay(now);
        int recordListSize = 0;
        if (advRecordList != null) {
            recordListSize = advRecordList.size();
        }

        for (AdvertsBean advert : adverts) {
            String startTime = advert.getStartTime();
            String endTime = advert.getEndTime();

            long startLong = TimeUtil.jsonToTimeInMillis2(startTime);
            long endLong = TimeUtil.jsonToTimeInMillis2(endTime);
            // Both ends of the campaign window are inclusive; an advert outside it is dropped
            // before its daily windows are read.
            if (now < startLong || now > endLong) continue;

            boolean isTimePass = false;

            //判断时间是否符合
            String displayTime = advert.getDisplayTime();
            // An advert without daily display windows is never shown.
            if (TextUtils.isEmpty(displayTime)) continue;

            // Windows are separated by "|", and each is "start-end". Each side is prefixed with
            // today's date before parsing, so a window is matched against the current day only.
            String[] timeStr = displayTime.split("\\|");
            if (timeStr.length > 0) {
                for (String sTime : timeStr) {
                    String[] sTimes = sTime.split("-");
                    // A piece that does not split into exactly two parts is ignored, and the
                    // remaining pieces are still tried.
                    if (sTimes.length == 2) {
                        String sTimeStart = day + " " + sTimes[0];
                        String sTimeEnd = day + " " + sTimes[1];
                        long sTimeStartLong = TimeUtil.jsonToTimeInMillis2(sTimeStart);
                        long sTimeEndLong = TimeUtil.jsonToTimeInMillis2(sTimeEnd);
                        if (now >= sTimeStartLong && now <= sTimeEndLong) {
                            isTimePass = true;
                            break;
                        }
                    }
                }
            }
            //没在指定时间内，滤过。
            if (!isTimePass) continue;


            String advId = advert.getId();
            int showOnce = advert.getShowOnce();
            boolean displayFlag = true;
            if (recordListSize > 0) {
                //判断当前广告是不是应该被过滤掉数据
                for (RecordAdvBean bean : advRecordList) {
                    // One matching record is enough to drop the advert; byShowonceFlag decides
                    // from slot, advert id and the showOnce value.
                    if (bean.byShowonceFlag(groupId, compId, advId, showOnce, padding)) {
                        displayFlag = false;
                        break;
                    }
                }
            }

            if (displayFlag) {
                advList.add(advert);
            }
        }
    }

    /**
     * 根据元素位置和组件刷新次数，选出对应坑位的广告规则
     */
    private static AdvsRuleBean selectRuleByPosition(int position, int dataCount, List<AdvsRuleBean> rules, String pageId, String groupId, int requestGroupCount) {
        // Converts the list position into a positive slot number that is compared with each rule's
        // pos string.
        int adPosition = calcPosition(position, dataCount);
        for (AdvsRuleBean ruleBean : rules) {
            String pos = ruleBean.getPos();
            // A refresh frequency of 2 gives a cycle of 3. A request count of 3 leaves remainder 0
            // and fires, while 4 leaves 1 and skips.
            int frequency = ruleBean.getRefreshFrequency() + 1;
            int remainder = -1;
            if (frequency != 0 && requestGroupCount != 0) {
                remainder = requestGroupCount % frequency;
            }
            //刷新次数不满足刷新频率，或者位置不匹配，跳过
            if ((requestGroupCount != 0 && remainder != 0 && requestGroupCount != -2)
                    || adPosition <= 0 || !(adPosition + "").equals(pos)) continue;
            // Writing -1 happens when the cycle lands or the frequency is 0. A count of 0 with a
            // non-zero frequency returns the rule without writing.
            if (remainder == 0 || ruleBean.getRefreshFrequency() == 0) {
                SpUtils.recordUserRequestGroupId(pageId, groupId, -1);
            }
            // The first matching rule wins, so the order of rules decides between rules that share
            // a position.
            return ruleBean;
        }
        return null;
    }

    /**
     * 用来计算显示广告的策略选择
     * 因为有两种模式，一种是轮播一种是随机。
     *
     * @param adverts            广告列表，可选择的
     * @param advRecordList      该坑位的广告展示记录
     * @param array_pre_position 用户上一次展示广告在 「可选择的」 里面的位置
     * @param displayMode        显示模式（0 随机，1 轮播）
     * @param count              「可选择的」 容量的size
     * @return
     */
    private static int nextAdvIndex(List<AdvertsBean> adverts, RecordAdvBean advRecordList, int array_pre_position, int displayMode, int count) {
        // For any mode other than 0 or 1, the previous index is returned unchanged.
        int result = array_pre_position;
        if (displayMode == 0) {
            //随机
            result = randomAdvIndex(adverts, advRecordList, array_pre_position, count);
        } else if (displayMode == 1) {
            //轮播，在上次显示的广告基础上+1，超出则从头开始
            result++;
            // Rotation example: with 3 adverts and previous index 2, the result wraps to 0. With
            // no previous advert (-1), it starts at 0.
            if (result >= count) {
                result = 0;
            }
        }
        return result;
    }

    private static int randomAdvIndex(List<AdvertsBean> adverts, RecordAdvBean advRecordList, int currentIndex, int count) {
        int result = 0;
        // With zero or one displayable advert, index 0 is returned without drawing.
        if (count > 1) {
            //随机  获取可以显示的广告
            List<AdvertsBean> list_fit = new ArrayList<>();
            // Without a record, the candidate list stays empty and the fallback draw below is
            // used.
            if (advRecordList != null) {
                List<String> adsIdList = advRecordList.getAdvIdList();
                for (AdvertsBean ads : adverts) {
                    if (!adsIdList.contains(ads.getId())) {
                        list_fit.add(ads);
                    }
                }
            }
            int size = list_fit.size();
            Random random = new Random();
            //有数据才取
            if (size > 0) {
                int curIndex = random.nextInt(size);
                result = curIndex;
                AdvertsBean advertsBean = list_fit.get(curIndex);
                // The draw is over the unshown subset, so the chosen advert is mapped back to its
                // index in the full sorted list.
                for (AdvertsBean bean1 : adverts) {
                    if (advertsBean.getId().equals(bean1.getId())) {
                        result = adverts.indexOf(bean1);
                        break;
                    }
                }
            } else {
                //全部推荐过一次，需要再推一次，补充了一次 前提是现在不是重复的。
                result = random.nextInt(count);
                //随机到相同的id ，那就取第一条呗
                if (result == currentIndex && currentIndex != 0) {
                    // Example with count 3 and currentIndex 2: drawing 2 gives 0, drawing 0 gives
                    // 1, and drawing 1 stays 1.
                    result = 0;
                } else if (result == 0) {
                    result = 1;
                }
            }
        }
        return result;
    }


    /**
     * Returns the first record matching group, component and slot, or null when none match or the
     * list is null.
     */
    private static RecordAdvBean findRecordAdv(String groupId, String compId, List<RecordAdvBean> advList, int posi) {
        RecordAdvBean result = null;
        if (advList != null) {
            for (RecordAdvBean bean : advList) {
                if (bean.isHaveAdsRecord(groupId, compId, posi)) {
                    result = bean;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * 显示过的广告数据保存
     *
     * @param bean 广告数据
     */
    private static void saveAdvRecord(RecordAdvBean bean) {
        StringBuilder cacheName = new StringBuilder();
        cacheName.append(recordGroupIndexName);
        bean.setRecordTimeLong(HostUtil.serverTime);
        // Storage is read again rather than using the caller's list, so the write starts from what
        // is currently stored.
        List<RecordAdvBean> advRecordList = getAdvRecordList();
        boolean addFlag = true;
        if (advRecordList == null || advRecordList.size() == 0) {
            advRecordList = new ArrayList<>();
            advRecordList.add(bean);
        } else {
            for (RecordAdvBean bean1 : advRecordList) {
                // A matching record is updated in place, which sets its last advert and appends to
                // its shown list. Otherwise the new record is appended.
                if (bean1.isSameData(bean)) {
                    addFlag = false;
                    bean1.setAdvId(bean.getAdvId());
                    bean1.addAdsToList(bean.getAdvId());
                    break;
                }
            }
            if (addFlag) {
                advRecordList.add(bean);
            }
        }

        // The whole list is serialised and written back under the per-user key.
        String updataValue = JsonUtils.convertObjectToJson(advRecordList);
        ConfigBase config = new ConfigBase(cacheName.toString());
        config.putWithSP(recordGroupIndexName + "_" + SpUtils.getUserId(), updataValue);
    }

    /**
     * 获取保存的广告记录
     *
     * @return 广告记录集合
     */
    private static List<RecordAdvBean> getAdvRecordList() {
        StringBuilder cacheName = new StringBuilder();
        cacheName.append(recordGroupIndexName);
        ConfigBase config = new ConfigBase(cacheName.toString());
        String advRecordListJson = config.getStringWithSP(recordGroupIndexName + "_" + SpUtils.getUserId(), "");
        List<RecordAdvBean> advRecordList = null;
        // Any parse exception is logged and leaves null; callers treat null the same as an empty
        // list.
        try {
            advRecordList = JsonUtils.convertJsonArrayToObjList(advRecordListJson, RecordAdvBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advRecordList;
    }

    /**
     * 清空 RecordAdvBean 数据
     */
    public static void clearRecordAdvBeanList() {
        StringBuilder cacheName = new StringBuilder();
        cacheName.append(recordGroupIndexName);
        ConfigBase config = new ConfigBase(cacheName.toString());
        // Writes an empty string, the same value readers fall back to when nothing is stored.
        config.putWithSP(recordGroupIndexName + "_" + SpUtils.getUserId(), "");
    }

    /**
     * 清空 RecordCloseAdsBean 数据
     */
    public static void clearRecordCloseAdvBeanList() {
        StringBuilder cacheName = new StringBuilder();
        cacheName.append(closeAdsIndexName);
        ConfigBase config = new ConfigBase(cacheName.toString());
        // Same clearing as above, for the closed-slot records.
        config.putWithSP(closeAdsIndexName + "_" + SpUtils.getUserId(), "");
    }

    /**
     * 获取保存的沉底广告关闭记录
     *
     * @return 广告记录集合
     */
    private static List<RecordCloseAdsBean> getCloseAdsRecordList() {
        StringBuilder cacheName = new StringBuilder();
        cacheName.append(closeAdsIndexName);
        ConfigBase config = new ConfigBase(cacheName.toString());
        String closeAdsRecordListJson = config.getStringWithSP(closeAdsIndexName + "_" + SpUtils.getUserId(), "");
        List<RecordCloseAdsBean> advRecordList = null;
        try {
            advRecordList = JsonUtils.convertJsonArrayToObjList(closeAdsRecordListJson, RecordCloseAdsBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return advRecordList;
    }

    /**
     * 判断组件id是不是已经存在沉底广告关闭的信息
     *
     * @param bean
     * @return 如果不存在返回false，代表没关闭过沉底广告或者当前需要求的位置没有被关闭
     */
    public static boolean checkCompIndexAds(RecordCloseAdsBean bean) {
        boolean haveBean = false;
        List<RecordCloseAdsBean> closeAdsRecordList = getCloseAdsRecordList();
        if (closeAdsRecordList != null) {
            // The slot counts as closed if any stored record reports a close that matches the
            // probe.
            for (RecordCloseAdsBean ads : closeAdsRecordList) {
                if (ads.isSameCompHaveCloseBean(bean)) {
                    haveBean = true;
                    break;
                }
            }
        }
        return haveBean;
    }

    /**
     * 保存/更新关闭广告信息
     * @param bean
     */
    public static void saveOrUpdateCloseAdvBean(RecordCloseAdsBean bean) {
        StringBuilder cacheName = new StringBuilder();
        cacheName.append(closeAdsIndexName);
        boolean addFlag = true;

        List<RecordCloseAdsBean> closeAdsRecordList = getCloseAdsRecordList();
        if (closeAdsRecordList == null || closeAdsRecordList.size() == 0) {
            closeAdsRecordList = new ArrayList<>();
            closeAdsRecordList.add(bean);
        } else {
            for (RecordCloseAdsBean ads : closeAdsRecordList) {
                // A record for the same component gains the new closed index instead of a
                // duplicate entry being stored.
                if (ads.isSameComp(bean)) {
                    ads.addNewIndex(bean.getCloseIndex());
                    addFlag = false;
                    break;
                }
            }
            if (addFlag) {
                closeAdsRecordList.add(bean);
            }
        }
        String updataValue = JsonUtils.convertObjectToJson(closeAdsRecordList);
        ConfigBase config = new ConfigBase(cacheName.toString());
        config.putWithSP(closeAdsIndexName + "_" + SpUtils.getUserId(), updataValue);
    }

    /**
     * 角标广告
     * 判断某该角标ID上的广告是否可以显示
     *
     * @param dataList
     * @param adverts
     */
    private static void collectCornerAdverts(List<AdvertsBean> dataList, List<AdvertsBean> adverts) {
        // Each advert is checked inside its own try, so an exception from one is logged and the
        // loop continues with the next.
        long now = HostUtil.serverTime;
        String day = TimeUtil.getDay(now);

        for (AdvertsBean advert : adverts) {
            try {
                String startTime = advert.getStartTime();
                String endTime = advert.getEndTime();

                // The campaign bounds here are parsed with time2timestamp, while the daily windows
                // below use the same parser as item adverts.
                long startLong = TimeUtil.time2timestamp(startTime);
                long endLong = TimeUtil.time2timestamp(endTime);

                // The advert id is checked against the "corners" shown flag, and an advert already
                // marked as shown is skipped.
                String pos = advert.getId();
                //该角标广告已记录为显示过
                if (SpUtils.getAdvIsShow("corners", pos))
                    continue;

                if (now < startLong || now > endLong) continue;

                boolean isTimePass = false;

                //判断时间是否符合
                String displayTime = advert.getDisplayTime();
                if (TextUtils.isEmpty(displayTime)) continue;

                String[] timeStr = displayTime.split("\\|");
                if (timeStr.length > 0) {
                    for (String sTime : timeStr) {
                        String[] sTimes = sTime.split("-");
                        if (sTimes.length == 2) {
                            String sTimeStart = day + " " + sTimes[0];
                            String sTimeEnd = day + " " + sTimes[1];
                            long sTimeStartLong = TimeUtil.jsonToTimeInMillis2(sTimeStart);
                            long sTimeEndLong = TimeUtil.jsonToTimeInMillis2(sTimeEnd);
                            if (now >= sTimeStartLong && now <= sTimeEndLong) {
                                isTimePass = true;
                                break;
                            }
                        }
                    }
                }
                //没在指定时间内，滤过。
                if (!isTimePass) continue;


                dataList.add(advert);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * With a total of 10, position 3 gives slot 4 and position 12 gives slot 3; a position of -1
     * gives 0, which selectRuleByPosition rejects.
     */
    private static int calcPosition(int _content, int _total) {
        int _position = 0;

        if (_content >= _total)
            _position = _content - _total + 1;
        else {
            _position = _content + 1;
        }

        return _position;
    }
}
