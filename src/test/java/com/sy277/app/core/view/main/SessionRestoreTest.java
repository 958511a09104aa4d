/*
 * Checks that MainActivity started with the server stopped rebuilds the session and init settings
 * from MMKV. It also checks that a MainViewModel request to a stopped server reports onFailure and
 * then onAfter. The first test logs in for a real token, logs out, stores INIT under CACHE_INIT
 * and stops StandInServer, so every asserted value must come from local caches rather than a
 * reply.
 */
package com.sy277.app.core.view.main;

import static org.junit.Assert.*;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.sy277.app.TestApp;
import com.sy277.app.config.WxControlConfig;
import com.sy277.app.core.data.model.version.VersionVo;
import com.sy277.app.core.inner.OnBaseCallback;
import com.sy277.app.core.vm.main.MainViewModel;
import com.sy277.app.model.UserInfoModel;
import com.sy277.app1.AppModel;
import com.sy277.standin.StandInServer;
import com.sy277.v21.ui.MainFragment;
import com.sy277.v26.widget.BottomNavigationLayout;
import com.tencent.mmkv.MMKV;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MainActivity restores the cached session and init data; a request to a stopped server fails cleanly. */
@RunWith(RobolectricTestRunner.class)
public class SessionRestoreTest {
  /**
   * Written with single quotes and turned into double quotes before storing. Each asserted value
   * is set here: selected_color #FF5400, home_gray_mode 1, xz_bg files/xz.png, wx_control 1 and
   * one menu entry titled 签到.
   */
  private static final String INIT = "{'state':'ok','data':{'theme':{"
      + "'app_bottom_info':{'default_color':'#999999','selected_color':'#FF5400'},"
      + "'app_header_info':{'default_color':'#333333','xz_bg':'files/xz.png'}},"
      + "'home_gray_mode':1,'wx_control':1,'menu_extend':{'list':[{'client_type':3,'title':'签到'}]}}}";

  @Before
  public void setUp() throws Exception {
    TestApp.startServer();
    TestApp.logout();
    // Cleared so the extend-menu assertion cannot pass on a list left by another test.
    AppModel.INSTANCE.setExtendMenu(null);
  }

  @After
  public void tearDown() {
    TestApp.idle();
  }

  @Test
  public void cachedSessionAndInitAreRestoredOnStartWithTheServerDown() throws Exception {
    String token = TestApp.login("test002", "abc123").getToken();
    TestApp.logout();
    MMKV.defaultMMKV().encode("CACHE_INIT", INIT.replace('\'', '"'));
    // Stopped only after the cache is written, so start-up requests cannot supply any asserted
    // value.
    StandInServer.stop();

    Robolectric.buildActivity(MainActivity.class).setup();
    TestApp.idle();
    UserInfoModel model = UserInfoModel.Companion.getInstance();
    assertTrue(model.isLogined());
    assertEquals(1002, model.getUserInfo().getUid());
    assertEquals(token, model.getUserInfo().getToken());
    assertEquals("#FF5400", BottomNavigationLayout.Companion.getBottomTheme().getValue().getSelected_color());
    // home_gray_mode 1 in INIT reads back as true.
    assertTrue(AppModel.INSTANCE.getHomeGrayMode());
    assertEquals("files/xz.png", MainFragment.Companion.getHeader().getXz_bg());
    assertEquals(1, WxControlConfig.wx_control);
    assertEquals("签到", AppModel.INSTANCE.getExtendMenu().get(0).getTitle());
  }

  @Test
  public void aRequestToAStoppedServerEndsInOnFailure() throws Exception {
    StandInServer.stop();
    List<String> calls = new ArrayList<>();
    new MainViewModel((Application) ApplicationProvider.getApplicationContext())
        .getAppVersion(new OnBaseCallback<VersionVo>() {
          @Override public void onSuccess(VersionVo data) { calls.add("success"); }
          @Override public void onFailure(String message) { calls.add("failure " + message); }
          @Override public void onAfter() { calls.add("after"); }
        });
    TestApp.waitFor(() -> calls.contains("after"));
    // The exact list fixes the order: the failure with the network-error message comes first,
    // after comes last, and success never runs.
    assertEquals(List.of("failure 网络异常, 请稍后重试", "after"), calls);
  }
}
