/*
 * Base model of one section: it records its CompBean, parent group, type, style, a typed item list
 * and typed section data. Subclasses fill the CompBean's original items in parseData, and
 * parsePartialData then rebuilds the CompBean's display list from those originals, capped by the
 * display count. The item type T is read by reflection from the subclass's generic superclass to
 * create or cast items, and the presenter is reached through the parent group and page.
 */
package com.ralrobex.component.comp.layoutdata;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;
import com.calnolor.wheat.ability.tools.ArrayUtils;
import com.calnolor.wheat.ability.tools.CastUtils;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsSection<T extends ItemBean, F extends SectionBean> extends AbsLayout {
    /**
     * record current compbean
     */
    protected CompBean mCompBean;
    /**
     * section所属资源块
     */
    protected AbsGroup parent;
    /**
     * section资源块的类型
     */
    private String compType;
    /**
     * section资源块风格
     */
    private String compStyle;
    /**
     * section资源块数据项
     */
    private List<T> items = new ArrayList<>();
    /**
     * section资源块数据
     */
    private F sectionData;

    private int position;


    public AbsSection(AbsGroup parent, String compType, String compStyle) {
        this.parent = parent;
        this.compType = compType;
        this.compStyle = compStyle;
    }



    /**
     * Takes type and style from the CompBean and keeps it; the other constructor leaves mCompBean
     * null until setCompBean is called.
     */
    public AbsSection(AbsGroup parent, CompBean compBean) {
        this.parent = parent;
        this.compType = compBean.getCompType();
        this.compStyle = compBean.getCompStyle();
        mCompBean = compBean;
    }



    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Deprecated
    public void parsePartialData(String respJsonData) {
        resetDisplayList(mCompBean);
    }

    /**
     * Needs a non-null mCompBean. parseData must fill the originals first, because
     * resetDisplayList reads only them.
     */
    public void parsePartialData() {
        parseData();

        resetDisplayList(mCompBean);
    }

    public void resetDisplayList(CompBean compBean) {
        int displayCount = compBean.getDisplayCount();

        int itemSize = ArrayUtils.getListSize(compBean.getOriginalItemBeans());

        Logger.t(getLogTag()).d("resetDisplayList displayCount " + displayCount);
        Logger.t(getLogTag()).d("resetDisplayList itemSize " + itemSize);

        // With no originals, the display list is left exactly as it was.
        if (itemSize <= 0) {
            return;
        }
        List<ItemBean> resetList = new ArrayList<>();

        List<ItemBean> originalItemBeans = compBean.getOriginalItemBeans();

        // Truncates only when displayCount is positive and smaller. With 10 originals and
        // displayCount 4, this takes ArrayUtils.getSubList(originals, 0, 4); with displayCount 0,
        // or 10 or more, all 10 are copied.
        if (itemSize > displayCount && displayCount > 0) {
            originalItemBeans = ArrayUtils.getSubList(originalItemBeans, 0, displayCount);
        }

        // A new list is installed each time, so display items never accumulate across refreshes.
        compBean.setDisplayItemBeans(new ArrayList<>());

        for (ItemBean itemBean : originalItemBeans) {
            compBean.getDisplayItemBeans().add(itemBean);
        }

    }

    public abstract String getLogTag();

    /**
     * 解析数据
     */
    @Deprecated
    protected abstract void parseData(String respJsonData);


    protected abstract void parseData();

    /**
     * 是否加载局部刷新数据？
     */
    @Deprecated
    public boolean isRequestPartialData() {
        return true;
    }

    public abstract Class<T> getDataClazz();

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {

        this.items = items;
    }

    public CompBean getCompBean() {
        return mCompBean;
    }

    public void setCompBean(CompBean mCompBean) {
        this.mCompBean = mCompBean;
    }

    @Override
    public ILayoutPresenter getLayoutPresenter() {
        return getParent().getLayoutPresenter();
    }

    /**
     * Null or empty input keeps the current items rather than clearing them. Otherwise items are
     * replaced in place, so a list passed to setItems is modified.
     */
    public final void parseData(List<T> datas) {
        if (ArrayUtils.isEmpty(datas)) {
            return;
        }
        items.clear();
        items.addAll(datas);
    }

    public T getItemData(int position) {
        return (T) ArrayUtils.getListElement(getItems(), position);
    }

    /**
     * Returns null when there is no CompBean or no originals. Otherwise List.get on the originals,
     * which throws for an out-of-range position, is cast to the first type argument of the direct
     * generic superclass, e.g. CardBean for SeparateLoadProgrammeSection.
     */
    protected T getOriginalItemData(int position) {
        if (mCompBean == null || ArrayUtils.isEmpty(mCompBean.getOriginalItemBeans())) {
            return null;
        }


        return (T) CastUtils.cast((ItemBean) mCompBean.getOriginalItemBeans().get(position),
                (Class) ((ParameterizedType) (this.getClass().getGenericSuperclass()))
                        .getActualTypeArguments()[0]);

    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompStyle() {
        return compStyle;
    }

    public void setCompStyle(String compStyle) {
        this.compStyle = compStyle;
    }

    public F getSectionData() {
        return sectionData;
    }

    public void setSectionData(F sectionData) {
        this.sectionData = sectionData;
    }

    public AbsGroup getParent() {
        return parent;
    }

    public void setParent(AbsGroup parent) {
        this.parent = parent;
    }

    /**
     * 当前资源块是否无需请求即显示
     *
     * @return 显示与否
     */
    @Deprecated
    protected boolean isDisplayWithoutRequest() {
        return false;
    }


    public void setupOrNotSection() {
        Logger.t(getLogTag()).d("setupOrNotSection");
    }



    /**
     * Creates a T through its no-argument constructor, with T resolved as in getOriginalItemData.
     * Access or instantiation failures are logged and give null, which callers must allow for.
     */
    protected T newItemBean() {
        ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
        if (pt == null) {
            return null;
        }
        Class<T> classForAdapter = (Class<T>) pt.getActualTypeArguments()[0];

        T result = null;
        try {
            result = classForAdapter.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            Logger.t(getLogTag()).e("newItemBean, Exception: " + e.getMessage());
        }
        return result;
    }
}
