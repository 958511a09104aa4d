/*
 * Checks start-up wiring. The first test covers the tgid read by ChannelUtils, the channel handed
 * to AnalyticsHelper, and MainActivity showing MainFragment in fl_container. The second test
 * writes an APK built with a channel block, points the application's sourceDir at it and runs
 * initTgid again. Its finally block restores sourceDir and reads the value again, because the tgid
 * lives in a singleton that later tests share.
 */
package com.sy277.app.core.view.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import com.sy277.apk.ApkConfigParserTest;
import com.sy277.app.R;
import com.sy277.app.TestApp;
import com.sy277.app.network.utils.ChannelUtils;
import com.sy277.thirdsdk.AnalyticsHelper;
import com.sy277.v21.ui.MainFragment;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MasterApp registers analytics with the APK's tgid, and MainActivity reaches its home tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
  /**
   * Holds the written APK and is deleted after each test.
   */
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @Before
  public void setUp() throws Exception {
    TestApp.startServer();
    TestApp.logout();
  }

  @After
  public void tearDown() {
    TestApp.idle();
  }

  @Test
  public void appRegistersAnalyticsAndMainActivityShowsHome() {
    // Robolectric's APK has no signing block: the default tgid
    assertEquals(ChannelUtils.DEFAULT_TGID, ChannelUtils.INSTANCE.getTgid());
    // MasterApp has already been created at this point, so the analytics channel reflects the tgid
    // read during app creation.
    assertEquals(ChannelUtils.INSTANCE.getTgid(), AnalyticsHelper.INSTANCE.getAnalytics().getChannel());

    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The home fragment is committed through queued work; idling lets it become visible before the
    // checks.
    TestApp.idle();
    Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    assertTrue(home instanceof MainFragment);
    assertTrue(home.isVisible());
  }

  @Test
  public void tgidComesFromTheApksChannelBlock() throws Exception {
    File apk = tmp.newFile("base.apk");
    Files.write(apk.toPath(), ApkConfigParserTest.apkWithChannel("dd0000179"));
    Context context = ApplicationProvider.getApplicationContext();
    String sourceDir = context.getApplicationInfo().sourceDir;
    try {
      // ApplicationInfo is changed in place, which is why the finally block must put the old path
      // back.
      context.getApplicationInfo().sourceDir = apk.getPath();
      ChannelUtils.INSTANCE.initTgid(context);
      assertEquals("dd0000179", ChannelUtils.INSTANCE.getTgid());
    } finally {
      context.getApplicationInfo().sourceDir = sourceDir;
      // Reading again after the restore puts the default tgid back for the tests that follow.
      ChannelUtils.INSTANCE.initTgid(context);
    }
  }
}
