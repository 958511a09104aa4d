package me.bakumon.library;

public final class R {
  private R() {}

  public static final class anim {
    public static final int bulletin_item_enter = 2130772006;

    public static final int bulletin_item_leave = 2130772007;

    private anim() {}
  }

  public static final class attr {
    public static final int bulletinEnterAnim = 2130968765;

    public static final int bulletinInterval = 2130968766;

    public static final int bulletinLeaveAnim = 2130968767;

    private attr() {}
  }

  public static final class drawable {
    public static final int icon_notice = 2131231420;

    public static final int simple_item_shape_bg = 2131231872;

    private drawable() {}
  }

  public static final class id {
    public static final int iv_image = 2131362805;

    public static final int tv_content = 2131364095;

    private id() {}
  }

  public static final class layout {
    public static final int simple_item = 2131559165;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 2131951680;

    private string() {}
  }

  public static final class styleable {
    /** Attributes that can be used with a BulletinView.
     */
    public static final int[] BulletinView = {
      2130968765, 2130968766, 2130968767
    };

    /** The bulletinEnterAnim attribute's value can be found in the {@link #BulletinView} array.
     */
    public static final int BulletinView_bulletinEnterAnim = 0;
    /** The bulletinInterval attribute's value can be found in the {@link #BulletinView} array.
     */
    public static final int BulletinView_bulletinInterval = 1;
    /** The bulletinLeaveAnim attribute's value can be found in the {@link #BulletinView} array.
     */
    public static final int BulletinView_bulletinLeaveAnim = 2;

    private styleable() {}
  }
}
