/*
 * Models one group of a page: the sections built from a GroupBean's comps, plus a link to the
 * owning AbsPage. The page's section parser turns each CompBean into a section, so that parser
 * must be set before parseData runs, including the run inside the GroupBean constructor. Removals
 * edit the section list and then ask the page's presenter to refresh, so the page needs a
 * presenter.
 */
package com.ralrobex.component.comp.layoutdata;

import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.OperateBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbsGroup extends AbsLayout {

    /**
     * 所有的资源块数据
     */
    private List<AbsSection> sections;

    /**
     * 所属的页面
     */
    private AbsPage parent;

    /**
     * 解析出来的section的起始位置
     */
    private int startPosition;
    private int position;


    public AbsGroup(GroupBean groupBean, AbsPage parent) {
        this(parent);
        setId(groupBean.getId());
        parseData(groupBean);
    }

    /**
     * Sets only the id; sections stay empty until parseData is called.
     */
    public AbsGroup(String groupBeanId, AbsPage parent) {
        this(parent);
        setId(groupBeanId);
    }

    public AbsGroup(AbsPage parent) {
        this.parent = parent;
    }


    /**
     * The caller chooses the type in this unchecked cast; asking for the wrong AbsPage subtype
     * fails with ClassCastException at the call site.
     */
    public <T extends AbsPage> T getParent() {
        return (T) parent;
    }

    public void setParent(AbsPage parent) {
        this.parent = parent;
    }

    @Override
    public ILayoutPresenter getLayoutPresenter() {
        return getParent().getLayoutPresenter();
    }

    public void parseData(GroupBean groupBean) {
        // Clearing first makes a reparse replace the sections; null comps leave the group empty.
        getSections().clear();
        if (groupBean.getComps() == null) {
            return;
        }
        for (CompBean componentBean : groupBean.getComps()) {
            if (componentBean == null) {
                continue;
            }
            List<OperateBean> operateList = componentBean.getOperateList();
            if (operateList == null || operateList.size() == 0) {
                continue;
            }
            // Without a page or parser, every comp is skipped, so the group silently ends with no
            // sections.
            if (getParent() == null || getParent().getSectionParser() == null) {
                continue;
            }
            AbsSection section = getParent().getSectionParser().parseSection(this, componentBean);
            if (section != null) {
                section.setCompBean(componentBean);
                getSections().add(section);
            }
        }
    }

    public void removeSection(int position) {
        // Reads the field directly, so the list must already exist and position must be in range.
        sections.remove(position);
        getLayoutPresenter().onRefreshPageSuccess();
    }

    public void removeSectionsByType(String compType) {
        Iterator<AbsSection> iterator = getSections().iterator();
        while (iterator.hasNext()) {
            AbsSection section = iterator.next();
            // compType must not be null. Removing through the iterator avoids
            // ConcurrentModificationException, and the refresh fires even when nothing matched.
            if (compType.equals(section.getCompType())) {
                iterator.remove();
            }
        }
        getLayoutPresenter().onRefreshPageSuccess();
    }

    public List<AbsSection> getSections() {
        if (sections == null) {
            sections = new ArrayList<>();
        }
        return sections;
    }

    public void setSections(List<AbsSection> sections) {
        this.sections = sections;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }
}
