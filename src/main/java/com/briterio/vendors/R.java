package com.briterio.vendors;

public final class R {

    public static final class drawable {
        public static final int vendor_overlay = 2131231427;

        private drawable() {
        }
    }

    public static final class id {
        public static final int bio_container = 2131361936;
        public static final int btn_favorite = 2131362003;
        public static final int btn_favorite_vendor = 2131362005;
        public static final int container = 2131362066;
        public static final int contentContainer = 2131362070;
        public static final int empty_body = 2131362147;
        public static final int empty_container = 2131362148;
        public static final int empty_title = 2131362149;
        public static final int explore_vendor = 2131362210;
        public static final int headerBiography = 2131362271;
        public static final int headerSocials = 2131362275;
        public static final int img_vendor = 2131362346;
        public static final int overlay = 2131362548;
        public static final int root_view = 2131362612;
        public static final int social_container = 2131362682;
        public static final int sponsorBannerView = 2131362693;
        public static final int tagsFlowLayout = 2131362739;
        public static final int toolbar = 2131362779;
        public static final int toolbarContent = 2131362780;
        public static final int txt_title = 2131362860;
        public static final int txt_toolbar_title = 2131362861;
        public static final int vendorItemContainer = 2131362873;
        public static final int vendor_item_container = 2131362874;
        public static final int vendordetailview = 2131362875;
        public static final int vendorview = 2131362876;
        public static final int webViewBiography = 2131362897;

        private id() {
        }
    }

    public static final class layout {
        public static final int vendor_detail_fragment = 2131558717;
        public static final int vendor_grid_item_view = 2131558718;
        public static final int vendor_list_item_view = 2131558719;
        public static final int vendor_view_favorite_sectionheader = 2131558720;
        public static final int vendors_fragment = 2131558721;

        private layout() {
        }
    }

    private R() {
    }
}
