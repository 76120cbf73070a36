package com.google.android.gms.base;

public final class R {

    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f070089;
        public static final int common_google_signin_btn_icon_dark = 0x7f07008a;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f07008b;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f07008c;
        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f07008d;
        public static final int common_google_signin_btn_icon_disabled = 0x7f07008e;
        public static final int common_google_signin_btn_icon_light = 0x7f07008f;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f070090;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f070091;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f070092;
        public static final int common_google_signin_btn_text_dark = 0x7f070093;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f070094;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f070095;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f070096;
        public static final int common_google_signin_btn_text_disabled = 0x7f070097;
        public static final int common_google_signin_btn_text_light = 0x7f070098;
        public static final int common_google_signin_btn_text_light_focused = 0x7f070099;
        public static final int common_google_signin_btn_text_light_normal = 0x7f07009a;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f07009b;
        public static final int googleg_disabled_color_18 = 0x7f0700d3;
        public static final int googleg_standard_color_18 = 0x7f0700d4;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 0x7f0e0030;
        public static final int common_google_play_services_enable_text = 0x7f0e0031;
        public static final int common_google_play_services_enable_title = 0x7f0e0032;
        public static final int common_google_play_services_install_button = 0x7f0e0033;
        public static final int common_google_play_services_install_text = 0x7f0e0034;
        public static final int common_google_play_services_install_title = 0x7f0e0035;
        public static final int common_google_play_services_notification_channel_name = 0x7f0e0036;
        public static final int common_google_play_services_notification_ticker = 0x7f0e0037;
        public static final int common_google_play_services_unsupported_text = 0x7f0e0039;
        public static final int common_google_play_services_update_button = 0x7f0e003a;
        public static final int common_google_play_services_update_text = 0x7f0e003b;
        public static final int common_google_play_services_update_title = 0x7f0e003c;
        public static final int common_google_play_services_updating_text = 0x7f0e003d;
        public static final int common_google_play_services_wear_update_text = 0x7f0e003e;
        public static final int common_open_on_phone = 0x7f0e003f;
        public static final int common_signin_button_text = 0x7f0e0040;
        public static final int common_signin_button_text_long = 0x7f0e0041;
    }
}
