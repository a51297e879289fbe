/*
 * Keeps the flat, ordered list of item layout managers that the adapter maps list positions to,
 * one manager per displayed item. updateItemLayoutManagers rebuilds the list from a page by
 * walking groups, sections and display items; it numbers groups and sections and creates each
 * manager through the page's section parser. The other methods append a base line, splice in one
 * section's managers, remove a manager, or shift stored group indexes from a position onward.
 */
package com.ralrobex.component.comp.layoutmanager;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsPage;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutdata.channel.BaseLineSection;
import com.ralrobex.entity.custom.BaseLineBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

public class Indexer {
    private static final String logTag = Indexer.class.getSimpleName();
    private List<ItemLayoutManager> layoutManagers = new ArrayList<>();

    public void updateItemLayoutManagers(AbsPage absPage) {
        Logger.t("Indexer").d("updateItemLayoutManagers");
        // Emptied before the null checks, so a null page or a page without groups leaves no
        // managers.
        layoutManagers.clear();
        if (absPage == null || absPage.getGroups() == null) {
            return;
        }

        int totalItemCount = 0;
        // Starts at -1 and is bumped before use, so groups are numbered 0, 1, 2, and groups
        // lacking a section list are skipped without taking a number.
        int newPosition = -1;
        for (int groupPosition = 0; groupPosition < absPage.getGroups().size(); groupPosition++) {
            AbsGroup absGroup = absPage.getGroups().get(groupPosition);

            if (absGroup.getSections() == null) {
                continue;
            }
            newPosition++;

            absGroup.setPosition(newPosition);
            int sectionNum = absGroup.getSections().size();
            // The start position is the sum of earlier groups' display list sizes, null items
            // included; for example groups of 3 and 2 items give the third group start 5.
            absGroup.setStartPosition(totalItemCount);
            int section2Position = -1;
            int groupItemCount = 0;

            for (int sectionPosition = 0; sectionPosition < sectionNum; sectionPosition++) {
                AbsSection absSection = absGroup.getSections().get(sectionPosition);
                if (absSection == null) {
                    continue;
                }
                section2Position++;
                absSection.setPosition(section2Position);
                absSection.setupOrNotSection();

                if (absSection.getCompBean() == null || absSection.getCompBean().getDisplayItemBeans() == null) {
                    continue;
                }

                List<ItemBean> list = new ArrayList<>();
                int itemCount = absSection.getCompBean().getDisplayItemBeans().size();
                int itemPosition = -1;
                for (ItemBean bean : absSection.getCompBean().getDisplayItemBeans()) {
                    if (bean == null) {
                        continue;
                    }
                    // A new manager is parsed for each item, so 3 items yield 3 managers; a null
                    // item or a null manager is dropped without advancing itemPosition.
                    ItemLayoutManager layoutManager = absPage.getSectionParser().parseLayoutManager(absSection);

                    if (layoutManager == null) {
                        continue;
                    }
                    // itemPosition counts kept items while itemCount is the full list size: items
                    // [a, null, b] give positions 0 and 1, each with count 3.
                    itemPosition++;

                    // 设置fragmentPage
                    layoutManager.setFragment(absPage.getFragment());

                    // 创建对应的Index
                    ItemIndex itemIndex = new ItemIndex(totalItemCount, section2Position, itemPosition, itemCount);
                    layoutManager.setItemIndex(itemIndex);
                    // 设置关联的Section
                    layoutManager.setSection(absSection);
                    layoutManagers.add(layoutManager);
                    list.add(bean);
                }
                groupItemCount += itemCount;
                // The section receives only the items that got a manager, in the same order as
                // those managers.
                absSection.parseData(list);
            }
            totalItemCount += groupItemCount;
        }
        Logger.t("Indexer").d("updateItemLayoutManagers : " + layoutManagers.size());
    }

    public void addBaseLine(BaseLineBean baseLineBean) {
        Logger.t("Indexer").d("addBaseLine: " + baseLineBean.getLineHint());
        BaseLineLayoutManager baseLineLayoutManager = new BaseLineLayoutManager();
        BaseLineSection baseLineSection = new BaseLineSection(baseLineBean);
        baseLineLayoutManager.setSection(baseLineSection);
        layoutManagers.add(baseLineLayoutManager);
        List<BaseLineBean> list = new ArrayList<BaseLineBean>() {{
            add(baseLineBean);
        }};

        // Appended after every other manager, yet indexed as position 0 of 1 in group 0, section
        // 0, so BaseAdapter asks the base line section for item 0, the only bean handed to it.
        baseLineLayoutManager.setItemIndex(new ItemIndex(0, 0, 0, 1));
        baseLineSection.parseData(list);
    }


    public void addItemLayoutManager(AbsSection section) {
        Logger.t("Indexer").d("addItemLayoutManager");
        if (section == null
                || section.getCompBean() == null) {
            return;
        }
        List<ItemBean> itemBeans = section.getCompBean().getDisplayItemBeans();
        if (ArrayUtils.isEmpty(itemBeans)) {
            return;
        }
        List<ItemLayoutManager> segmentLayoutManager = new ArrayList<>();
        // The group's start position serves both as the list index for splicing and as the index's
        // group value; the section's own position becomes its section value.
        int sectionPosition = section.getParent().getStartPosition();
        int groupPosition = section.getPosition();
        int itemCount = itemBeans.size();
        List<ItemBean> list = new ArrayList<>();
        for (ItemBean bean : itemBeans) {
            if (bean == null) {
                continue;
            }
            ItemLayoutManager layoutManager = section.getParent().getParent().getSectionParser().parseLayoutManager(section);

            if (layoutManager == null) {
                continue;
            }
            // 设置fragmentPage
            layoutManager.setFragment(section.getParent().getParent().getFragment());
            // 创建对应的Index
            ItemIndex itemIndex = new ItemIndex(sectionPosition, groupPosition, itemCount);
            // The three-argument index leaves positionInSection at 0, and every manager of the
            // section gets the same values.
            layoutManager.setItemIndex(itemIndex);
            // 设置关联的Section
            layoutManager.setSection(section);
            segmentLayoutManager.add(layoutManager);
            list.add(bean);
        }
        section.parseData(list);
        // Inserts before the manager now at that index, shifting later ones; an index past the
        // list size makes addAll throw IndexOutOfBoundsException.
        layoutManagers.addAll(sectionPosition, segmentLayoutManager);
        Logger.t("Indexer").d("addItemLayoutManager : " + layoutManagers.size());
    }

    private int getSectionStartPosition(AbsSection absSection) {
        return absSection.getParent().getStartPosition();
    }

    public void removeItemLayoutManager(int atPosition) {
        // Later managers shift down by one, but their stored indexes stay as they were;
        // updateIndexer can shift their group values.
        layoutManagers.remove(atPosition);
        Logger.t("TAG").e("removeItemLayoutManager : " + layoutManagers.size());
    }

    /**
     * @param fromPosition 起点
     * @param delta        要移动多少格
     */
    public void updateIndexer(int fromPosition, int delta) {

        // 注意！一定要判断一下

        if (fromPosition >= layoutManagers.size()) {
            return;
        }

        // Each manager from fromPosition on has its group index moved by delta and writes that
        // value as its section's group start, so the last manager of a group sets it; for example
        // delta -2 turns 5 into 3.
        for (int i = fromPosition; i < layoutManagers.size(); i++) {
            ItemLayoutManager layoutManager = layoutManagers.get(i);
            ItemIndex currentIndex = layoutManager.getItemIndex();
            if (currentIndex == null) {
                continue;
            }
            int newStartPosition = currentIndex.getGroupIndex() + delta;
            currentIndex.setGroupIndex(newStartPosition);

            if (layoutManager.getSection() != null
                    && layoutManager.getSection().getParent() != null) {
                layoutManager.getSection().getParent().setStartPosition(newStartPosition);
            }
        }
    }

    public int getItemCount() {
        // Returns 0 if a null list was set through setItemLayoutManagers.
        return layoutManagers == null ? 0 : layoutManagers.size();
    }

    public List<ItemLayoutManager> getItemLayoutManagers() {
        return layoutManagers;
    }

    public void setItemLayoutManagers(List<ItemLayoutManager> correspondingLayoutManagers) {
        layoutManagers = correspondingLayoutManagers;
    }

    /**
     * Returns the first manager whose running count of managers, itself included, exceeds position,
     * skipping missing or zero-count indexes, or null. Each manager holds one item, so for example
     * two sections of 3 items give position 4 the second section's second manager.
     */
    ItemLayoutManager getLayoutManagerAt(int position) {
        int lastItemPosition = 0;
        for (ItemLayoutManager layoutManager : layoutManagers) {
            ItemIndex itemIndex = layoutManager.getItemIndex();
            // Bumped before the null check, so a manager without an index still takes up a
            // position.
            lastItemPosition++;
            if (itemIndex == null) {
                continue;
            }
            if (itemIndex.getItemCount() != 0
                    && position < lastItemPosition) {
                return layoutManager;
            }
        }
        return null;
    }

}
