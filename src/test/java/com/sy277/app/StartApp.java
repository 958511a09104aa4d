package com.sy277.app;

import android.app.Activity;
import android.content.Intent;
import androidx.test.core.app.ApplicationProvider;
import com.sy277.app.core.view.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (its host here) and saves a PNG of its window to target/screens.
 * Run: mvn -B test -Dtest=StartApp [-Dactivity=com.sy277.v27.JPSearchActivity] [-Duser=test001 -Dpassword=123456]
 * (not matched by surefire's default includes, so plain `mvn test` leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080x1920 px
public class StartApp {
  @Test
  @SuppressWarnings("unchecked")
  public void start() throws Exception {
    TestApp.startServer(); // MasterApp is already created from the manifest, as Android does
    if (System.getProperty("user") != null) {
      TestApp.login(System.getProperty("user"), System.getProperty("password"));
    }
    Class<? extends Activity> type = (Class<? extends Activity>)
        Class.forName(System.getProperty("activity", MainActivity.class.getName()));
    Intent launch = new Intent(ApplicationProvider.getApplicationContext(), type);
    Activity activity = Robolectric.buildActivity(type, launch).setup().get();
    // let the server's answers arrive and the screen settle
    for (int i = 0; i < 50; i++) {
      TestApp.idle();
      Thread.sleep(40);
    }
    Screens.save(Screens.draw(activity.getWindow().getDecorView(), 0, 0), type.getSimpleName());
  }
}
