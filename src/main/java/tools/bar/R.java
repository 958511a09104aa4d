package tools.bar;

public final class R {
  private R() {}

  public static final class attr {
    public static final int bar_debug = 2130968715;

    public static final int bar_fitBottom = 2130968716;

    public static final int bar_fitEnd = 2130968717;

    public static final int bar_fitStart = 2130968718;

    public static final int bar_fitTop = 2130968719;

    public static final int bar_safeCutOutPadding = 2130968722;

    public static final int bar_smoothPadding = 2130968723;

    private attr() {}
  }

  public static final class id {
    public static final int tools_bar_helper = 2131363664;

    private id() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a BarConstraintLayout.
     */
    public static final int[] BarConstraintLayout = {
      2130968715, 2130968716, 2130968717, 2130968718,
      2130968719, 2130968722, 2130968723
    };

    public static final int BarConstraintLayout_bar_debug = 0;
    public static final int BarConstraintLayout_bar_fitBottom = 1;
    public static final int BarConstraintLayout_bar_fitEnd = 2;
    public static final int BarConstraintLayout_bar_fitStart = 3;
    public static final int BarConstraintLayout_bar_fitTop = 4;
    public static final int BarConstraintLayout_bar_safeCutOutPadding = 5;
    public static final int BarConstraintLayout_bar_smoothPadding = 6;

    /** Attributes that can be used with a BarFrameLayout.
     */
    public static final int[] BarFrameLayout = {
      2130968715, 2130968716, 2130968717, 2130968718,
      2130968719, 2130968722, 2130968723
    };

    public static final int BarFrameLayout_bar_debug = 0;
    public static final int BarFrameLayout_bar_fitBottom = 1;
    public static final int BarFrameLayout_bar_fitEnd = 2;
    public static final int BarFrameLayout_bar_fitStart = 3;
    public static final int BarFrameLayout_bar_fitTop = 4;
    public static final int BarFrameLayout_bar_safeCutOutPadding = 5;
    public static final int BarFrameLayout_bar_smoothPadding = 6;

    /** Attributes that can be used with a BarLinearLayout.
     */
    public static final int[] BarLinearLayout = {
      2130968715, 2130968716, 2130968717, 2130968718,
      2130968719, 2130968722, 2130968723
    };

    public static final int BarLinearLayout_bar_debug = 0;
    public static final int BarLinearLayout_bar_fitBottom = 1;
    public static final int BarLinearLayout_bar_fitEnd = 2;
    public static final int BarLinearLayout_bar_fitStart = 3;
    public static final int BarLinearLayout_bar_fitTop = 4;
    public static final int BarLinearLayout_bar_safeCutOutPadding = 5;
    public static final int BarLinearLayout_bar_smoothPadding = 6;

    private styleable() {}
  }
}
