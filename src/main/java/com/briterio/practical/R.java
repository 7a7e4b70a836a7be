package com.briterio.practical;

/**
 * Wrapper class for module resources
 */
public final class R {

    private R() {
        // Empty constructor to prevent initialisation
    }

    public final static class layout {
        private layout() { }

        public static final int page_newsfeed_fragment = 2131558633;
        public static final int practical_fragment = 2131558648;
        public static final int practical_li_item = 2131558649;
    }

    public final static class id {
        private id() { }

        public static final int overlay = 2131362548;

        public static final int text = 2131362742;
        public static final int btn_more_info = 2131362009;
        public static final int txtTitle = 2131362837;
        public static final int txtSubtitle = 2131362835;
        public static final int detailView = 2131362107;
        public static final int root_view = 2131362612;
        public static final int detail_body = 2131362108;
        public static final int detail_img = 2131362109;
        public static final int more_info_group = 2131362471;
        public static final int more_info_separator = 2131362472;
        public static final int news_group = 2131362510;
        public static final int tagsFlowLayout = 2131362739;
        public static final int title_group = 2131362776;
        public static final int titleSeparator = 2131362775;
        public static final int toolbar = 2131362779;
        public static final int txtHeaderSubtitle = 2131362816;
        public static final int txtHeaderTitle = 2131362817;

        public static final int listview = 2131362398;
        public static final int recyclerview = 2131362602;
        public static final int txt_toolbar_title = 2131362861;
    }

}
