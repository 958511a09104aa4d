/*
 * Exercises the login screen against the test server, which is started fresh in setUp with any
 * signed-in user cleared first. One test starts MainActivity while logged out and takes the
 * LoginActivity intent that checkUserLogin launches. It then types credentials, waits for
 * UserInfoModel to report a login, and checks the uid, the token, both MMKV cache keys and that
 * the screen finished. The other test checks the local refusals for a blank name or an empty
 * password, and that a wrong password shows the server's text without signing in.
 */
package com.sy277.app.core.view.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.sy277.app.R;
import com.sy277.app.TestApp;
import com.sy277.app.core.view.main.MainActivity;
import com.sy277.app.model.UserInfoModel;
import com.tencent.mmkv.MMKV;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A logged-out user is sent to the login screen and signs in there against the server. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  /**
   * Shared singleton; setUp clears its user so that each test starts logged out.
   */
  private final UserInfoModel model = UserInfoModel.Companion.getInstance();

  @Before
  public void setUp() throws Exception {
    TestApp.startServer();
    TestApp.logout();
  }

  @After
  public void tearDown() {
    // Drains queued main-looper work so that callbacks from this test do not run in the next one.
    TestApp.idle();
  }

  private static LoginActivity open(Intent intent) {
    return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
  }

  /**
   * The validation messages appear synchronously on click, while anything that depends on the
   * server's reply needs TestApp.waitFor.
   */
  private static void type(LoginActivity a, String name, String password) {
    ((EditText) a.findViewById(R.id.et_username)).setText(name);
    ((EditText) a.findViewById(R.id.et_password)).setText(password);
    a.findViewById(R.id.btn_login).performClick();
  }

  private static String msg(LoginActivity a) {
    return ((TextView) a.findViewById(R.id.tv_msg)).getText().toString();
  }

  @Test
  public void checkUserLoginOpensLoginAndTheScreenSignsIn() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    assertFalse(main.checkUserLogin());
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

    LoginActivity login = open(next);
    type(login, "test001", "123456");
    // The login reply arrives on OkHttp's threads, so the main looper is idled until isLogined
    // turns true.
    TestApp.waitFor(model::isLogined);
    assertEquals(1001, model.getUserInfo().getUid());
    assertNotNull(model.getUserInfo().getToken());
    // The token check and the user-name check together show that the login answer and the
    // user_info answer were both written to MMKV.
    assertTrue(MMKV.defaultMMKV().decodeString("CACHE_USER").contains(model.getUserInfo().getToken()));
    assertTrue(MMKV.defaultMMKV().decodeString("CACHE_USER_INFO").contains("test001"));
    assertTrue(login.isFinishing());
    assertTrue(main.checkUserLogin());
  }

  @Test
  public void emptyFieldsAreRefusedAndAWrongPasswordShowsTheServersMessage() throws Exception {
    LoginActivity login = open(new Intent());
    // A single space is refused like an empty name, so the name is judged after trimming.
    type(login, " ", "123456");
    assertEquals(login.getString(R.string.qingshuruyonghuming), msg(login));
    type(login, "test001", "");
    assertEquals(login.getString(R.string.qingshurumima), msg(login));

    type(login, "test001", "wrong");
    TestApp.waitFor(() -> !msg(login).isEmpty());
    // This text comes from the server's answer, not from a local string resource.
    assertEquals("密码错误", msg(login));
    assertFalse(model.isLogined());
    // A failed login leaves no cached user behind.
    assertNull(MMKV.defaultMMKV().decodeString("CACHE_USER"));
    assertFalse(login.isFinishing());
  }
}
