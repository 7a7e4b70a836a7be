package com.briterio.loyalty;

public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int bio_container = 2131361936;
        public static final int container = 2131362066;
        public static final int content_view = 2131362073;
        public static final int descriptionTitle = 2131362100;
        public static final int imgBarcode = 2131362307;
        public static final int loader = 2131362399;
        public static final int root_view = 2131362612;
        public static final int sponsorBannerView = 2131362693;
        public static final int textSubtitle = 2131362755;
        public static final int textTitle = 2131362756;
        public static final int toolbar = 2131362779;
        public static final int toolbarContent = 2131362780;
        public static final int txt_toolbar_title = 2131362861;
        public static final int webViewBiography = 2131362897;
    }

    public static final class layout {
        private layout() {}

        public static final int loyalty_fragment = 2131558547;
    }

    public static final class string {
        private string() {}

        public static final int hello_blank_fragment = 2131952247;
    }
}
