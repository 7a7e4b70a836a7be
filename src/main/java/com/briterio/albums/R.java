package com.briterio.albums;

public final class R {
  private R() {}

  public static final class id {
    public static final int albumDescription = 0x7f0a0061;

    public static final int albumThumbnail = 0x7f0a0062;

    public static final int albumTitle = 0x7f0a0063;

    public static final int downloadPhotoBtn = 0x7f0a0148;

    public static final int imgPlayIconBig = 0x7f0a020f;

    public static final int imgPlayIconSmall = 0x7f0a0210;

    public static final int imgVideoIcon = 0x7f0a021b;

    public static final int infoContainer = 0x7f0a0233;

    public static final int itemDescription = 0x7f0a0240;

    public static final int itemThumbnail = 0x7f0a0244;

    public static final int itemTitle = 0x7f0a0245;

    public static final int listview = 0x7f0a025e;

    public static final int root_view = 0x7f0a0334;

    public static final int sponsorBannerView = 0x7f0a0385;

    public static final int toolbar = 0x7f0a03db;

    public static final int txt_toolbar_title = 0x7f0a042d;

    public static final int viewPager = 0x7f0a043f;

    private id() {}
  }

  public static final class layout {
    public static final int albums_fragment = 0x7f0d001f;

    public static final int albums_fragment_detail = 0x7f0d0020;

    public static final int albums_li_item = 0x7f0d0021;

    public static final int albums_li_item_detail = 0x7f0d0022;

    public static final int albums_photo_carousel_fragment = 0x7f0d0023;

    private layout() {}
  }
}
