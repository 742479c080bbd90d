package com.drateno.libs.drateno_libs_adapter;

public final class R {
	private R() {}

    public static final class string {
    	private string() {}
	    public static final int drateno_string_company_name           = 2131034398;
	    public static final int drateno_string_dialog_btn_no          = 2131034399;
	    public static final int drateno_string_dialog_btn_yes         = 2131034400;
	    public static final int drateno_string_dialog_exit_message    = 2131034401;
	    public static final int drateno_string_dialog_tips_wait       = 2131034402;
	    public static final int drateno_string_message_error_login_input_length = 2131034410;
	    public static final int drateno_string_message_not_network = 2131034411;
	    public static final int drateno_string_message_pay_nosms_tocmcc = 2131034412;
	    public static final int drateno_string_message_pay_nosms_tothirdpay = 2131034413;
	    public static final int drateno_string_message_pay_wechat_noinstall = 2131034414;
	}

    public static final class drawable {
    	private drawable() {}

	    public static final int drateno_4_olgame_loading_bg_common = 2130772135;
	    public static final int drateno_4_olgame_loading_common    = 2130772136;
	    public static final int drateno_logo                       = 2130772166;
	    public static final int drateno_sdk_cashier_bg             = 2130772169;
	    public static final int drateno_sdk_cashier_exit           = 2130772170;
	}

    public static final class color {
    	private color() {}

	    public static final int transparent                     = 2131493061;
	    public static final int drateno_cashier_color_text        = 2131493077;
    }

    public static final class style {
    	private style() {}

	    public static final int Theme_Transparent = 2131099929;
	    public static final int dialog            = 2131100026;
	}
}
