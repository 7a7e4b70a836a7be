package com.briterio.explore;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int btn_fullmap = 2131362006;
        public static final int empty_body = 2131362147;
        public static final int empty_container = 2131362148;
        public static final int empty_title = 2131362149;
        public static final int pager = 2131362555;
        public static final int tabContainer = 2131362721;
        public static final int tabs = 2131362723;
        public static final int toolbar = 2131362779;
        public static final int txt_title = 2131362860;
        public static final int txt_toolbar_title = 2131362861;
    }

    public static final class layout {
        private layout() {
        }

        public static final int explore_activity_list = 2131558501;
        public static final int explore_view_poi_sectionheader = 2131558503;
    }

    public static final class menu {
        private menu() {
        }

        public static final int explore_menu_fullmap = 2131689475;
    }
}
