package com.ralrobex.sensorsdata;

@SuppressWarnings("unused")
public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int sensors_analytics_debug_mode_cancel = 2131364208;
        public static final int sensors_analytics_debug_mode_message = 2131364209;
        public static final int sensors_analytics_debug_mode_only = 2131364210;
        public static final int sensors_analytics_debug_mode_title = 2131364211;
        public static final int sensors_analytics_debug_mode_track = 2131364212;
        public static final int sensors_analytics_loading = 2131364213;
        public static final int sensors_analytics_pairing_code = 2131364214;
        public static final int sensors_analytics_rotate_layout = 2131364215;
        public static final int sensors_analytics_tag_view_activity = 2131364216;
        public static final int sensors_analytics_tag_view_fragment_name = 2131364217;
        public static final int sensors_analytics_tag_view_fragment_name2 = 2131364218;
        public static final int sensors_analytics_tag_view_id = 2131364219;
        public static final int sensors_analytics_tag_view_ignored = 2131364220;
        public static final int sensors_analytics_tag_view_keyboard = 2131364221;
        public static final int sensors_analytics_tag_view_onclick_timestamp = 2131364222;
        public static final int sensors_analytics_tag_view_properties = 2131364223;
        public static final int sensors_analytics_tag_view_rn_key = 2131364224;
        public static final int sensors_analytics_tag_view_value = 2131364225;
        public static final int sensors_analytics_tag_view_webview = 2131364226;
        public static final int sensors_analytics_tag_view_webview_visual = 2131364227;
        public static final int sensors_analytics_verification_code_title = 2131364228;
        public static final int sensorsdata_analytics_loading_image1 = 2131364229;
        public static final int sensorsdata_analytics_loading_image2 = 2131364230;
        public static final int sensorsdata_analytics_loading_image3 = 2131364231;
        public static final int sensorsdata_analytics_loading_image4 = 2131364232;
    }

    public static final class layout {
        private layout() {
        }

        public static final int sensors_analytics_debug_mode_dialog_content = 2131559292;
        public static final int sensors_analytics_dialog_loading = 2131559293;
        public static final int sensors_analytics_verification_code = 2131559294;
    }

    public static final class string {
        private string() {
        }

        public static final int sensors_analytics_ad_channel = 2131888569;
        public static final int sensors_analytics_ad_create_link_callback_missing = 2131888570;
        public static final int sensors_analytics_ad_create_link_channel_name_missing = 2131888571;
        public static final int sensors_analytics_ad_create_link_common_redirect_url_missing = 2131888572;
        public static final int sensors_analytics_ad_create_link_custom_url_error = 2131888573;
        public static final int sensors_analytics_ad_create_link_no_network = 2131888574;
        public static final int sensors_analytics_ad_create_link_response_data_error = 2131888575;
        public static final int sensors_analytics_ad_create_link_success = 2131888576;
        public static final int sensors_analytics_ad_create_link_template_id_missing = 2131888577;
        public static final int sensors_analytics_ad_create_link_token_missing = 2131888578;
        public static final int sensors_analytics_ad_dialog_activate = 2131888579;
        public static final int sensors_analytics_ad_dialog_cancel = 2131888580;
        public static final int sensors_analytics_ad_dialog_content = 2131888581;
        public static final int sensors_analytics_ad_dialog_ok = 2131888582;
        public static final int sensors_analytics_ad_dialog_starting = 2131888583;
        public static final int sensors_analytics_ad_dialog_title = 2131888584;
        public static final int sensors_analytics_ad_error_debug_fail_content = 2131888585;
        public static final int sensors_analytics_ad_error_debug_fail_title = 2131888586;
        public static final int sensors_analytics_ad_error_network = 2131888587;
        public static final int sensors_analytics_ad_error_project = 2131888588;
        public static final int sensors_analytics_ad_error_request = 2131888589;
        public static final int sensors_analytics_ad_error_retry = 2131888590;
        public static final int sensors_analytics_ad_error_url = 2131888591;
        public static final int sensors_analytics_ad_error_whitelist = 2131888592;
        public static final int sensors_analytics_ad_listener = 2131888593;
        public static final int sensors_analytics_ad_whitelist_platform_error = 2131888594;
        public static final int sensors_analytics_ad_whitelist_project_error = 2131888595;
        public static final int sensors_analytics_ad_whitelist_request_falied = 2131888596;
        public static final int sensors_analytics_ad_whitelist_request_success = 2131888597;
        public static final int sensors_analytics_carrier = 2131888598;
        public static final int sensors_analytics_carrier1 = 2131888599;
        public static final int sensors_analytics_carrier2 = 2131888600;
        public static final int sensors_analytics_carrier_mobile = 2131888601;
        public static final int sensors_analytics_carrier_satellite = 2131888602;
        public static final int sensors_analytics_carrier_telecom = 2131888603;
        public static final int sensors_analytics_carrier_tietong = 2131888604;
        public static final int sensors_analytics_carrier_unicom = 2131888605;
        public static final int sensors_analytics_carrier_unknown = 2131888606;
        public static final int sensors_analytics_common_cancel = 2131888607;
        public static final int sensors_analytics_common_continue = 2131888608;
        public static final int sensors_analytics_common_no = 2131888609;
        public static final int sensors_analytics_common_ok = 2131888610;
        public static final int sensors_analytics_common_title = 2131888611;
        public static final int sensors_analytics_debug_and_track = 2131888612;
        public static final int sensors_analytics_debug_name_default = 2131888613;
        public static final int sensors_analytics_debug_name_only = 2131888614;
        public static final int sensors_analytics_debug_name_track = 2131888615;
        public static final int sensors_analytics_debug_only = 2131888616;
        public static final int sensors_analytics_debug_tip_off = 2131888617;
        public static final int sensors_analytics_debug_tip_only = 2131888618;
        public static final int sensors_analytics_debug_tip_track = 2131888619;
        public static final int sensors_analytics_debug_view_title = 2131888620;
        public static final int sensors_analytics_encrypt_disable = 2131888621;
        public static final int sensors_analytics_encrypt_fail = 2131888622;
        public static final int sensors_analytics_encrypt_key_null = 2131888623;
        public static final int sensors_analytics_encrypt_pass = 2131888624;
        public static final int sensors_analytics_encrypt_verify_fail_type = 2131888625;
        public static final int sensors_analytics_encrypt_verify_fail_version = 2131888626;
        public static final int sensors_analytics_heatmap = 2131888627;
        public static final int sensors_analytics_heatmap_dialog_error = 2131888628;
        public static final int sensors_analytics_heatmap_mobile_name = 2131888629;
        public static final int sensors_analytics_heatmap_network_fail = 2131888630;
        public static final int sensors_analytics_heatmap_sdk_fail = 2131888631;
        public static final int sensors_analytics_heatmap_wifi_name = 2131888632;
        public static final int sensors_analytics_popwindow_fail = 2131888633;
        public static final int sensors_analytics_remote_config = 2131888634;
        public static final int sensors_analytics_remote_fail = 2131888635;
        public static final int sensors_analytics_remote_other_error = 2131888636;
        public static final int sensors_analytics_remote_succeed = 2131888637;
        public static final int sensors_analytics_remote_tip_error_appid = 2131888638;
        public static final int sensors_analytics_remote_tip_error_disable_network = 2131888639;
        public static final int sensors_analytics_remote_tip_error_disable_remote = 2131888640;
        public static final int sensors_analytics_remote_tip_error_network = 2131888641;
        public static final int sensors_analytics_remote_tip_error_os = 2131888642;
        public static final int sensors_analytics_remote_tip_error_project = 2131888643;
        public static final int sensors_analytics_remote_tip_error_qrcode = 2131888644;
        public static final int sensors_analytics_remote_version_error = 2131888645;
        public static final int sensors_analytics_remote_version_tip = 2131888646;
        public static final int sensors_analytics_visual = 2131888647;
        public static final int sensors_analytics_visual_appid_error = 2131888648;
        public static final int sensors_analytics_visual_cache_error = 2131888649;
        public static final int sensors_analytics_visual_cache_no_property_error = 2131888650;
        public static final int sensors_analytics_visual_code_loading = 2131888651;
        public static final int sensors_analytics_visual_code_title = 2131888652;
        public static final int sensors_analytics_visual_config_error = 2131888653;
        public static final int sensors_analytics_visual_dialog_error = 2131888654;
        public static final int sensors_analytics_visual_event_error = 2131888655;
        public static final int sensors_analytics_visual_getProperty_error = 2131888656;
        public static final int sensors_analytics_visual_mobile_name = 2131888657;
        public static final int sensors_analytics_visual_network_fail = 2131888658;
        public static final int sensors_analytics_visual_other_error = 2131888659;
        public static final int sensors_analytics_visual_parseProperty_error = 2131888660;
        public static final int sensors_analytics_visual_property_error = 2131888661;
        public static final int sensors_analytics_visual_property_switch_error = 2131888662;
        public static final int sensors_analytics_visual_regex_error = 2131888663;
        public static final int sensors_analytics_visual_sa_flutter_error = 2131888664;
        public static final int sensors_analytics_visual_sa_h5 = 2131888665;
        public static final int sensors_analytics_visual_sa_h5_error = 2131888666;
        public static final int sensors_analytics_visual_sa_h5_error_link = 2131888667;
        public static final int sensors_analytics_visual_sdk_fail = 2131888668;
        public static final int sensors_analytics_visual_switch_error = 2131888669;
        public static final int sensors_analytics_visual_wifi_name = 2131888670;
    }
}
