package com.drateno.sdk.share;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int drateno_sdk_share_icon_facebook = 2130772178;
        public static final int drateno_sdk_share_icon_instagram = 2130772179;
        public static final int drateno_sdk_share_icon_qq = 2130772180;
        public static final int drateno_sdk_share_icon_qzon = 2130772181;
        public static final int drateno_sdk_share_icon_sinaweibo = 2130772182;
        public static final int drateno_sdk_share_icon_twitter = 2130772183;
        public static final int drateno_sdk_share_icon_wechat = 2130772184;
        public static final int drateno_sdk_share_icon_wechatmoments = 2130772185;

        private drawable() {
        }
    }

    public static final class string {
        public static final int alert_fb = 2131034171;
        public static final int alert_uninstalled = 2131034172;
        public static final int drateno_sharefailure = 2131034328;

        private string() {
        }
    }

    public static final class xml {
        public static final int drateno_provider_paths = 2131165187;

        private xml() {
        }
    }
}
