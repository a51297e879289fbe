package com.ralrobex.component.comp.parser;

/**
 * Type and style names for the detail-info component, which NewsSectionParserHelper joins into
 * lookup keys.
 */
public interface CompConstants {
    String LOCAL_DETAIL_INFO = "LOCAL_DETAIL_INFO";

    String LOCAL_DETAIL_INFO_01 = "local_detail_info_01";
    String LOCAL_DETAIL_INFO_02 = "local_detail_info_02";
    String LOCAL_DETAIL_INFO_03 = "local_detail_info_03";
    String LOCAL_DETAIL_INFO_04 = "local_detail_info_04";
}
