package com.briterio.sponsors;

/**
 * Convenience class that offers constants for referencing resources.
 */
public final class R {
    private R() {}

    /**
     * Inner class that defines constants for R.id resources.
     */
    public static final class id {

        public static final int listview;

        public static final int no_sponsors_title;

        public static final int no_sponsors_view;

        public static final int nosponsors_body;

        public static final int toolbar;

        public static final int root_view = 2131362612;

        public static final int sponsor_icon;

        public static final int sponsorlogo;

        public static final int sponsors_loading;

        public static final int txt_toolbar_title;

        static {
            listview = 2131362398;
            no_sponsors_title = 2131362515;
            no_sponsors_view = 2131362516;
            nosponsors_body = 2131362520;
            sponsor_icon = 2131362694;
            sponsorlogo = 2131362695;
            sponsors_loading = 2131362696;
            toolbar = 2131362779;
            txt_toolbar_title = 2131362861;
        }

        private id() {}
    }

    /**
     * Inner class that defines constants for R.layout resources.
     */
    public static final class layout {

        public static final int sponsors_fragment;

        public static final int sponsors_li_item;

        static {
            sponsors_fragment = 2131558690;
            sponsors_li_item = 2131558691;
        }

        private layout() {}
    }
}
