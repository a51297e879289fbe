/*
 * A parser whose section and layout tables are copies of NewsSectionParserHelper's maps, taken at
 * construction, and whose errors are logged under its own tag.
 */
package com.ralrobex.component.comp.parser;

public class ChannelSectionParser extends AbsSectionParser {
    private static final String TAG = "ChannelSectionParser";

    public ChannelSectionParser() {
        sections.putAll(NewsSectionParserHelper.SECTION_TYPE_MAP);
        layoutManagers.putAll(NewsSectionParserHelper.LAYOUT_MANGER_MAP);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
