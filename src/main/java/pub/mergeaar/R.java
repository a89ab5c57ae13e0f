package pub.mergeaar;

public final class R {
    public static final class style {
        public static int Theme_Dialog_TTDownload = com.jalvorix.thirdlibrary.R.style.Theme_Dialog_TTDownload;
    }
    public static final class string {
        public static int tip = com.jalvorix.thirdlibrary.R.string.tip;
        public static int label_ok = com.jalvorix.thirdlibrary.R.string.label_ok;
        public static int label_cancel = com.jalvorix.thirdlibrary.R.string.label_cancel;
        public static int no_network = com.jalvorix.thirdlibrary.R.string.no_network;
        public static int confirm_delete = com.jalvorix.thirdlibrary.R.string.confirm_delete;
        public static int confirm_download = com.jalvorix.thirdlibrary.R.string.confirm_download;
        public static int web_title_default = com.jalvorix.thirdlibrary.R.string.web_title_default;
        public static int REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE = com.jalvorix.thirdlibrary.R.string.REQUEST_PERMISSION_DESCRIPT_EXTERNAL_STORAGE;
        public static int REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE = com.jalvorix.thirdlibrary.R.string.REQUEST_PERMISSION_DESCRIPT_READ_PHONE_STATE;
        public static int REQUEST_PERMISSION_DESCRIPT_LOCATION = com.jalvorix.thirdlibrary.R.string.REQUEST_PERMISSION_DESCRIPT_LOCATION;
        public static int app_name = com.jalvorix.thirdlibrary.R.string.app_name;
        public static int download_permission_denied = com.jalvorix.thirdlibrary.R.string.download_permission_denied;
    }
    public static final class layout {
        public static int listitem_ad_group_pic = com.jalvorix.thirdlibrary.R.layout.listitem_ad_group_pic;
        public static int listitem_ad_large_pic = com.jalvorix.thirdlibrary.R.layout.listitem_ad_large_pic;
        public static int listitem_ad_small_pic = com.jalvorix.thirdlibrary.R.layout.listitem_ad_small_pic;
        public static int fragment_channel = com.jalvorix.thirdlibrary.R.layout.fragment_channel;
        public static int item_list_content_none = com.jalvorix.thirdlibrary.R.layout.item_list_content_none;
        public static int fragment_content = com.jalvorix.thirdlibrary.R.layout.fragment_content;
        public static int item_list_channel = com.jalvorix.thirdlibrary.R.layout.item_list_channel;
        public static int listitem_normal = com.jalvorix.thirdlibrary.R.layout.listitem_normal;
        public static int activity_base = com.jalvorix.thirdlibrary.R.layout.activity_base;
        public static int item_list_content_news = com.jalvorix.thirdlibrary.R.layout.item_list_content_news;
        public static int item_list_content_image = com.jalvorix.thirdlibrary.R.layout.item_list_content_image;
        public static int item_list_content_video = com.jalvorix.thirdlibrary.R.layout.item_list_content_video;
        public static int activity_ttlandingpage = com.jalvorix.thirdlibrary.R.layout.activity_ttlandingpage;
        public static int item_list_content_ad = com.jalvorix.thirdlibrary.R.layout.item_list_content_ad;
        public static int ttopenad_download_notification_layout = com.jalvorix.thirdlibrary.R.layout.ttopenad_download_notification_layout;
        public static int browser_titlebar = com.jalvorix.thirdlibrary.R.layout.browser_titlebar;
        public static int browser_titlebar_for_dark = com.jalvorix.thirdlibrary.R.layout.browser_titlebar_for_dark;
    }
    public static final class id {
        //Banner Ad
        public static int btn_listitem_creative = com.jalvorix.thirdlibrary.R.id.btn_listitem_creative;
        public static int tv_listitem_ad_title = com.jalvorix.thirdlibrary.R.id.tv_listitem_ad_title;
        public static int tv_listitem_ad_desc = com.jalvorix.thirdlibrary.R.id.tv_listitem_ad_desc;
        public static int tv_listitem_ad_source = com.jalvorix.thirdlibrary.R.id.tv_listitem_ad_source;
        public static int tv_source_desc_layout = com.jalvorix.thirdlibrary.R.id.tv_source_desc_layout;
        public static int layout_image_group = com.jalvorix.thirdlibrary.R.id.layout_image_group;
        public static int iv_listitem_image1 = com.jalvorix.thirdlibrary.R.id.iv_listitem_image1;
        public static int iv_listitem_image2 = com.jalvorix.thirdlibrary.R.id.iv_listitem_image2;
        public static int iv_listitem_image3 = com.jalvorix.thirdlibrary.R.id.iv_listitem_image3;
        public static int iv_listitem_image = com.jalvorix.thirdlibrary.R.id.iv_listitem_image;
        public static int iv_listitem_icon = com.jalvorix.thirdlibrary.R.id.iv_listitem_icon;
        //Web
        public static int text_idle = com.jalvorix.thirdlibrary.R.id.text_idle;
        public static int download_text = com.jalvorix.thirdlibrary.R.id.download_text;
        public static int download_status = com.jalvorix.thirdlibrary.R.id.download_status;
        public static int download_size = com.jalvorix.thirdlibrary.R.id.download_size;
        public static int download_success_status = com.jalvorix.thirdlibrary.R.id.download_success_status;
        public static int download_success_size = com.jalvorix.thirdlibrary.R.id.download_success_size;
        public static int download_success = com.jalvorix.thirdlibrary.R.id.download_success;
        //Other
        public static int grid = com.jalvorix.thirdlibrary.R.id.grid;
        public static int list = com.jalvorix.thirdlibrary.R.id.list;
        public static int icon = com.jalvorix.thirdlibrary.R.id.icon;
        public static int titlebar_title = com.jalvorix.thirdlibrary.R.id.titlebar_title;
        public static int back = com.jalvorix.thirdlibrary.R.id.back;
        public static int titlebar_back = com.jalvorix.thirdlibrary.R.id.titlebar_back;
        public static int titlebar_close = com.jalvorix.thirdlibrary.R.id.titlebar_close;
        public static int browser_titlebar_dark_view_stub = com.jalvorix.thirdlibrary.R.id.browser_titlebar_dark_view_stub;
        public static int browser_titlebar_view_stub = com.jalvorix.thirdlibrary.R.id.browser_titlebar_view_stub;
        public static int content_container = com.jalvorix.thirdlibrary.R.id.content_container;
        public static int browser_webview = com.jalvorix.thirdlibrary.R.id.browser_webview;
        public static int root = com.jalvorix.thirdlibrary.R.id.root;
        public static int title = com.jalvorix.thirdlibrary.R.id.title;
        public static int img = com.jalvorix.thirdlibrary.R.id.img;
        public static int name = com.jalvorix.thirdlibrary.R.id.name;
        public static int img1 = com.jalvorix.thirdlibrary.R.id.img1;
        public static int img2 = com.jalvorix.thirdlibrary.R.id.img2;
        public static int img3 = com.jalvorix.thirdlibrary.R.id.img3;
        public static int desc = com.jalvorix.thirdlibrary.R.id.desc;
        //Video
        public static int duration = com.jalvorix.thirdlibrary.R.id.duration;
        //App
        public static int action = com.jalvorix.thirdlibrary.R.id.action;
    }

    public static final class drawable {
        public static int bg_duration = com.jalvorix.thirdlibrary.R.drawable.bg_duration;
        public static int corner_white = com.jalvorix.thirdlibrary.R.drawable.corner_white;
        public static int ic_back = com.jalvorix.thirdlibrary.R.drawable.ic_back;
        public static int ic_play = com.jalvorix.thirdlibrary.R.drawable.ic_play;
        public static int leftbackicon_selector = com.jalvorix.thirdlibrary.R.drawable.leftbackicon_selector;
        public static int leftbackicon_selector_for_dark = com.jalvorix.thirdlibrary.R.drawable.leftbackicon_selector_for_dark;
        public static int lefterbackicon_titlebar = com.jalvorix.thirdlibrary.R.drawable.lefterbackicon_titlebar;
        public static int lefterbackicon_titlebar_press = com.jalvorix.thirdlibrary.R.drawable.lefterbackicon_titlebar_press;
        public static int lefterbackicon_titlebar_for_dark = com.jalvorix.thirdlibrary.R.drawable.lefterbackicon_titlebar_for_dark;
        public static int lefterbackicon_titlebar_press_for_dark = com.jalvorix.thirdlibrary.R.drawable.lefterbackicon_titlebar_press_for_dark;
        public static int titlebar_close = com.jalvorix.thirdlibrary.R.drawable.titlebar_close;
        public static int titlebar_close_press = com.jalvorix.thirdlibrary.R.drawable.titlebar_close_press;
        public static int titlebar_close_seletor = com.jalvorix.thirdlibrary.R.drawable.titlebar_close_seletor;
        public static int titlebar_close_for_dark = com.jalvorix.thirdlibrary.R.drawable.titlebar_close_for_dark;
        public static int titlebar_close_press_for_dark = com.jalvorix.thirdlibrary.R.drawable.titlebar_close_press_for_dark;
        public static int titlebar_close_seletor_for_dark = com.jalvorix.thirdlibrary.R.drawable.titlebar_close_seletor_for_dark;
    }

    public static final class color {
        public static int titlebar_background_dark = com.jalvorix.thirdlibrary.R.color.titlebar_background_dark;
        public static int titlebar_background_light = com.jalvorix.thirdlibrary.R.color.titlebar_background_light;
    }
}
