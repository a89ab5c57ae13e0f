package com.jalvorix.download;

public final class R {
    public static final class style {
        public static int z_cm_horizontal_line = com.jalvorix.screenlocker.R.style.z_cm_horizontal_line;
        public static int z_cm_vertical_line = com.jalvorix.screenlocker.R.style.z_cm_vertical_line;
        public static int z_common_line = com.jalvorix.screenlocker.R.style.z_common_line;
        public static int z_exitDialogText = com.jalvorix.screenlocker.R.style.z_exitDialogText;
        public static int AppTheme = com.jalvorix.screenlocker.R.style.AppTheme;
        public static int Theme_Dialog_TTDownload = com.jalvorix.screenlocker.R.style.Theme_Dialog_TTDownload;
    }

    public static final class string {
        public static int no_network = com.jalvorix.screenlocker.R.string.no_network;
        public static int web_title_default = com.jalvorix.screenlocker.R.string.web_title_default;
        public static int d_app_name = com.jalvorix.screenlocker.R.string.d_app_name;
        public static int confirm_delete = com.jalvorix.screenlocker.R.string.confirm_delete;
        public static int app_name = com.jalvorix.screenlocker.R.string.app_name;
        public static int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = com.jalvorix.screenlocker.R.string.REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE;
        public static int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = com.jalvorix.screenlocker.R.string.REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE;
        public static int REQUEST_PERMISSION_DESCRIPT_LOCATION = com.jalvorix.screenlocker.R.string.REQUEST_PERMISSION_DESCRIPT_LOCATION;
        public static int download_permission_denied = com.jalvorix.screenlocker.R.string.download_permission_denied;
        public static int confirm_download = com.jalvorix.screenlocker.R.string.confirm_download;
        public static int tip = com.jalvorix.screenlocker.R.string.tip;
        public static int label_cancel = com.jalvorix.screenlocker.R.string.label_cancel;
        public static int label_ok = com.jalvorix.screenlocker.R.string.label_ok;
    }

    public static final class layout {
        public static int main = com.jalvorix.screenlocker.R.layout.main;
        public static int item_list_content_ad = com.jalvorix.screenlocker.R.layout.item_list_content_ad;
        public static int item_list_content_video = com.jalvorix.screenlocker.R.layout.item_list_content_video;
        public static int listitem_normal = com.jalvorix.screenlocker.R.layout.listitem_normal;
        public static int fragment_content = com.jalvorix.screenlocker.R.layout.fragment_content;
        public static int item_list_content_image = com.jalvorix.screenlocker.R.layout.item_list_content_image;
        public static int listitem_ad_group_pic = com.jalvorix.screenlocker.R.layout.listitem_ad_group_pic;
        public static int item_list_content_news = com.jalvorix.screenlocker.R.layout.item_list_content_news;
        public static int z_common_alertdialog = com.jalvorix.screenlocker.R.layout.z_common_alertdialog;
        public static int d_browser = com.jalvorix.screenlocker.R.layout.d_browser;
        public static int ttopenad_download_notification_layout = com.jalvorix.screenlocker.R.layout.ttopenad_download_notification_layout;
        public static int item_list_content_none = com.jalvorix.screenlocker.R.layout.item_list_content_none;
        public static int browser_titlebar_for_dark = com.jalvorix.screenlocker.R.layout.browser_titlebar_for_dark;
        public static int browser_titlebar = com.jalvorix.screenlocker.R.layout.browser_titlebar;
        public static int listitem_ad_small_pic = com.jalvorix.screenlocker.R.layout.listitem_ad_small_pic;
        public static int activity_base = com.jalvorix.screenlocker.R.layout.activity_base;
        public static int fragment_channel = com.jalvorix.screenlocker.R.layout.fragment_channel;
        public static int item_list_channel = com.jalvorix.screenlocker.R.layout.item_list_channel;
        public static int activity_ttlandingpage = com.jalvorix.screenlocker.R.layout.activity_ttlandingpage;
        public static int listitem_ad_large_pic = com.jalvorix.screenlocker.R.layout.listitem_ad_large_pic;
        public static int d_main_header = com.jalvorix.screenlocker.R.layout.d_main_header;
    }

    public static final class id {
        public static int iv_listitem_icon = com.jalvorix.screenlocker.R.id.iv_listitem_icon;
        public static int text_idle = com.jalvorix.screenlocker.R.id.text_idle;
        public static int content_container = com.jalvorix.screenlocker.R.id.content_container;
        public static int titlebar_close = com.jalvorix.screenlocker.R.id.titlebar_close;
        public static int btn_listitem_creative = com.jalvorix.screenlocker.R.id.btn_listitem_creative;
        public static int common_dialog_line = com.jalvorix.screenlocker.R.id.common_dialog_line;
        public static int download_success_status = com.jalvorix.screenlocker.R.id.download_success_status;
        public static int progressBar = com.jalvorix.screenlocker.R.id.progressBar;
        public static int img2 = com.jalvorix.screenlocker.R.id.img2;
        public static int webview = com.jalvorix.screenlocker.R.id.webview;
        public static int grid = com.jalvorix.screenlocker.R.id.grid;
        public static int desc = com.jalvorix.screenlocker.R.id.desc;
        public static int download_text = com.jalvorix.screenlocker.R.id.download_text;
        public static int common_dialog_horizontal_line2 = com.jalvorix.screenlocker.R.id.common_dialog_horizontal_line2;
        public static int download_status = com.jalvorix.screenlocker.R.id.download_status;
        public static int download_success_size = com.jalvorix.screenlocker.R.id.download_success_size;
        public static int iv_listitem_image = com.jalvorix.screenlocker.R.id.iv_listitem_image;
        public static int browser_titlebar_dark_view_stub = com.jalvorix.screenlocker.R.id.browser_titlebar_dark_view_stub;
        public static int browser_titlebar_view_stub = com.jalvorix.screenlocker.R.id.browser_titlebar_view_stub;
        public static int name = com.jalvorix.screenlocker.R.id.name;
        public static int common_dialog_header = com.jalvorix.screenlocker.R.id.common_dialog_header;
        public static int tv_source_desc_layout = com.jalvorix.screenlocker.R.id.tv_source_desc_layout;
        public static int iv_listitem_image1 = com.jalvorix.screenlocker.R.id.iv_listitem_image1;
        public static int download_success = com.jalvorix.screenlocker.R.id.download_success;
        public static int download_size = com.jalvorix.screenlocker.R.id.download_size;
        public static int titlebar_title = com.jalvorix.screenlocker.R.id.titlebar_title;
        public static int iv_listitem_image2 = com.jalvorix.screenlocker.R.id.iv_listitem_image2;
        public static int titlebar_back = com.jalvorix.screenlocker.R.id.titlebar_back;
        public static int list = com.jalvorix.screenlocker.R.id.list;
        public static int iv_listitem_image3 = com.jalvorix.screenlocker.R.id.iv_listitem_image3;
        public static int content = com.jalvorix.screenlocker.R.id.content;
        public static int tv_listitem_ad_desc = com.jalvorix.screenlocker.R.id.tv_listitem_ad_desc;
        public static int root = com.jalvorix.screenlocker.R.id.root;
        public static int img = com.jalvorix.screenlocker.R.id.img;
        public static int browser_webview = com.jalvorix.screenlocker.R.id.browser_webview;
        public static int tv_listitem_ad_source = com.jalvorix.screenlocker.R.id.tv_listitem_ad_source;
        public static int icon = com.jalvorix.screenlocker.R.id.icon;
        public static int duration = com.jalvorix.screenlocker.R.id.duration;
        public static int common_dialog_horizontal_line1 = com.jalvorix.screenlocker.R.id.common_dialog_horizontal_line1;
        public static int common_dialog_confirm = com.jalvorix.screenlocker.R.id.common_dialog_confirm;
        public static int ll_parent = com.jalvorix.screenlocker.R.id.ll_parent;
        public static int tv_listitem_ad_title = com.jalvorix.screenlocker.R.id.tv_listitem_ad_title;
        public static int back = com.jalvorix.screenlocker.R.id.back;
        public static int common_dialog_cancel = com.jalvorix.screenlocker.R.id.common_dialog_cancel;
        public static int common_dialog_content = com.jalvorix.screenlocker.R.id.common_dialog_content;
        public static int layout_image_group = com.jalvorix.screenlocker.R.id.layout_image_group;
        public static int main_header_content_tv = com.jalvorix.screenlocker.R.id.main_header_content_tv;
        public static int img3 = com.jalvorix.screenlocker.R.id.img3;
        public static int img1 = com.jalvorix.screenlocker.R.id.img1;
        public static int action = com.jalvorix.screenlocker.R.id.action;
        public static int main_header_iv_back = com.jalvorix.screenlocker.R.id.main_header_iv_back;
        public static int header = com.jalvorix.screenlocker.R.id.header;
        public static int title = com.jalvorix.screenlocker.R.id.title;
    }

    public static final class drawable {
        public static int lefterbackicon_titlebar_for_dark = com.jalvorix.screenlocker.R.drawable.lefterbackicon_titlebar_for_dark;
        public static int lefterbackicon_titlebar_press_for_dark = com.jalvorix.screenlocker.R.drawable.lefterbackicon_titlebar_press_for_dark;
        public static int d_webview_progreess_bar = com.jalvorix.screenlocker.R.drawable.d_webview_progreess_bar;
        public static int titlebar_close_press_for_dark = com.jalvorix.screenlocker.R.drawable.titlebar_close_press_for_dark;
        public static int lefterbackicon_titlebar_press = com.jalvorix.screenlocker.R.drawable.lefterbackicon_titlebar_press;
        public static int ic_back = com.jalvorix.screenlocker.R.drawable.ic_back;
        public static int titlebar_close_press = com.jalvorix.screenlocker.R.drawable.titlebar_close_press;
        public static int titlebar_close_for_dark = com.jalvorix.screenlocker.R.drawable.titlebar_close_for_dark;
        public static int z_dialog_white_corner = com.jalvorix.screenlocker.R.drawable.z_dialog_white_corner;
        public static int lefterbackicon_titlebar = com.jalvorix.screenlocker.R.drawable.lefterbackicon_titlebar;
        public static int corner_white = com.jalvorix.screenlocker.R.drawable.corner_white;
        public static int ic_play = com.jalvorix.screenlocker.R.drawable.ic_play;
        public static int d_header_icon_bg = com.jalvorix.screenlocker.R.drawable.d_header_icon_bg;
        public static int d_left = com.jalvorix.screenlocker.R.drawable.d_left;
        public static int leftbackicon_selector_for_dark = com.jalvorix.screenlocker.R.drawable.leftbackicon_selector_for_dark;
        public static int z_dialog_title_bg = com.jalvorix.screenlocker.R.drawable.z_dialog_title_bg;
        public static int bg_duration = com.jalvorix.screenlocker.R.drawable.bg_duration;
        public static int titlebar_close_seletor_for_dark = com.jalvorix.screenlocker.R.drawable.titlebar_close_seletor_for_dark;
        public static int titlebar_close_seletor = com.jalvorix.screenlocker.R.drawable.titlebar_close_seletor;
        public static int titlebar_close = com.jalvorix.screenlocker.R.drawable.titlebar_close;
        public static int leftbackicon_selector = com.jalvorix.screenlocker.R.drawable.leftbackicon_selector;
    }

    public static final class dimen {
        public static int z_font_size_14 = com.jalvorix.screenlocker.R.dimen.z_font_size_14;
        public static int d_cm_height1 = com.jalvorix.screenlocker.R.dimen.d_cm_height1;
        public static int d_cm_header_icon_height = com.jalvorix.screenlocker.R.dimen.d_cm_header_icon_height;
        public static int font_size_xxlarge = com.jalvorix.screenlocker.R.dimen.font_size_xxlarge;
        public static int font_size_xxxxlarge = com.jalvorix.screenlocker.R.dimen.font_size_xxxxlarge;
        public static int z_cm_padding1 = com.jalvorix.screenlocker.R.dimen.z_cm_padding1;
        public static int font_size_special_small2 = com.jalvorix.screenlocker.R.dimen.font_size_special_small2;
        public static int font_size_xxxlarge = com.jalvorix.screenlocker.R.dimen.font_size_xxxlarge;
        public static int z_eixtDialogTextPadding = com.jalvorix.screenlocker.R.dimen.z_eixtDialogTextPadding;
        public static int font_size_large = com.jalvorix.screenlocker.R.dimen.font_size_large;
        public static int font_size_medium = com.jalvorix.screenlocker.R.dimen.font_size_medium;
        public static int z_font_size_16 = com.jalvorix.screenlocker.R.dimen.z_font_size_16;
        public static int d_cm_header_icon_width = com.jalvorix.screenlocker.R.dimen.d_cm_header_icon_width;
        public static int activity_vertical_margin = com.jalvorix.screenlocker.R.dimen.activity_vertical_margin;
        public static int z_dialog_title_corner = com.jalvorix.screenlocker.R.dimen.z_dialog_title_corner;
        public static int font_size_small = com.jalvorix.screenlocker.R.dimen.font_size_small;
        public static int z_cm_height2 = com.jalvorix.screenlocker.R.dimen.z_cm_height2;
        public static int font_size_sspecial_large = com.jalvorix.screenlocker.R.dimen.font_size_sspecial_large;
        public static int font_size_very_small2 = com.jalvorix.screenlocker.R.dimen.font_size_very_small2;
        public static int font_size_large2 = com.jalvorix.screenlocker.R.dimen.font_size_large2;
        public static int font_size_very_small = com.jalvorix.screenlocker.R.dimen.font_size_very_small;
        public static int font_size_medium2 = com.jalvorix.screenlocker.R.dimen.font_size_medium2;
        public static int font_size_special_small = com.jalvorix.screenlocker.R.dimen.font_size_special_small;
        public static int activity_horizontal_margin = com.jalvorix.screenlocker.R.dimen.activity_horizontal_margin;
    }

    public static final class color {
        public static int z_line_cc = com.jalvorix.screenlocker.R.color.z_line_cc;
        public static int d_light_gray2 = com.jalvorix.screenlocker.R.color.d_light_gray2;
        public static int z_common_blue = com.jalvorix.screenlocker.R.color.z_common_blue;
        public static int d_common_icon_pressed = com.jalvorix.screenlocker.R.color.d_common_icon_pressed;
        public static int z_common_black = com.jalvorix.screenlocker.R.color.z_common_black;
        public static int titlebar_background_dark = com.jalvorix.screenlocker.R.color.titlebar_background_dark;
        public static int z_cm_line = com.jalvorix.screenlocker.R.color.z_cm_line;
        public static int z_popuwindow = com.jalvorix.screenlocker.R.color.z_popuwindow;
        public static int z_cm_black_text2 = com.jalvorix.screenlocker.R.color.z_cm_black_text2;
        public static int z_white = com.jalvorix.screenlocker.R.color.z_white;
        public static int z_cm_line1 = com.jalvorix.screenlocker.R.color.z_cm_line1;
        public static int z_black = com.jalvorix.screenlocker.R.color.z_black;
        public static int z_common_line_grey = com.jalvorix.screenlocker.R.color.z_common_line_grey;
        public static int titlebar_background_light = com.jalvorix.screenlocker.R.color.titlebar_background_light;
        public static int d_white = com.jalvorix.screenlocker.R.color.d_white;
        public static int d_common_blue = com.jalvorix.screenlocker.R.color.d_common_blue;
        public static int z_cm_grey_bg = com.jalvorix.screenlocker.R.color.z_cm_grey_bg;
        public static int z_common_line_grey2 = com.jalvorix.screenlocker.R.color.z_common_line_grey2;
        public static int d_common_header_bg = com.jalvorix.screenlocker.R.color.d_common_header_bg;
    }

}
