package com.briterio.feed;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int feed_header_height = 2131165371;
        public static final int feed_toolbar_height = 2131165372;
    }

    public static final class id {
        private id() {
        }

        public static final int appBarLayout = 2131361903;
        public static final int backgroundView = 2131361916;
        public static final int btnChatbot = 2131361956;
        public static final int btnClose = 2131361957;
        public static final int btnHeaderLink = 2131361964;
        public static final int btnNextCarouselItem = 2131361969;
        public static final int btnPlay = 2131361972;
        public static final int btnPlayPause = 2131361974;
        public static final int btnPreviousCarouselItem = 2131361976;
        public static final int btn_action_1 = 2131361994;
        public static final int btn_action_2 = 2131361995;
        public static final int btn_more_info = 2131362009;
        public static final int btn_more_info_container = 2131362010;
        public static final int card_container = 2131362029;
        public static final int card_content = 2131362030;
        public static final int carouselImageView = 2131362033;
        public static final int carouselVideoCoverImageView = 2131362034;
        public static final int carouselVideoView = 2131362035;
        public static final int carousel_bg_indicator = 2131362036;
        public static final int carousel_page_indicator = 2131362037;
        public static final int collapsingToolbarLayout = 2131362060;
        public static final int coordinatorLayout = 2131362077;
        public static final int container = 2131362066;
        public static final int containerContent = 2131362067;
        public static final int container_seconds = 2131362068;
        public static final int detail_body = 2131362108;
        public static final int detail_img = 2131362109;
        public static final int feed_carousel = 2131362218;
        public static final int feedlist = 2131362219;
        public static final int foregroundBorder = 2131362247;
        public static final int headerTitle = 2131362278;
        public static final int headerTitleBg = 2131362279;
        public static final int icoSpotify = 2131362290;
        public static final int imgBackground = 2131362303;
        public static final int img_bg = 2131362333;
        public static final int img_bg_feed = 2131362334;
        public static final int img_btn_play = 2131362335;
        public static final int img_image = 2131362339;
        public static final int img_image_body = 2131362340;
        public static final int img_image_right = 2131362341;
        public static final int img_logo = 2131362342;
        public static final int itemImage = 2131362369;
        public static final int itemSubtitle = 2131362371;
        public static final int itemTitle = 2131362373;
        public static final int label_days = 2131362377;
        public static final int label_hours = 2131362378;
        public static final int label_minutes = 2131362379;
        public static final int label_seconds = 2131362380;
        public static final int listview = 2131362398;
        public static final int more_info_group = 2131362471;
        public static final int more_info_separator = 2131362472;
        public static final int overlay = 2131362548;
        public static final int readmore_separator = 2131362597;
        public static final int swiperefresh = 2131362720;
        public static final int tagsFlowLayout = 2131362739;
        public static final int titleSeparator = 2131362775;
        public static final int title_group = 2131362776;
        public static final int toolbar = 2131362779;
        public static final int txtHeaderSubtitle = 2131362816;
        public static final int txtHeaderTitle = 2131362817;
        public static final int txtSubtitle = 2131362835;
        public static final int txtTitle = 2131362837;
        public static final int txt_body = 2131362844;
        public static final int txt_date = 2131362847;
        public static final int txt_readmore = 2131362856;
        public static final int txt_time = 2131362859;
        public static final int txt_title = 2131362860;
        public static final int txt_toolbar_title = 2131362861;
        public static final int value_days = 2131362869;
        public static final int value_hours = 2131362870;
        public static final int value_minutes = 2131362871;
        public static final int value_seconds = 2131362872;
        public static final int webView = 2131362896;
    }

    public static final class layout {
        private layout() {
        }

        public static final int card_detail_fragment = 2131558450;
        public static final int feed_card_carousel = 2131558506;
        public static final int feed_card_carousel_subitem = 2131558507;
        public static final int feed_card_countdown = 2131558508;
        public static final int feed_card_favourites_carousel_subitem = 2131558509;
        public static final int feed_card_favreminder = 2131558510;
        public static final int feed_card_info = 2131558511;
        public static final int feed_card_instagram = 2131558512;
        public static final int feed_card_login = 2131558513;
        public static final int feed_card_news = 2131558514;
        public static final int feed_card_playlist = 2131558515;
        public static final int feed_card_promo = 2131558516;
        public static final int feed_card_social = 2131558517;
        public static final int feed_carousel_item = 2131558518;
        public static final int feed_chatbot_dialog = 2131558519;
        public static final int feed_fragment = 2131558520;
        public static final int feed_item_widget = 2131558521;
    }

    public static final class style {
        private style() {
        }

        public static final int _feed_card_container = 2132018351;
        public static final int feed_card_container = 2132018523;
    }
}
