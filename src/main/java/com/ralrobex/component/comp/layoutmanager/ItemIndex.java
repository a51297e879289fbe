/*
 * Holds where one item sits: a group value, a section value, an item count and a position within
 * its section. Both constructors set group, section and count, so the -1 defaults are always
 * replaced; only the four-argument form sets positionInSection, which otherwise stays 0.
 */
package com.ralrobex.component.comp.layoutmanager;

public class ItemIndex {
    private int groupIndex = -1;
    private int sectionIndex = -1;
    private int itemCount = -1;
    private int positionInSection;

    public ItemIndex(int groupIndex, int sectionIndex, int itemCount) {
        this.groupIndex = groupIndex;
        this.sectionIndex = sectionIndex;
        this.itemCount = itemCount;
    }

    public ItemIndex(int groupIndex, int sectionIndex, int positionInSection, int itemCount) {
        this.groupIndex = groupIndex;
        this.sectionIndex = sectionIndex;
        this.itemCount = itemCount;

        this.positionInSection = positionInSection;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Sum of the three fields, for example group 3, section 1, count 4 gives 8.
     */
    public int getLastItemPosition() {
        return groupIndex + sectionIndex + itemCount;
    }

    /**
     * Returns the position fixed at construction; the argument is not used.
     */
    public int getPositionInSection(int position) {
        return positionInSection;
    }
}
