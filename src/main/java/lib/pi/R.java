package lib.pi;

public final class R {
  private R() {}

  public static final class attr {
    public static final int indicatorLineEndColor = 2130969302;

    public static final int indicatorLineHeight = 2130969303;

    public static final int indicatorLineMarginBottom = 2130969304;

    public static final int indicatorLineMarginTop = 2130969305;

    public static final int indicatorLineRadius = 2130969306;

    public static final int indicatorLineScrollMode = 2130969307;

    public static final int indicatorLineStartColor = 2130969308;

    public static final int indicatorLineWidth = 2130969309;

    public static final int pagerIndicatorMode = 2130969669;

    public static final int pagerIndicatorScrollToCenterMode = 2130969670;

    public static final int tabNormalTextColor = 2130970049;

    public static final int tabNormalTextSize = 2130970050;

    public static final int tabPadding = 2130970051;

    public static final int tabSelectedBold = 2130970058;

    public static final int tabSelectedTextColor = 2130970060;

    public static final int tabSelectedTextSize = 2130970061;

    public static final int tabTextColorMode = 2130970065;

    private attr() {}
  }

  public static final class id {
    public static final int common = 2131362230;

    public static final int dynamic = 2131362317;

    public static final int fixed = 2131362456;

    public static final int gradient = 2131362586;

    public static final int linkage = 2131362900;

    public static final int scrollable = 2131363473;

    public static final int scrollable_center = 2131363474;

    public static final int transaction = 2131363696;

    public static final int transform = 2131363697;

    private id() {}
  }

  public static final class styleable {
    /** DynamicPagerIndicator 所有可用的属性
     */
    public static final int[] DynamicPagerIndicator = {
      2130969302, 2130969303, 2130969304, 2130969305,
      2130969306, 2130969307, 2130969308, 2130969309,
      2130969669, 2130969670, 2130970049, 2130970050,
      2130970051, 2130970058, 2130970060, 2130970061,
      2130970065
    };

    public static final int DynamicPagerIndicator_indicatorLineEndColor = 0;
    public static final int DynamicPagerIndicator_indicatorLineHeight = 1;
    public static final int DynamicPagerIndicator_indicatorLineMarginBottom = 2;
    public static final int DynamicPagerIndicator_indicatorLineMarginTop = 3;
    public static final int DynamicPagerIndicator_indicatorLineRadius = 4;
    public static final int DynamicPagerIndicator_indicatorLineScrollMode = 5;
    public static final int DynamicPagerIndicator_indicatorLineStartColor = 6;
    public static final int DynamicPagerIndicator_indicatorLineWidth = 7;
    public static final int DynamicPagerIndicator_pagerIndicatorMode = 8;
    public static final int DynamicPagerIndicator_pagerIndicatorScrollToCenterMode = 9;
    public static final int DynamicPagerIndicator_tabNormalTextColor = 10;
    public static final int DynamicPagerIndicator_tabNormalTextSize = 11;
    public static final int DynamicPagerIndicator_tabPadding = 12;
    public static final int DynamicPagerIndicator_tabSelectedBold = 13;
    public static final int DynamicPagerIndicator_tabSelectedTextColor = 14;
    public static final int DynamicPagerIndicator_tabSelectedTextSize = 15;
    public static final int DynamicPagerIndicator_tabTextColorMode = 16;

    private styleable() {}
  }
}
