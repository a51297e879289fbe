/*
 * Top of the layout tree. A page owns its groups, an optional special group and its Fragment,
 * together with the section parser and the layout presenter that groups and sections reach through
 * their parents. The parser must be set before groups parse data, and a presenter must be set
 * before any removal that triggers a refresh; removeLayoutPresenter clears it.
 */
package com.ralrobex.component.comp.layoutdata;

import androidx.fragment.app.Fragment;

import com.ralrobex.component.comp.parser.AbsSectionParser;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsPage extends AbsLayout {

    /**
     * parser.
     */
    private AbsSectionParser sectionParser;
    /**
     * presenter.
     */
    private ILayoutPresenter layoutPresenter;
    /**
     * 每个资源块的数据
     */
    private List<AbsGroup> groups;

    private AbsGroup specialGroup;

    /**
     * 页面的Fragment
     */
    private Fragment fragment;

    public AbsSectionParser getSectionParser() {
        return sectionParser;
    }

    public void setSectionParser(AbsSectionParser sectionParser) {
        this.sectionParser = sectionParser;
    }

    @Override
    public ILayoutPresenter getLayoutPresenter() {
        return layoutPresenter;
    }

    public void setLayoutPresenter(ILayoutPresenter layoutPresenter) {
        this.layoutPresenter = layoutPresenter;
    }

    public void removeLayoutPresenter() {
        layoutPresenter = null;
    }


    public void removeGroup(int position) {
        // Uses the field, so groups must exist and position must be in range; the presenter is
        // notified afterwards.
        groups.remove(position);
        getLayoutPresenter().onRefreshPageSuccess();

    }

    public List<AbsGroup> getGroups() {
        // Created lazily, so callers never get null.
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    public void setGroups(List<AbsGroup> groups) {
        this.groups = groups;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public AbsGroup getSpecialGroup() {
        return specialGroup;
    }

    public void setSpecialGroup(AbsGroup specialGroup) {
        this.specialGroup = specialGroup;
    }
}
