package com.sy277.app;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Renders a view tree into a PNG under target/screens (or -Dscreens.dir). */
public final class Screens {
  private Screens() {}

  public static File dir() {
    File d = new File(System.getProperty("screens.dir", "target/screens"));
    d.mkdirs();
    return d;
  }

  /** view.draw(canvas) on a software bitmap; re-measures/lays out at w x h first when w > 0. */
  public static Bitmap draw(View view, int w, int h) {
    shadowOf(Looper.getMainLooper()).idle();
    if (w > 0) {
      view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
          View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
      view.layout(0, 0, w, h);
    }
    Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmp);
    canvas.drawColor(Color.WHITE);
    view.draw(canvas);
    return bmp;
  }

  public static File save(Bitmap bmp, String name) throws IOException {
    File f = new File(dir(), name + ".png");
    try (OutputStream out = new FileOutputStream(f)) {
      if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("compress failed");
    }
    System.out.println("[screens] wrote " + f.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight()
        + " distinctColors~" + distinct(bmp));
    return f;
  }

  /** Rough content check: number of distinct colours on a sampling grid. */
  static int distinct(Bitmap b) {
    java.util.HashSet<Integer> s = new java.util.HashSet<>();
    for (int y = 0; y < b.getHeight(); y += 4) for (int x = 0; x < b.getWidth(); x += 4) s.add(b.getPixel(x, y));
    return s.size();
  }
}
