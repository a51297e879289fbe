/*
 * Picks one splash ad to show from a list. getDataForTime keeps only the beans whose start and end
 * times enclose the current TimeUtil.millis(). The survivors are sorted by fewest shows, then by
 * smaller sort value, and the first one is returned. The result is null for a null or empty input
 * or when no bean is in its window.
 */
package com.ralrobex.common.adv;

import com.ralrobex.entity.response.SplashAdBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AdvUtils {

    public static SplashAdBean getSplashAdBeanForRule(List<SplashAdBean> splashAdBeans) {
        if (ArrayUtils.isEmpty(splashAdBeans)) {
            return null;
        }
        List<SplashAdBean> dataForTime = getDataForTime(splashAdBeans);
        if (ArrayUtils.isEmpty(dataForTime)) {
            return null;
        }
        // Example: show counts 3 and 1 put the bean with 1 first; equal counts with sort values 5
        // and 7 put the bean with 5 first.
        dataForTime.sort(new Comparator<SplashAdBean>() {
            @Override
            public int compare(SplashAdBean bean1, SplashAdBean bean2) {
                final int showCount1 = bean1.getShowCount();
                final int showCount2 = bean2.getShowCount();
                if (showCount1 != showCount2) {
                    return showCount1 - showCount2;
                }
                if (bean1.getSortValue() == bean2.getSortValue()) {
                    return -1;
                }
                return bean1.getSortValue() - bean2.getSortValue();
            }
        });
        return dataForTime.get(0);
    }

    /**
     * Both bounds are inclusive. A bean whose start or end time doesn't parse as a long is skipped
     * after its stack trace prints. For a non-empty input with no matches this returns an empty
     * list, not null.
     */
    public static List<SplashAdBean> getDataForTime(List<SplashAdBean> dataList) {
        if (ArrayUtils.isEmpty(dataList)) {
            return null;
        }
        final long currentTimeMillis = TimeUtil.millis();
        final List<SplashAdBean> list = new ArrayList<>();
        for (SplashAdBean bean : dataList) {
            try {
                final long startTime = Long.parseLong(bean.getStartTime());
                final long endTime = Long.parseLong(bean.getEndTime());
                if (currentTimeMillis >= startTime && currentTimeMillis <= endTime) {
                    list.add(bean);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
