package com.mpaas.nebula.adapter.build;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int H5_AU_COLOR_SEARCH_INPUT_HINT = 2131099710;
        public static final int H5_AU_COLOR_SEARCH_INPUT_ICON = 2131099711;
        public static final int h5_web_loading_default_bg = 2131100268;
        public static final int h5_web_loading_dot_dark = 2131100269;
        public static final int h5_web_loading_dot_dark_new = 2131100270;
        public static final int h5_web_loading_dot_light = 2131100271;
        public static final int h5_web_loading_dot_light_new = 2131100272;
        public static final int h5_web_loading_text = 2131100273;
        public static final int mpadapter_UIControlStateHighlighted = 2131100390;
        public static final int mpadapter_black = 2131100391;
        public static final int mpadapter_gray = 2131100392;

        private color() {
        }
    }

    public static final class dimen {
        public static final int h5_loading_back_button_width = 2131165841;
        public static final int h5_loading_divider_height = 2131165845;
        public static final int h5_loading_divider_width = 2131165846;
        public static final int h5_loading_dot_margin = 2131165847;
        public static final int h5_loading_dot_margin_center = 2131165848;
        public static final int h5_loading_dot_margin_top = 2131165849;
        public static final int h5_loading_dot_margin_top_new = 2131165850;
        public static final int h5_loading_dot_size = 2131165851;
        public static final int h5_loading_icon_margin_top = 2131165852;
        public static final int h5_loading_icon_size = 2131165853;
        public static final int h5_loading_title_height = 2131165854;
        public static final int h5_loading_title_margin_left = 2131165855;
        public static final int h5_loading_title_margin_top = 2131165856;
        public static final int h5_loading_title_margin_top_new = 2131165857;
        public static final int h5_loading_title_width = 2131165858;
        public static final int h5_loading_titlebar_height = 2131165859;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int default_nebulaadapter_loading_icon = 2131231221;
        public static final int h5_title_bar_back_btn = 2131231368;
        public static final int h5_title_bar_back_btn_press = 2131231370;
        public static final int mp_nebula_adapter_h5_title_bar_back_btn_bg_selector = 2131231871;
        public static final int mp_nebula_adapter_h5_title_bar_back_btn_selector = 2131231872;
        public static final int mpaas_default_title_back = 2131231874;
        public static final int mpaas_default_title_close = 2131231875;
        public static final int mpadapter_btn_keyboard_key = 2131231876;
        public static final int mpadapter_ic_ime_delete = 2131231877;
        public static final int mpadapter_iconfont_enter = 2131231878;

        private drawable() {
        }
    }

    public static final class id {
        public static final int h5_bt_image = 2131362823;
        public static final int h5_bt_image1 = 2131362824;
        public static final int h5_bt_options = 2131362825;
        public static final int h5_bt_options1 = 2131362826;
        public static final int h5_bt_text = 2131362827;
        public static final int h5_bt_text1 = 2131362828;
        public static final int h5_h_divider_intitle = 2131362862;
        public static final int h5_ll_title = 2131362873;
        public static final int h5_nav_close = 2131362893;
        public static final int h5_nav_options = 2131362898;
        public static final int h5_nav_options1 = 2131362899;
        public static final int h5_rl_title = 2131362911;
        public static final int h5_rl_title_bar = 2131362912;
        public static final int h5_status_bar_adjust_view = 2131362919;
        public static final int h5_title_bar = 2131362927;
        public static final int h5_title_bar_layout = 2131362928;
        public static final int h5_tv_nav_back = 2131362931;
        public static final int h5_tv_subtitle = 2131362936;
        public static final int h5_tv_title = 2131362937;
        public static final int h5_tv_title_img = 2131362938;
        public static final int h5_v_divider = 2131362939;
        public static final int keyboard_layout = 2131363306;
        public static final int keyboard_view = 2131363307;
        public static final int my_longclickdialog_itemtxt = 2131363717;

        private id() {
        }
    }

    public static final class layout {
        public static final int mp_nebula_adapter_h5_keyboard = 2131559196;
        public static final int mpaas_default_title_bar = 2131559202;

        private layout() {
        }
    }

    public static final class string {
        public static final int add_favorites_failed = 2131886154;
        public static final int add_favorites_success = 2131886155;
        public static final int cancel = 2131886914;
        public static final int canceldownload = 2131886921;
        public static final int dec_qrcode = 2131887015;
        public static final int download = 2131887056;
        public static final int downloadfail = 2131887068;
        public static final int downloading = 2131887069;
        public static final int downloadsuccess = 2131887070;
        public static final int favoriteurl = 2131887211;
        public static final int getcontact_failed_auth = 2131887285;
        public static final int h5_app_update_data = 2131887312;
        public static final int h5_biz_cannot_find_service = 2131887314;
        public static final int h5_biz_cannot_save_result = 2131887315;
        public static final int h5_biz_no_permission = 2131887316;
        public static final int h5_biz_service_already_started = 2131887317;
        public static final int h5_cancel = 2131887323;
        public static final int h5_choose_album = 2131887325;
        public static final int h5_download_warn = 2131887340;
        public static final int h5_download_warn_not_wifi = 2131887341;
        public static final int h5_download_warn_title = 2131887342;
        public static final int h5_error_app_msg = 2131887346;
        public static final int h5_error_getAppInfo = 2131887347;
        public static final int h5_error_message = 2131887348;
        public static final int h5_file_notFound = 2131887359;
        public static final int h5_list_empty = 2131887367;
        public static final int h5_no_right = 2131887404;
        public static final int h5_no_right_invoke = 2131887405;
        public static final int h5_photo = 2131887409;
        public static final int h5_provider = 2131887410;
        public static final int h5_shareurl = 2131887432;
        public static final int h5_update_again = 2131887444;
        public static final int h5_update_fail = 2131887445;
        public static final int h5_update_loading = 2131887446;
        public static final int h5_upload_file = 2131887447;
        public static final int h5_video = 2131887449;
        public static final int inputsafe = 2131887649;
        public static final int invalidparam = 2131887724;
        public static final int locate_failed = 2131887893;
        public static final int locate_failed_auth = 2131887894;
        public static final int locate_failed_gps = 2131887895;
        public static final int locate_net_error = 2131887897;
        public static final int locate_timeout = 2131887898;
        public static final int locationmsg = 2131887901;
        public static final int locationnegbtn = 2131887902;
        public static final int locationposbtn = 2131887903;
        public static final int logoutfail = 2131887928;
        public static final int long_string_error = 2131887932;
        public static final int lossparam = 2131887934;
        public static final int nav_share = 2131888104;
        public static final int networkbusi = 2131888125;
        public static final int norightinvoke = 2131888180;
        public static final int not_get_value = 2131888188;
        public static final int notagreeuseloc = 2131888191;
        public static final int ok = 2131888200;
        public static final int ppdownload = 2131888375;
        public static final int registerfail = 2131888465;
        public static final int rpc_exception = 2131888508;
        public static final int rpc_exception_message = 2131888509;
        public static final int save_failed = 2131888514;
        public static final int save_image_failed = 2131888515;
        public static final int save_image_to = 2131888516;
        public static final int save_to_phone = 2131888518;
        public static final int send_to_contact = 2131888566;
        public static final int send_to_favorites = 2131888567;
        public static final int startdownload = 2131888808;
        public static final int syncupfail = 2131888843;
        public static final int whetherdownload = 2131889048;
        public static final int wifidownload = 2131889058;

        private string() {
        }
    }

    public static final class style {
        public static final int mp_nebula_adapter_TransparentNoAnimationTheme = 2131952684;
        public static final int mp_nebula_adapter_h5noTitleTransBgDialogStyle = 2131952685;

        private style() {
        }
    }

    public static final class xml {
        public static final int mpadapter_h5_input_num = 2132148228;

        private xml() {
        }
    }
}
