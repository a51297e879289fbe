/*
 * Builds a channel's tab menu from the component's extra data and, when its sort value is "1",
 * reorders the tabs to an order saved through SpStoreUtils under the item's page id. initItemBean
 * parses the menus and the sort value, then calls sortTabsByLocalOrder. That method compares the
 * joined menu names with the saved comma string: a mismatch replaces the saved string and clears
 * the stored selected position, while a match reorders the menus. initData reruns only the sorting
 * step.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.alibaba.fastjson.JSONArray;
import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSectionOld;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.section.SectionBean;
import com.ralrobex.entity.response.MasterObjectData;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.list.SetUtils;
import com.calnolor.wheat.ability.storage.SpStoreUtils;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Describe：新闻栏目
 */
public class SectionTabLayoutNews extends BaseContainerSectionOld<SimpleTabBean, SectionBean> {
    private static final String TAG = "SectionTabLayoutNews";

    public SectionTabLayoutNews(AbsGroup parentGroup, CompBean compBean) {
        super(parentGroup, compBean);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initItemBean(SimpleTabBean item) {
        CompBean compBean = getCompBean();
        if (compBean == null) {
            return;
        }
        // The extra data string as a map (empty when it is missing or not JSON).
        MasterObjectData extraData = MasterObjectData.changeJsonStringToMap(compBean.getExtraDataStr());
        // A null map stops here, with the menus and sort value left unset.
        if (extraData == null) {
            return;
        }

        JSONArray menuDataArray = extraData.getObject("menus");
        List<SimpleTabBean.MenuData> menuDataList = JsonParseUtil.toListObj(menuDataArray, SimpleTabBean.MenuData.class);
        item.setMenus(menuDataList);

        item.setSortValue(compBean.getSortValue());

        // Sorting runs last because it reads both the menus and the sort value set just above.
        sortTabsByLocalOrder(item);
    }

    private void sortTabsByLocalOrder(SimpleTabBean item) {
        if (item == null) {
            return;
        }

        if (!StringUtils.isEqual(item.getSortValue(), "1")) {
            Logger.t(TAG).i("sortTab do not need sort");
            return;
        }

        // Example: menus named A, B, C join to "A,B,C". If the string saved for the page id is
        // "C,A,B" and SetUtils treats the two as equal sets, the menus are reordered to C, A, B.
        // If it is "A,B", they differ, so "A,B,C" is saved instead.
        String serverChannelStringList = joinMenuNames(item);
        String pageId = item.getPageId();
        String localChannelStringList = SpStoreUtils.getString(pageId);
        Logger.t(TAG).i("sortTab localChannelStringList:" + localChannelStringList);
        if (!SetUtils.isStringSetEquals(localChannelStringList, serverChannelStringList)) {
            Logger.t(TAG).i("sortTab serverChannelListBuilder :" + serverChannelStringList);
            // The server list becomes the new local order, and the remembered selected tab
            // position is removed along with the old order.
            SpStoreUtils.putString(pageId, serverChannelStringList);
            SpStoreUtils.remove(pageId, "cur_selected_page_position_of_channel");
        } else {
            List<String> localNames = Arrays.asList(localChannelStringList.split(","));
            SetUtils.sortListByCustomList1(item.getMenus(), localNames);
        }
    }

    /**
     * Joins the non-null menu names with commas and returns null for an empty or missing menu
     * list.
     */
    private String joinMenuNames(SimpleTabBean item) {
        if (ArrayUtils.isEmpty(item.getMenus())) {
            return null;
        }

        StringBuilder channelListBuilder = new StringBuilder();
        for (int i = 0; i < item.getMenus().size(); i++) {
            SimpleTabBean.MenuData menuData = item.getMenus().get(i);
            if (menuData == null) continue;

            channelListBuilder.append(menuData.getName());
            // No comma is added after the entry at the last index.
            if (i == item.getMenus().size() - 1) continue;

            channelListBuilder.append(",");
        }

        return channelListBuilder.toString();
    }

    public void initData(SimpleTabBean item) {
        sortTabsByLocalOrder(item);
    }

    @Override
    public Class<SimpleTabBean> getDataClazz() {
        return SimpleTabBean.class;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    protected boolean isDisplayWithoutRequest() {
        return true;
    }

    @Override
    protected void parseData(String responseString) {

    }

    @Override
    public boolean isRequestPartialData() {
        return false;
    }
}
