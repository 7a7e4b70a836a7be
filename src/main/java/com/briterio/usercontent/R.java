package com.briterio.usercontent;

public final class R {

    public static final class drawable {
        public static final int ico_share_close = 2131231046;
        public static final int ico_share_copy = 2131231047;
        public static final int ico_share_facebook = 2131231048;
        public static final int ico_share_facebook_stories = 2131231049;
        public static final int ico_share_instagram = 2131231050;
        public static final int ico_share_instagram_stories = 2131231051;
        public static final int ico_share_link = 2131231052;
        public static final int ico_share_messages = 2131231053;
        public static final int ico_share_more = 2131231054;
        public static final int ico_share_tiktok = 2131231055;
        public static final int usercontent_background_selector_circle = 2131231426;

        private drawable() {
        }
    }

    public static final class id {
        public static final int background_selector_container = 2131361917;
        public static final int background_selector_scroll = 2131361918;
        public static final int background_view = 2131361919;
        public static final int btn_back = 2131361998;
        public static final int btn_copy_link = 2131362000;
        public static final int btn_custom_link = 2131362001;
        public static final int btn_facebook_stories = 2131362002;
        public static final int btn_instagram_stories = 2131362007;
        public static final int btn_share = 2131362016;
        public static final int image_poster = 2131362299;
        public static final int layout_content = 2131362383;
        public static final int loading_layout = 2131362402;
        public static final int poster_container = 2131362582;
        public static final int progress_bar = 2131362587;
        public static final int share_container = 2131362665;
        public static final int txt_loading_message = 2131362853;

        private id() {
        }
    }

    public static final class layout {
        public static final int usercontent_fragment = 2131558715;
        public static final int usercontent_include_loading = 2131558716;

        private layout() {
        }
    }

    private R() {
    }
}
