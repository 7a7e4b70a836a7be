package com.briterio.profile;

public final class R {

    public static final class id {
        public static final int artistview = 2131361908;
        public static final int btnEdit = 2131361962;
        public static final int btnEditTitle = 2131361963;
        public static final int btn_favorite = 2131362003;
        public static final int contentContainer = 2131362070;
        public static final int cornerRadiusSlider = 2131362078;
        public static final int cornerRadiusSliderContainer = 2131362079;
        public static final int emptyContainer = 2131362143;
        public static final int favorites = 2131362215;
        public static final int favoritesViewContainer = 2131362217;
        public static final int guidelineBottom = 2131362263;
        public static final int guidelineEnd = 2131362264;
        public static final int guidelineStart = 2131362265;
        public static final int guidelineTop = 2131362266;
        public static final int headerContainer = 2131362273;
        public static final int imageCornerRadiusContainer = 2131362298;
        public static final int imgArrow = 2131362301;
        public static final int imgCornerRadius = 2131362309;
        public static final int img_artist = 2131362332;
        public static final int itemImageCornerRadiusSlider = 2131362370;
        public static final int paddingSlider = 2131362553;
        public static final int paddingSliderContainer = 2131362554;
        public static final int profileContainer = 2131362585;
        public static final int scrollview = 2131362634;
        public static final int section_container = 2131362649;
        public static final int section_item_container = 2131362650;
        public static final int separator = 2131362658;
        public static final int settings_container = 2131362664;
        public static final int sponsorBannerView = 2131362693;
        public static final int toolbar = 2131362779;
        public static final int txtBody = 2131362800;
        public static final int txtDescription = 2131362808;
        public static final int txtSectionTitle = 2131362831;
        public static final int txtTitle = 2131362837;
        public static final int txtVersionInfo = 2131362842;
        public static final int txt_info = 2131362852;
        public static final int txt_stage = 2131362858;
        public static final int txt_title = 2131362860;
        public static final int txt_toolbar_title = 2131362861;

        private id() {
        }
    }

    public static final class layout {
        public static final int profile_fragment_myevent = 2131558652;
        public static final int profile_include_settings_profile = 2131558653;
        public static final int profile_settings_design_li = 2131558654;
        public static final int profile_view_favorite_artist = 2131558655;
        public static final int profile_view_favorite_performance = 2131558656;
        public static final int profile_view_favorite_sectionheader = 2131558657;
        public static final int profile_view_settings = 2131558658;
        public static final int profile_view_settings_design = 2131558659;
        public static final int profile_view_settings_section = 2131558660;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_build_info = 2131951789;

        private string() {
        }
    }

    private R() {
    }
}
