package com.briterio.recommendations;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int artistview = 2131361908;

    public static final int btn_favorite = 2131362003;

    public static final int contentContainer = 2131362070;

    public static final int emptyContainer = 2131362143;

    public static final int img_artist = 2131362332;

    public static final int loading_layout = 2131362402;

    public static final int progress_bar = 2131362587;

    public static final int recommendationViewContainer = 2131362598;

    public static final int recommendations = 2131362599;

    public static final int sponsorBannerView = 2131362693;

    public static final int txt_loading_message = 2131362853;

    public static final int txt_title = 2131362860;

    private id() {
    }
  }

  public static final class layout {
    public static final int recommendation_view_artist = 2131558664;

    public static final int recommendation_view_sectionheader = 2131558665;

    public static final int recommendations_fragment = 2131558666;

    public static final int recommendations_include_loading = 2131558667;

    public static final int recommendations_view_artist = 2131558668;

    private layout() {
    }
  }
}
