package com.briterio.lineup;

public final class R {
  private R() {}

  public static final class id {
    public static final int artistview = 2131361908;

    public static final int artist_item_container = 2131361907;

    public static final int btn_favorite = 2131362003;

    public static final int contentContainer = 2131362070;

    public static final int dayselector = 2131362092;

    public static final int empty_body = 2131362147;

    public static final int empty_container = 2131362148;

    public static final int empty_title = 2131362149;

    public static final int explore_lineup = 2131362209;

    public static final int guidelineEnd = 2131362264;

    public static final int guidelineStart = 2131362265;

    public static final int img_artist = 2131362332;

    public static final int lineup_container = 2131362392;

    public static final int overlay = 2131362548;

    public static final int pager = 2131362555;

    public static final int root_view = 2131362612;

    public static final int sponsorBannerView = 2131362693;

    public static final int tabs = 2131362723;

    public static final int toolbar = 2131362779;

    public static final int toolbarContent = 2131362780;

    public static final int txt_info = 2131362852;

    public static final int txt_stage = 2131362858;

    public static final int txt_title = 2131362860;

    public static final int txt_toolbar_title = 2131362861;

    private id() {}
  }

  public static final class layout {
    public static final int lineup_day_performance_listitem = 2131558540;

    public static final int lineup_fragment_artists = 2131558541;

    public static final int lineup_fragment_day = 2131558542;

    public static final int lineup_fragment_lineup = 2131558543;

    public static final int lineup_listitem_artist = 2131558544;

    public static final int lineup_listitem_grid_artist = 2131558545;

    public static final int lineup_view_favorite_sectionheader = 2131558546;

    private layout() {}
  }

  public static final class menu {
    public static final int artist_menu = 2131689473;

    private menu() {}
  }

  public static final class string {
    public static final int skipLineupStageSeparation = 2131952663;

    private string() {}
  }
}
