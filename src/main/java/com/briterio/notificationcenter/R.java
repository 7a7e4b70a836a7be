package com.briterio.notificationcenter;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int btnOpenLink = 2131361970;

    public static final int emptyGroup = 2131362144;

    public static final int guidelineBottom = 2131362263;

    public static final int guidelineEnd = 2131362264;

    public static final int guidelineStart = 2131362265;

    public static final int guidelineTop = 2131362266;

    public static final int imgEmpty = 2131362310;

    public static final int imgNotification = 2131362315;

    public static final int imgUnreadIndicatorBody = 2131362329;

    public static final int imgUnreadIndicatorTitle = 2131362330;

    public static final int recyclerview = 2131362602;

    public static final int separatorContent = 2131362662;

    public static final int separatorTitle = 2131362663;

    public static final int toolbar = 2131362779;

    public static final int toolbarLayout = 2131362781;

    public static final int txtBody = 2131362800;

    public static final int txtDate = 2131362807;

    public static final int txtEmptyDescription = 2131362810;

    public static final int txtEmptyTitle = 2131362811;

    public static final int txtTitle = 2131362837;

    private id() {
    }
  }

  public static final class layout {
    public static final int notificationcenter_fragment = 2131558630;

    public static final int notificationcenter_fragment_detail = 2131558631;

    public static final int notificationcenter_li_notification = 2131558632;

    private layout() {
    }
  }
}
