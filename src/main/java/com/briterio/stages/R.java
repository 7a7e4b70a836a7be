package com.briterio.stages;

/**
 * Convenience class that offers constants for referencing resources.
 */
public final class R {
    private R() {}

    /**
     * Inner class that defines constants for R.id resources.
     */
    public static final class id {

        public static final int artistview = 2131361908;

        public static final int btnPlay;

        public static final int btnShowAllPerformances;

        public static final int btn_favorite;

        public static final int container;

        public static final int contentContainer;

        public static final int detail_body;

        public static final int emptyView;

        public static final int empty_body;

        public static final int empty_container;

        public static final int empty_title;

        public static final int favoriteButton;

        public static final int guidelineEnd;

        public static final int guidelineStart;

        public static final int headerTimings;

        public static final int headerTimingsTxt;

        public static final int imgArtist;

        public static final int imgLocateOnMap;

        public static final int imgStage;

        public static final int img_artist;

        public static final int lineup_view;

        public static final int listview;

        public static final int overlay;

        public static final int performanceItemsContainer;

        public static final int root_view = 2131362612;

        public static final int sponsorBannerView;

        public static final int stages_icon;

        public static final int tagNext;

        public static final int tagNow;

        public static final int tagsFlowLayout;

        public static final int toolbar;

        public static final int txtCapacity;

        public static final int txtDate;

        public static final int txtHeaderDescription;

        public static final int txtName;

        public static final int txtPlay;

        public static final int txtShowAllPerformances;

        public static final int txtTitle;

        public static final int txt_capacity;

        public static final int txt_info;

        public static final int txt_stage;

        public static final int txt_title;

        public static final int txt_toolbar_title;

        static {
            btnPlay = 2131361972;
            btnShowAllPerformances = 2131361987;
            btn_favorite = 2131362003;
            container = 2131362066;
            contentContainer = 2131362070;
            detail_body = 2131362108;
            emptyView = 2131362146;
            empty_body = 2131362147;
            empty_container = 2131362148;
            empty_title = 2131362149;
            favoriteButton = 2131362214;
            guidelineEnd = 2131362264;
            guidelineStart = 2131362265;
            headerTimings = 2131362276;
            headerTimingsTxt = 2131362277;
            imgArtist = 2131362302;
            imgLocateOnMap = 2131362314;
            imgStage = 2131362325;
            img_artist = 2131362332;
            lineup_view = 2131362393;
            listview = 2131362398;
            overlay = 2131362548;
            performanceItemsContainer = 2131362567;
            sponsorBannerView = 2131362693;
            stages_icon = 2131362705;
            tagNext = 2131362724;
            tagNow = 2131362725;
            tagsFlowLayout = 2131362739;
            toolbar = 2131362779;
            txtCapacity = 2131362801;
            txtDate = 2131362807;
            txtHeaderDescription = 2131362815;
            txtName = 2131362822;
            txtPlay = 2131362826;
            txtShowAllPerformances = 2131362832;
            txtTitle = 2131362837;
            txt_capacity = 2131362845;
            txt_info = 2131362852;
            txt_stage = 2131362858;
            txt_title = 2131362860;
            txt_toolbar_title = 2131362861;
        }

        private id() {}
    }

    /**
     * Inner class that defines constants for R.layout resources.
     */
    public static final class layout {

        public static final int stages_fragment;

        public static final int stages_fragment_detail;

        public static final int stages_li_item;

        public static final int stages_performance_list_fragment;

        public static final int stages_performance_list_li_item;

        public static final int stages_performance_list_li_sectionheader;

        public static final int stages_view_li_performance;

        static {
            stages_fragment = 2131558692;
            stages_fragment_detail = 2131558693;
            stages_li_item = 2131558694;
            stages_performance_list_fragment = 2131558695;
            stages_performance_list_li_item = 2131558696;
            stages_performance_list_li_sectionheader = 2131558697;
            stages_view_li_performance = 2131558698;
        }

        private layout() {}
    }
}
