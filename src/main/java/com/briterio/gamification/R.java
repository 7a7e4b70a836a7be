package com.briterio.gamification;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_launcher_alpha = 2131231017;

        private drawable() {}
    }

    public static final class id {
        public static final int action_camera = 2131361871;
        public static final int badgeDetailContainer = 2131361920;
        public static final int container = 2131362066;
        public static final int descriptionWebView = 2131362101;
        public static final int fillSpace = 2131362221;
        public static final int groupEmptyView = 2131362259;
        public static final int guidelineBottom = 2131362263;
        public static final int guidelineEnd = 2131362264;
        public static final int guidelineStart = 2131362265;
        public static final int guidelineTop = 2131362266;
        public static final int imgEmpty = 2131362310;
        public static final int imgNotificationBody = 2131362316;
        public static final int imgNotificationTitle = 2131362317;
        public static final int imgThumb = 2131362327;
        public static final int listview = 2131362398;
        public static final int loader = 2131362399;
        public static final int loaderBackground = 2131362400;
        public static final int loaderGroup = 2131362401;
        public static final int parentContainer = 2131362558;
        public static final int sponsorBannerView = 2131362693;
        public static final int toolbar = 2131362779;
        public static final int txtBadgeDescription = 2131362797;
        public static final int txtCompleted = 2131362802;
        public static final int txtDescription = 2131362808;
        public static final int txtEmptyDescription = 2131362810;
        public static final int txtEmptyTitle = 2131362811;
        public static final int txtNotificationBody = 2131362823;
        public static final int txtNotificationTitle = 2131362824;
        public static final int txtTitle = 2131362837;
        public static final int txt_toolbar_title = 2131362861;

        private id() {}
    }

    public static final class layout {
        public static final int custom_snackbar = 2131558473;
        public static final int gamification_badge_detail = 2131558531;
        public static final int gamification_badge_fragment_overview = 2131558532;
        public static final int gamification_li_badge = 2131558533;

        private layout() {}
    }

    public static final class menu {
        public static final int gamification_scan_button_menu = 2131689476;

        private menu() {}
    }
}
