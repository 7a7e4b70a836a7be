package com.briterio.performers;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int performanceType = 2130969541;

    private attr() {
    }
  }

  public static final class dimen {
    public static final int artistview_image_height = 2131165266;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int artistview_overlay = 2131230843;

    private drawable() {
    }
  }

  public static final class id {
    public static final int artistItemContainer = 2131361905;

    public static final int artistPlayContainer = 2131361906;

    public static final int artistview = 2131361908;

    public static final int bio_container = 2131361936;

    public static final int btnOpenStage = 2131361971;

    public static final int btnShowAllPerformances = 2131361987;

    public static final int btn_bookmark = 2131361999;

    public static final int btn_favorite = 2131362003;

    public static final int btn_favorite_artist = 2131362004;

    public static final int btn_more = 2131362008;

    public static final int cards_schedule_tag_next = 2131362031;

    public static final int cards_schedule_tag_now = 2131362032;

    public static final int calendar = 2131362024;

    public static final int container = 2131362066;

    public static final int contentContainer = 2131362070;

    public static final int empty_container = 2131362148;

    public static final int favoriteButton = 2131362214;

    public static final int headerBiography = 2131362271;

    public static final int headerRelated = 2131362274;

    public static final int headerSocials = 2131362275;

    public static final int headerTimings = 2131362276;

    public static final int imgArtist = 2131362302;

    public static final int img_artist = 2131362332;

    public static final int lineup = 2131362391;

    public static final int lineup_view = 2131362393;

    public static final int list = 2131362394;

    public static final int minischedule = 2131362444;

    public static final int performanceItemsContainer = 2131362567;

    public static final int relatedArtistsRecyclerView = 2131362603;

    public static final int sep = 2131362657;

    public static final int social_container = 2131362682;

    public static final int tagsFlowLayout = 2131362739;

    public static final int toolbar = 2131362779;

    public static final int txtArtist = 2131362796;

    public static final int txtDate = 2131362807;

    public static final int txtName = 2131362822;

    public static final int txtOpenStage = 2131362825;

    public static final int txtShowAllPerformances = 2131362832;

    public static final int txtStage = 2131362833;

    public static final int txt_info = 2131362852;

    public static final int txt_stage = 2131362858;

    public static final int txt_title = 2131362860;

    public static final int txt_toolbar_title = 2131362861;

    public static final int view_feedwidget = 2131362881;

    public static final int view_performance_1 = 2131362884;

    public static final int view_performance_2 = 2131362885;

    public static final int webViewBiography = 2131362897;

    private id() {
    }
  }

  public static final class layout {
    public static final int performers_artist_performance_list_fragment = 2131558634;

    public static final int performers_artist_performance_list_li_item = 2131558635;

    public static final int performers_artist_performance_list_li_sectionheader = 2131558636;

    public static final int performers_fragment_artist_detail = 2131558637;

    public static final int performers_view_artist = 2131558638;

    public static final int performers_view_feedwidget = 2131558639;

    public static final int performers_view_feedwidget_artist = 2131558640;

    public static final int performers_view_li_performance = 2131558641;

    public static final int performers_view_li_relatedartist = 2131558642;

    private layout() {
    }
  }

  public static final class styleable {
    public static final int ArtistView_performanceType = 0;

    public static final int[] ArtistView = { 2130969541 };

    private styleable() {
    }
  }
}
