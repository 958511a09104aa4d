package lib.vpi;

public final class R {
  private R() {}

  public static final class attr {
    public static final int vpi_animation = 2130970317;

    public static final int vpi_default_color = 2130970318;

    public static final int vpi_distance = 2130970319;

    public static final int vpi_distanceType = 2130970320;

    public static final int vpi_indicatorType = 2130970321;

    public static final int vpi_length = 2130970322;

    public static final int vpi_num = 2130970323;

    public static final int vpi_radius = 2130970324;

    public static final int vpi_radius_selected = 2130970325;

    public static final int vpi_selected_color = 2130970326;

    private attr() {}
  }

  public static final class id {
    public static final int BEZIER = 2131361793;

    public static final int BY_DISTANCE = 2131361799;

    public static final int BY_LAYOUT = 2131361800;

    public static final int BY_RADIUS = 2131361801;

    public static final int CIRCLE = 2131361824;

    public static final int CIRCLE_LINE = 2131361825;

    public static final int LINE = 2131361830;

    public static final int PROGRESS = 2131361840;

    public static final int SPRING = 2131361849;

    private id() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a ViewPagerIndicator.
     */
    public static final int[] ViewPagerIndicator = {
      2130970316, 2130970317, 2130970318, 2130970319,
      2130970320, 2130970321, 2130970322, 2130970323,
      2130970324, 2130970325, 2130970326
    };

    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;

    public static final int ViewPagerIndicator_vpi_animation = 1;

    public static final int ViewPagerIndicator_vpi_default_color = 2;

    public static final int ViewPagerIndicator_vpi_distance = 3;

    public static final int ViewPagerIndicator_vpi_distanceType = 4;

    public static final int ViewPagerIndicator_vpi_indicatorType = 5;

    public static final int ViewPagerIndicator_vpi_length = 6;

    public static final int ViewPagerIndicator_vpi_num = 7;

    public static final int ViewPagerIndicator_vpi_radius = 8;

    public static final int ViewPagerIndicator_vpi_radius_selected = 9;

    public static final int ViewPagerIndicator_vpi_selected_color = 10;

    private styleable() {}
  }
}
