package com.jalvorix.screenlocker;

public final class R {
    public static final class attr {
        public static final int isDate = 2130772456;
        public static final int z_text_clock_date = 2130772455;
    }

    public static final class color {
        public static final int d_common_blue = 2131624024;
        public static final int d_common_header_bg = 2131624025;
        public static final int d_common_icon_pressed = 2131624026;
        public static final int d_light_gray2 = 2131624027;
        public static final int d_white = 2131624028;
        public static final int s_black = 2131624144;
        public static final int s_cm_grey_bg = 2131624145;
        public static final int s_cm_line = 2131624146;
        public static final int s_popuwindow = 2131624147;
        public static final int s_white = 2131624148;
        public static final int titlebar_background_dark = 2131624181;
        public static final int titlebar_background_light = 2131624182;
        public static final int z_black = 2131624202;
        public static final int z_cm_black_text2 = 2131624203;
        public static final int z_cm_grey_bg = 2131624204;
        public static final int z_cm_line = 2131624205;
        public static final int z_cm_line1 = 2131624206;
        public static final int z_common_black = 2131624207;
        public static final int z_common_blue = 2131624208;
        public static final int z_common_line_grey = 2131624209;
        public static final int z_common_line_grey2 = 2131624210;
        public static final int z_line_cc = 2131624211;
        public static final int z_popuwindow = 2131624212;
        public static final int z_white = 2131624213;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296549;
        public static final int activity_vertical_margin = 2131296566;
        public static final int ad_click_button_desc_marginTop = 2131296567;
        public static final int ad_click_button_marginBottom = 2131296568;
        public static final int baidu_splash_Ad_corner_radius = 2131296574;
        public static final int baidu_splash_ad_skip_area_countdown_margin_left = 2131296575;
        public static final int baidu_splash_ad_skip_area_height = 2131296576;
        public static final int baidu_splash_ad_skip_area_line_magin_left_right = 2131296577;
        public static final int baidu_splash_ad_skip_area_line_magin_top_bottom = 2131296578;
        public static final int baidu_splash_ad_skip_area_margin_top = 2131296579;
        public static final int bubble_view_height = 2131296594;
        public static final int bubble_view_width = 2131296595;
        public static final int bubblewidth = 2131296596;
        public static final int d_cm_header_icon_height = 2131297266;
        public static final int d_cm_header_icon_width = 2131297267;
        public static final int d_cm_height1 = 2131297268;
        public static final int font_size_large = 2131296721;
        public static final int font_size_large2 = 2131296722;
        public static final int font_size_medium = 2131296723;
        public static final int font_size_medium2 = 2131296724;
        public static final int font_size_small = 2131296725;
        public static final int font_size_special_small = 2131296726;
        public static final int font_size_special_small2 = 2131296727;
        public static final int font_size_sspecial_large = 2131296728;
        public static final int font_size_very_small = 2131296729;
        public static final int font_size_very_small2 = 2131296730;
        public static final int font_size_xxlarge = 2131296731;
        public static final int font_size_xxxlarge = 2131296732;
        public static final int font_size_xxxxlarge = 2131296733;
        public static final int z_clockBig = 2131297374;
        public static final int z_clockSmall = 2131297375;
        public static final int z_clockSmallLL = 2131297376;
        public static final int z_cm_height2 = 2131297377;
        public static final int z_cm_padding1 = 2131297378;
        public static final int z_dialog_title_corner = 2131297379;
        public static final int z_eixtDialogTextPadding = 2131297380;
        public static final int z_font_size_14 = 2131297381;
        public static final int z_font_size_16 = 2131297382;
        public static final int z_small1_bubbleheight = 2131297383;
        public static final int z_small1_bubblewidth = 2131297384;
        public static final int z_small2_bubbleheight = 2131297385;
        public static final int z_small2_bubblewidth = 2131297386;
        public static final int z_small3_bubbleheight = 2131297387;
        public static final int z_small3_bubblewidth = 2131297388;
        public static final int z_small4_bubbleheight = 2131297389;
        public static final int z_small4_bubblewidth = 2131297390;
        public static final int z_small5_bubbleheight = 2131297391;
        public static final int z_small5_bubblewidth = 2131297392;
        public static final int z_small6_bubbleheight = 2131297393;
        public static final int z_small6_bubblewidth = 2131297394;
    }

    public static final class drawable {
        public static final int ad_banner2 = 2130837573;
        public static final int bg_duration = 2130837648;
        public static final int big_bubble = 2130837697;
        public static final int big_bubble_activity = 2130837698;
        public static final int big_bubble_app = 2130837699;
        public static final int big_bubble_duobao = 2130837700;
        public static final int corner_white = 2130837749;
        public static final int d_header_icon_bg = 2130837795;
        public static final int d_left = 2130837796;
        public static final int d_webview_progreess_bar = 2130837797;
        public static final int ic_back = 2130837891;
        public static final int ic_play = 2130837967;
        public static final int leftbackicon_selector = 2130838067;
        public static final int leftbackicon_selector_for_dark = 2130838068;
        public static final int lefterbackicon_titlebar = 2130838069;
        public static final int lefterbackicon_titlebar_for_dark = 2130838070;
        public static final int lefterbackicon_titlebar_press = 2130838071;
        public static final int lefterbackicon_titlebar_press_for_dark = 2130838072;
        public static final int proload1 = 2130838252;
        public static final int screen_ad_skip_area_bg = 2130838436;
        public static final int small_bubble = 2130838497;
        public static final int titlebar_close = 2130838512;
        public static final int titlebar_close_for_dark = 2130838513;
        public static final int titlebar_close_press = 2130838514;
        public static final int titlebar_close_press_for_dark = 2130838515;
        public static final int titlebar_close_seletor = 2130838516;
        public static final int titlebar_close_seletor_for_dark = 2130838517;
        public static final int view_activity = 2130838736;
        public static final int view_activity2 = 2130838737;
        public static final int z_dialog_title_bg = 2130838757;
        public static final int z_dialog_white_corner = 2130838758;
    }

    public static final class id {
        public static final int action = 2131690997;
        public static final int back = 2131689728;
        public static final int browser_titlebar_dark_view_stub = 2131689866;
        public static final int browser_titlebar_view_stub = 2131689865;
        public static final int browser_webview = 2131689867;
        public static final int btn_listitem_creative = 2131690560;
        public static final int bubble_container = 2131690384;
        public static final int close_page = 2131690383;
        public static final int common_dialog_cancel = 2131689992;
        public static final int common_dialog_confirm = 2131689994;
        public static final int common_dialog_content = 2131689990;
        public static final int common_dialog_header = 2131689988;
        public static final int common_dialog_horizontal_line1 = 2131689989;
        public static final int common_dialog_horizontal_line2 = 2131689991;
        public static final int common_dialog_line = 2131689993;
        public static final int content = 2131690000;
        public static final int content_container = 2131689729;
        public static final int desc = 2131690406;
        public static final int digitalClock = 2131690062;
        public static final int digitalClock1 = 2131690054;
        public static final int digitalClock2 = 2131690057;
        public static final int digitalClock3 = 2131690060;
        public static final int digitalClockDate1 = 2131690055;
        public static final int digitalClockDate2 = 2131690058;
        public static final int digitalClockDate3 = 2131690061;
        public static final int diy_image = 2131691046;
        public static final int download = 2131691047;
        public static final int download_size = 2131690995;
        public static final int download_status = 2131690996;
        public static final int download_success = 2131690991;
        public static final int download_success_size = 2131690992;
        public static final int download_success_status = 2131690993;
        public static final int download_text = 2131690994;
        public static final int duration = 2131690407;
        public static final int grid = 2131690136;
        public static final int header = 2131689943;
        public static final int icon = 2131689684;
        public static final int img = 2131690121;
        public static final int img1 = 2131690306;
        public static final int img2 = 2131690308;
        public static final int img3 = 2131690309;
        public static final int interstitialRL = 2131690382;
        public static final int iv_listitem_icon = 2131690556;
        public static final int iv_listitem_image = 2131690561;
        public static final int iv_listitem_image1 = 2131690553;
        public static final int iv_listitem_image2 = 2131690554;
        public static final int iv_listitem_image3 = 2131690555;
        public static final int layout_image_group = 2131690552;
        public static final int list = 2131689735;
        public static final int ll_parent = 2131690068;
        public static final int main_header_content_tv = 2131690070;
        public static final int main_header_iv_back = 2131690069;
        public static final int name = 2131689960;
        public static final int progressBar = 2131689845;
        public static final int root = 2131690257;
        public static final int save_image = 2131691045;
        public static final int screen_ad_click_area = 2131690385;
        public static final int screen_ad_countdown = 2131690386;
        public static final int screen_ad_skip = 2131690387;
        public static final int text_idle = 2131690562;
        public static final int title = 2131689685;
        public static final int titlebar_back = 2131689911;
        public static final int titlebar_close = 2131689912;
        public static final int titlebar_title = 2131689913;
        public static final int tv_listitem_ad_desc = 2131690558;
        public static final int tv_listitem_ad_source = 2131690559;
        public static final int tv_listitem_ad_title = 2131690551;
        public static final int tv_source_desc_layout = 2131690557;
        public static final int webview = 2131689563;
        public static final int window_app = 2131691037;
        public static final int window_big_bubble = 2131690388;
        public static final int window_bubble = 2131690390;
        public static final int window_bubble_rl = 2131691043;
        public static final int window_bubble_rl_rl = 2131691044;
        public static final int window_click_area_rl = 2131691040;
        public static final int window_lockscreen_ad_frame_layout = 2131691034;
        public static final int window_lockscreen_ad_image = 2131691035;
        public static final int window_lockscreen_clock1 = 2131690053;
        public static final int window_lockscreen_clock2 = 2131690056;
        public static final int window_lockscreen_clock3 = 2131690059;
        public static final int window_lockscreen_clock_fl = 2131691036;
        public static final int window_share_bt = 2131691038;
        public static final int window_share_bt_right = 2131691039;
        public static final int window_view_activity = 2131691041;
        public static final int window_view_activity_image = 2131691042;
        public static final int window_view_activity_msg = 2131690389;
    }

    public static final class layout {
        public static final int activity_base = 2130968603;
        public static final int activity_black_background = 2130968605;
        public static final int activity_ttlandingpage = 2130968653;
        public static final int browser_titlebar = 2130968672;
        public static final int browser_titlebar_for_dark = 2130968673;
        public static final int custom_clock_backup = 2130968713;
        public static final int d_browser = 2130968716;
        public static final int d_main_header = 2130968717;
        public static final int fragment_channel = 2130968749;
        public static final int fragment_content = 2130968750;
        public static final int interstitia_activity = 2130968831;
        public static final int item_list_channel = 2130968841;
        public static final int item_list_content_ad = 2130968843;
        public static final int item_list_content_image = 2130968844;
        public static final int item_list_content_news = 2130968845;
        public static final int item_list_content_none = 2130968846;
        public static final int item_list_content_video = 2130968847;
        public static final int listitem_ad_group_pic = 2130968928;
        public static final int listitem_ad_large_pic = 2130968929;
        public static final int listitem_ad_small_pic = 2130968930;
        public static final int listitem_normal = 2130968931;
        public static final int main = 2130968944;
        public static final int test_activity = 2130969118;
        public static final int ttopenad_download_notification_layout = 2130969122;
        public static final int window_lockscreen_ad_playing2 = 2130969142;
        public static final int z_common_alertdialog = 2130969149;
    }

    public static final class string {
        public static final int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = 2131230845;
        public static final int REQUEST_PERMISSION_DESCRIPT_LOCATION = 2131230846;
        public static final int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = 2131230847;
        public static final int above_23_overlay_hand_hint = 2131230857;
        public static final int above_23_overlay_hint = 2131230858;
        public static final int above_23_overlay_open_fail_hint = 2131230859;
        public static final int app_name = 2131230842;
        public static final int below_23_overlay_hand_hint = 2131230910;
        public static final int below_23_overlay_hint = 2131230911;
        public static final int below_23_overlay_open_fail_hint = 2131230912;
        public static final int confirm_delete = 2131230956;
        public static final int confirm_download = 2131230957;
        public static final int d_app_name = 2131230989;
        public static final int download_permission_denied = 2131230996;
        public static final int label_cancel = 2131231120;
        public static final int label_ok = 2131231121;
        public static final int miui_dialog_content_1 = 2131231156;
        public static final int miui_dialog_content_high = 2131231157;
        public static final int miui_dialog_content_low = 2131231158;
        public static final int no_network = 2131231185;
        public static final int not_open = 2131231195;
        public static final int tip = 2131231384;
        public static final int to_set = 2131231392;
        public static final int web_title_default = 2131231448;
        public static final int z_app_name = 2131231482;
        public static final int z_pull_ad_net_invalid_hint = 2131231484;
        public static final int z_requireBrowserToDownload = 2131231485;
        public static final int z_screenlock_app_name = 2131231486;
    }

    public static final class style {
        public static final int AppTheme = 2131361917;
        public static final int ThirdAAppTheme = 2131362101;
        public static final int Theme_Dialog_TTDownload = 2131362095;
        public static final int z_cm_horizontal_line = 2131362261;
        public static final int z_cm_vertical_line = 2131362262;
        public static final int z_common_line = 2131362263;
        public static final int z_exitDialogText = 2131362264;
        public static final int z_layout = 2131362265;
        public static final int z_layout_XY = 2131362266;
        public static final int z_layout_Xy = 2131362267;
        public static final int z_layout_xY = 2131362268;
        public static final int z_layout_xy = 2131362269;
        public static final int z_lock_screen_clock_date = 2131362270;
        public static final int z_lock_screen_clock_ll = 2131362271;
        public static final int z_lock_screen_clock_time = 2131362272;
        public static final int z_noAnimation = 2131362273;
    }

    public static final class styleable {
        public static final int[] ZTextClockDemo = {2130772455};
        public static final int ZTextClockDemo_z_text_clock_date = 0;
        public static final int[] ZWindowClock = {2130772456};
        public static final int ZWindowClock_isDate = 0;
    }
}
