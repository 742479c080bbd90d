package com.drateno.drateno.drateno_payment_offline_huawei;

public final class R {

    private R() {
    }

    public static final class style {
        public static final int dialog = 2131100026;
        public static final int Theme_Transparent = 2131099929;

        private style() {
        }
    }

    public static final class string {
        public static final int hms_downloading_loading = 2131034281;
        public static final int hms_download_failure = 2131034278;
        public static final int hms_bindfaildlg_message = 2131034272;

        public static final int app_name = 2131034115;
        public static final int c_buoycircle_install = 2131034192;
        public static final int hms_cancel = 2131034274;
        public static final int hms_retry = 2131034291;
        public static final int drateno_string_message_pay_wechat_noinstall = 2131034414;
        public static final int hms_bindfaildlg_title = 2131034273;
        public static final int hms_download_no_space = 2131034279;
        public static final int hms_download_retry = 2131034280;
        public static final int drateno_string_dialog_btn_yes = 2131034400;
        public static final int c_buoycircle_confirm = 2131034180;
        public static final int hms_update = 2131034292;
        public static final int hms_push_vmall = 2131034290;
        public static final int hms_game_achievement_finish_notice = 2131034282;
        public static final int c_buoycircle_hide_guide_btn_confirm = 2131034187;
        public static final int drateno_string_company_name = 2131034398;
        public static final int drateno_string_message_error_login_input_length = 2131034410;
        public static final int drateno_string_dialog_tips_wait = 2131034402;
        public static final int drateno_string_dialog_btn_no = 2131034399;
        public static final int drateno_string_message_pay_nosms_tocmcc = 2131034412;
        public static final int drateno_string_dialog_exit_message = 2131034401;
        public static final int hms_update_nettype = 2131034296;
        public static final int hms_update_title = 2131034297;
        public static final int drateno_string_message_pay_nosms_tothirdpay = 2131034413;
        public static final int hms_update_continue = 2131034293;
        public static final int c_buoycircle_auto_hide_notice = 2131034176;
        public static final int c_buoycircle_cancel = 2131034177;
        public static final int c_buoycircle_floatwindow_click_fail_toast = 2131034185;
        public static final int c_buoycircle_hide_guide_btn_cancel = 2131034186;
        public static final int c_buoycircle_hide_guide_content_nosensor = 2131034188;
        public static final int c_buoycircle_hide_guide_content_sensor = 2131034189;
        public static final int c_buoycircle_hide_guide_noremind = 2131034190;
        public static final int c_buoycircle_hide_guide_title = 2131034191;
        public static final int hms_abort = 2131034270;
        public static final int hms_abort_message = 2131034271;
        public static final int hms_check_failure = 2131034275;
        public static final int hms_checking = 2131034276;
        public static final int hms_confirm = 2131034277;
        public static final int hms_game_check_update_failed_content = 2131034283;
        public static final int hms_game_check_update_success_content = 2131034284;
        public static final int hms_game_login_notice = 2131034285;
        public static final int hms_install = 2131034286;
        public static final int hms_install_message = 2131034287;
        public static final int hms_push_channel = 2131034288;
        public static final int hms_push_google = 2131034289;
        public static final int hms_update_message = 2131034294;
        public static final int hms_update_message_new = 2131034295;
        public static final int hwid_huawei_login_button_text = 2131034298;
        public static final int push_cat_body = 2131034299;
        public static final int push_cat_head = 2131034300;
        public static final int upsdk_app_dl_installing = 2131034303;
        public static final int upsdk_app_download_info_new = 2131034304;
        public static final int upsdk_app_download_installing = 2131034305;
        public static final int upsdk_app_size = 2131034306;
        public static final int upsdk_app_version = 2131034307;
        public static final int upsdk_appstore_install = 2131034308;
        public static final int upsdk_apptouch_store_url = 2131034309;
        public static final int upsdk_cancel = 2131034310;
        public static final int upsdk_checking_update_prompt = 2131034311;
        public static final int upsdk_choice_update = 2131034312;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131034313;
        public static final int upsdk_detail = 2131034314;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131034315;
        public static final int upsdk_no_available_network_prompt_toast = 2131034316;
        public static final int upsdk_ota_app_name = 2131034317;
        public static final int upsdk_ota_cancel = 2131034318;
        public static final int upsdk_ota_force_cancel_new = 2131034319;
        public static final int upsdk_ota_notify_updatebtn = 2131034320;
        public static final int upsdk_ota_title = 2131034321;
        public static final int upsdk_storage_utils = 2131034322;
        public static final int upsdk_store_url = 2131034323;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131034324;
        public static final int upsdk_third_app_dl_install_failed = 2131034325;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131034326;
        public static final int upsdk_update_check_no_new_version = 2131034327;
        public static final int drateno_string_message_not_network = 2131034411;


        private string() {
        }
    }

    public static final class drawable {
        public static final int drateno_sdk_cashier_bg = 2130772169;
        public static final int hms_game_achievement_finish = 2130772099;
        public static final int drateno_sdk_cashier_exit = 2130772170;
        public static final int c_buoycircle_hide_float_eye_off_gray = 2130772058;
        public static final int c_buoycircle_hide_float_top = 2130772059;
        public static final int c_buoycircle_hide_guide = 2130772060;
        public static final int c_buoycircle_hide_shape = 2130772061;
        public static final int c_buoycircle_hide_shape_red = 2130772062;
        public static final int c_buoycircle_icon = 2130772063;
        public static final int c_buoycircle_icon_normal = 2130772064;
        public static final int c_buoycircle_red_dot = 2130772065;
        public static final int hms_game_achievement_bg_shape = 2130772098;
        public static final int hwid_auth_button_background = 2130772100;
        public static final int hwid_auth_button_normal = 2130772101;
        public static final int hwid_auth_button_round_black = 2130772102;
        public static final int hwid_auth_button_round_normal = 2130772103;
        public static final int hwid_auth_button_round_white = 2130772104;
        public static final int hwid_auth_button_white = 2130772105;
        public static final int upsdk_btn_emphasis_normal_layer = 2130772129;
        public static final int upsdk_cancel_bg = 2130772130;
        public static final int upsdk_cancel_normal = 2130772131;
        public static final int upsdk_cancel_pressed_bg = 2130772132;
        public static final int upsdk_third_download_bg = 2130772133;
        public static final int upsdk_update_all_button = 2130772134;
        public static final int drateno_4_olgame_loading_bg_common = 2130772135;
        public static final int drateno_4_olgame_loading_common = 2130772136;
        public static final int drateno_logo = 2130772166;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action = 2130837530;
        public static final int third_app_dl_progress_text = 2130837788;
        public static final int achievement_finish_text = 2130837528;
        public static final int achievemnet_notice_view = 2130837529;
        public static final int allsize_textview = 2130837566;
        public static final int appsize_textview = 2130837571;
        public static final int cancel_bg = 2130837581;
        public static final int cancel_imageview = 2130837582;
        public static final int content_layout = 2130837605;
        public static final int content_textview = 2130837606;
        public static final int divider = 2130837612;
        public static final int download_info_progress = 2130837613;
        public static final int enable_service_text = 2130837615;
        public static final int game_id_buoy_hide_guide_checklayout = 2130837623;
        public static final int game_id_buoy_hide_guide_gif = 2130837624;
        public static final int game_id_buoy_hide_guide_remind = 2130837625;
        public static final int game_id_buoy_hide_guide_text = 2130837626;
        public static final int game_id_buoy_hide_notice_bg = 2130837627;
        public static final int game_id_buoy_hide_notice_view = 2130837628;
        public static final int half_hide_small_icon = 2130837630;
        public static final int hms_message_text = 2130837683;
        public static final int hms_progress_bar = 2130837684;
        public static final int hms_progress_text = 2130837685;
        public static final int hwid_button_theme_full_title = 2130837688;
        public static final int hwid_button_theme_no_title = 2130837689;
        public static final int hwid_color_policy_black = 2130837690;
        public static final int hwid_color_policy_blue = 2130837691;
        public static final int hwid_color_policy_gray = 2130837692;
        public static final int hwid_color_policy_red = 2130837693;
        public static final int hwid_color_policy_white = 2130837694;
        public static final int hwid_color_policy_white_with_border = 2130837695;
        public static final int hwid_corner_radius_large = 2130837696;
        public static final int hwid_corner_radius_medium = 2130837697;
        public static final int hwid_corner_radius_small = 2130837698;
        public static final int login_notice_view = 2130837712;
        public static final int name_layout = 2130837720;
        public static final int name_textview = 2130837721;
        public static final int rl_top_notice = 2130837741;
        public static final int scroll_layout = 2130837746;
        public static final int size_layout = 2130837765;
        public static final int small_icon = 2130837766;
        public static final int small_window_layout = 2130837767;
        public static final int third_app_dl_progressbar = 2130837789;
        public static final int third_app_warn_text = 2130837790;
        public static final int top_notice_bg = 2130837797;
        public static final int top_notice_text = 2130837798;
        public static final int version_layout = 2130837802;
        public static final int version_textview = 2130837803;

        private id() {
        }

    }

    public static final class dimen {
        public static final int upsdk_margin_l = 2131558613;
        public static final int upsdk_margin_m = 2131558614;
        public static final int upsdk_margin_xs = 2131558615;
        public static final int upsdk_master_body_2 = 2131558616;
        public static final int upsdk_master_subtitle = 2131558617;
        private dimen() {
        }
    }

    public static final class color {
        public static final int upsdk_category_button_select_pressed = 2131493063;
        public static final int transparent = 2131493061;
        public static final int upsdk_white = 2131493067;
        public static final int drateno_cashier_color_text = 2131493077;
        public static final int emui_color_gray_1 = 2131492914;
        public static final int emui_color_gray_10 = 2131492915;
        public static final int emui_color_gray_7 = 2131492916;
        public static final int hwid_auth_button_color_black = 2131493013;
        public static final int hwid_auth_button_color_blue = 2131493014;
        public static final int hwid_auth_button_color_border = 2131493015;
        public static final int hwid_auth_button_color_gray = 2131493016;
        public static final int hwid_auth_button_color_red = 2131493017;
        public static final int hwid_auth_button_color_text_black = 2131493018;
        public static final int hwid_auth_button_color_text_white = 2131493019;
        public static final int hwid_auth_button_color_white = 2131493020;
        public static final int upsdk_blue_text_007dff = 2131493062;
        public static final int upsdk_color_gray_1 = 2131493064;
        public static final int upsdk_color_gray_10 = 2131493065;
        public static final int upsdk_color_gray_7 = 2131493066;


        private color() {
        }
    }

    public static final class styleable {
        public static final int HuaweiIdAuthButton_hwid_button_theme = 0;
        public static final int HuaweiIdAuthButton_hwid_color_policy = 1;
        public static final int HuaweiIdAuthButton_hwid_corner_radius = 2;
        public static final int[] HuaweiIdAuthButton = {2131361937, 2131361938, 2131361939};

        private styleable() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2130903071;
        public static final int c_buoycircle_hide_guide_dialog = 2130903074;
        public static final int c_buoycircle_hide_notice = 2130903075;
        public static final int c_buoycircle_window_small = 2130903076;
        public static final int hms_download_progress = 2130903100;
        public static final int hms_game_achievement_finish = 2130903101;
        public static final int hms_game_top_async_login = 2130903102;
        public static final int huawei_pay_waiting = 2130903103;
        public static final int upsdk_app_dl_progress_dialog = 2130903114;
        public static final int upsdk_ota_update_view = 2130903115;

        private layout() {
        }
    }

    public static final class attr {
        public static final int hwid_button_theme = 2131361937;
        public static final int hwid_color_policy = 2131361938;
        public static final int hwid_corner_radius = 2131361939;

        private attr() {
        }
    }

}
