/*
 * Holds a hot search word: title, entry text, an id, a numeric heat index and separate display
 * text for that index.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class SearchHotWordsBean extends BaseBean {

    private String title;
    private String entry;
    /**
     * A long for the raw index. hotIndexDisplay is separate text, and nothing here keeps the two
     * in step.
     */
    private long hotIndex;
    private Integer id;
    private String hotIndexDisplay;

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public long getHotIndex() {
        return hotIndex;
    }

    public void setHotIndex(long hotIndex) {
        this.hotIndex = hotIndex;
    }


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getHotIndexDisplay() {
        return hotIndexDisplay;
    }

    public void setHotIndexDisplay(String hotIndexDisplay) {
        this.hotIndexDisplay = hotIndexDisplay;
    }

    /**
     * title has a getter but no setter, so no code in this class assigns it.
     */
    public String getTitle() {
        return title;
    }
}
