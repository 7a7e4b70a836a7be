package com.briterio.basicmap;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int root_view = 2131362612;
    public static final int btnZoomIn = 2131361991;
    public static final int btnZoomOut = 2131361993;
    public static final int toolbar = 2131362779;
    public static final int txt_empty = 2131362851;
    public static final int webview_basicmap = 2131362900;
    public static final int zoomControls = 2131362916;
    
    private id() {
    }
  }

  public static final class layout {
    public static final int basicmap_fragment = 2131558443;
    
    private layout() {
    }
  }
}
