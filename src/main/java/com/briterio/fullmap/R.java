package com.briterio.fullmap;

public final class R {
  private R() {
  }

  public static final class drawable {
    public static final int img_marker_friend;

    public static final int ico_locate_new;

    private drawable() {
    }

    static {
      ico_locate_new = 2131231043;
      img_marker_friend = 2131231249;
    }
  }

  public static final class id {
    public static final int bg = 2131361930;

    public static final int bodyScrollView = 2131361938;

    public static final int bottomBarrier = 2131361940;

    public static final int bottomMapBarrier = 2131361941;

    public static final int btnAddPin = 2131361954;

    public static final int btnClose = 2131361957;

    public static final int btnDeleteContainer = 2131361959;

    public static final int btnDeleteTxt = 2131361960;

    public static final int btnLocateMe = 2131361966;

    public static final int btnRenameContainer = 2131361979;

    public static final int btnRenameTxt = 2131361980;

    public static final int btnShare = 2131361986;

    public static final int btn_advanced_filter = 2131361997;

    public static final int btn_favorite = 2131362003;

    public static final int btn_show_as_list = 2131362017;

    public static final int editInput = 2131362136;

    public static final int filterText = 2131362227;

    public static final int filterView = 2131362228;

    public static final int fragment_container = 2131362249;

    public static final int guidelineBottom = 2131362263;

    public static final int guidelineStart = 2131362265;

    public static final int guidelineTop = 2131362266;

    public static final int imgImage = 2131362313;

    public static final int img_container = 2131362336;

    public static final int img_poi = 2131362343;

    public static final int includeUserPoiView = 2131362348;

    public static final int include_poiview = 2131362350;

    public static final int mapFloorContainer = 2131362405;

    public static final int map_fragment = 2131362406;

    public static final int poi_btn_more = 2131362575;

    public static final int poi_container = 2131362576;

    public static final int poi_content_container = 2131362577;

    public static final int poi_view = 2131362578;

    public static final int radioGroup = 2131362593;

    public static final int radioHeatMap = 2131362594;

    public static final int radioMap = 2131362595;

    public static final int recyclerview = 2131362602;

    public static final int separator = 2131362658;

    public static final int tagsFlowLayout = 2131362739;

    public static final int toolbar = 2131362779;

    public static final int txtBody = 2131362800;

    public static final int txtName = 2131362822;

    public static final int txtSubtitle = 2131362835;

    public static final int txtTitle = 2131362837;

    public static final int txt_body = 2131362844;

    public static final int txt_capacity = 2131362845;

    public static final int txt_container = 2131362846;

    public static final int txt_name = 2131362854;

    public static final int user_poi_view = 2131362868;

    public static final int webviewDetail = 2131362899;

    private id() {
    }
  }

  public static final class layout {
    public static final int fullmap_activity = 2131558524;

    public static final int fullmap_fragment = 2131558525;

    public static final int fullmap_fragment_dialog_rename_poi = 2131558526;

    public static final int fullmap_fragment_include_poiview = 2131558527;

    public static final int fullmap_fragment_include_userpoiview = 2131558528;

    public static final int fullmap_include_addpoi = 2131558529;

    public static final int fullmap_li_addpoi = 2131558530;

    public static final int mapfloor_filter = 2131558557;

    private layout() {
    }
  }

  public static final class raw {
    public static final int googlemaps_style = 2131886082;

    private raw() {
    }
  }

  public static final class string {
    public static final int crowdConnectedSurface = 2131951966;

    public static final int limitMapToBounds = 2131952259;

    private string() {
    }
  }

  public static final class style {
    public static final int overlay_livelocation_subtitle = 2132018622;

    private style() {
    }
  }
}
