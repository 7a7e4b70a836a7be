package com.briterio.calendar;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int artistview = 2131361908;
    public static final int bgFilterView = 2131361931;
    public static final int btn_favorite = 2131362003;
    public static final int dayselector = 2131362092;
    public static final int emptyBody = 2131362142;
    public static final int emptyTitle = 2131362145;
    public static final int empty_container = 2131362148;
    public static final int filterView = 2131362228;
    public static final int img_artist = 2131362332;
    public static final int lineup_container = 2131362392;
    public static final int lineup_view = 2131362393;
    public static final int selectedCircleView = 2131362655;
    public static final int sponsorBannerView = 2131362693;
    public static final int text_container = 2131362759;
    public static final int toolbar = 2131362779;
    public static final int toolbarContent = 2131362780;
    public static final int txtFooter = 2131362813;
    public static final int txtHeader = 2131362814;
    public static final int txtTitle = 2131362837;
    public static final int txt_info = 2131362852;
    public static final int txt_stage = 2131362858;
    public static final int txt_title = 2131362860;
    public static final int txt_toolbar_title = 2131362861;
    public static final int view_overlay = 2131362883;
    
    private id() {
    }
  }

  public static final class layout {
    public static final int calendar_filter_item_view = 2131558446;
    public static final int calendar_fragment_day = 2131558447;
    public static final int calendar_fragment_lineup = 2131558448;
    public static final int calendar_view_performance = 2131558449;
    
    private layout() {
    }
  }
}
