package lib.xrlv;

public final class R {
  private R() {}

  public static final class attr {
    public static final int indicator = 2130969297;

    public static final int indicator_color = 2130969312;

    private attr() {}
  }

  public static final class dimen {
    public static final int textandiconmargin = 2131166095;

    private dimen() {}
  }

  public static final class drawable {
    public static final int ic_pulltorefresh_arrow = 2131231407;

    private drawable() {}
  }

  public static final class id {
    public static final int header_refresh_time_container = 2131362596;

    public static final int last_refresh_time = 2131362875;

    public static final int listview_header_arrow = 2131362903;

    public static final int listview_header_content = 2131362904;

    public static final int listview_header_progressbar = 2131362905;

    public static final int listview_header_text = 2131362906;

    public static final int refresh_status_textview = 2131363396;

    private id() {}
  }

  public static final class layout {
    public static final int listview_header = 2131558999;

    private layout() {}
  }

  public static final class string {
    public static final int listview_header_hint_normal = 2131952521;

    public static final int listview_header_hint_release = 2131952522;

    public static final int listview_header_last_time = 2131952523;

    public static final int listview_loading = 2131952524;

    public static final int loading_done = 2131952525;

    public static final int nomore_loading = 2131952790;

    public static final int refresh_done = 2131953120;

    public static final int refreshing = 2131953121;

    private string() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a AVLoadingIndicatorView.
     */
    public static final int[] AVLoadingIndicatorView = {
      2130969297, 2130969312
    };

    public static final int AVLoadingIndicatorView_indicator = 0;
    public static final int AVLoadingIndicatorView_indicator_color = 1;

    private styleable() {}
  }
}
