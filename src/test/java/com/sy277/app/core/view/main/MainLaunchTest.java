/*
 * Drives MainActivity under Robolectric against the server from TestApp.startServer and checks
 * what appears on launch: the version-update dialog, the returning-user dialog by type, the
 * logged-out coupon dialog followed by pops, kefu messages synced into MessageDbHelper, and the
 * screens opened by splash, scheme and SDK jump intents. Each launch goes through start, which
 * resets ShadowDialog so dialog() sees only that launch's dialog. Launched screens are read
 * through started, which reduces each started intent to a short name. otherServer serves edited
 * data through the standin.data system property, and tearDown clears it so later tests get the
 * default data.
 */
package com.sy277.app.core.view.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Process;
import android.view.*;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sy277.app.*;
import com.sy277.app.db.table.message.MessageDbHelper;
import com.tencent.mmkv.MMKV;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

/** Launch dialogs, kefu message sync and intent jumps, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainLaunchTest {
  @Before public void setUp() throws Exception {
    TestApp.startServer();
    TestApp.logout();
    // newerVersionUpdates lowers this to 45, so every other test starts from a code that raises no
    // update dialog.
    AppBuildConfig.INSTANCE.setVERSION_CODE(46); // the server's: not newer
  }

  @After public void tearDown() {
    // The next setUp restarts the server, and without this it would keep serving the file written
    // by otherServer.
    System.clearProperty("standin.data");
    TestApp.idle();
  }

  private static ActivityController<MainActivity> start(Intent i) {
    // After the reset getLatestDialog stays null until the new activity shows one, so dialog()
    // cannot return a dialog left by an earlier launch in the same test.
    ShadowDialog.reset();
    return Robolectric.buildActivity(MainActivity.class, i).setup();
  }

  private static Dialog dialog() throws Exception {
    // Dialogs appear only after network replies, so the check is polled through TestApp.waitFor
    // rather than read at once.
    TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
    return ShadowDialog.getLatestDialog();
  }

  private static String started(MainActivity a) throws Exception {
    // peek leaves the intent queued and the following get removes it, so each call to started
    // consumes one started activity.
    TestApp.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
    Intent i = shadowOf(a).getNextStartedActivity();
    String f = i.getStringExtra("fragment_class");
    return (f != null ? f : i.getComponent().getClassName()).replaceAll(".*\\.", "") + (i.hasExtra("url") ? " " + i.getStringExtra("url") : "");
  }

  // forced update; test003 back type "2"
  private static void otherServer() throws Exception {
    // The text replaces need the file to contain exactly "isforce": 0 and "username": "test003"
    // with one space after each colon. Otherwise nothing is changed and no error is raised.
    var f = Files.createTempFile("standin", ".json");
    Files.writeString(f, Files.readString(Paths.get("stubs/standin-data.json"))
        .replace("\"isforce\": 0", "\"isforce\": 1").replace("\"username\": \"test003\"",
            "\"old_user_back\": {\"type_id\": \"2\"}, \"username\": \"test003\""));
    System.setProperty("standin.data", f.toString());
    TestApp.startServer();
  }

  @Test public void newerVersionUpdates() throws Exception {
    AppBuildConfig.INSTANCE.setVERSION_CODE(45);
    start(null);
    // With VERSION_CODE 45 below the server's code, the dialog appears and stays cancelable while
    // isforce is 0.
    Dialog d = dialog(); // optional: shown once downloaded
    assertEquals("立即安装", ((TextView) d.findViewById(R.id.tv_version_update)).getText());
    assertTrue(shadowOf(d).isCancelable());
    // After the restart isforce is 1, so the same dialog cannot be cancelled and its close button
    // kills the process, which ShadowProcess records.
    otherServer();
    start(null);
    d = dialog();
    assertFalse(shadowOf(d).isCancelable());
    d.findViewById(R.id.iv_version_close).performClick();
    assertTrue(ShadowProcess.wasKilled(Process.myPid()));
  }

  @Test public void loggedInOldUserBackByType() throws Exception {
    TestApp.login("test001", "123456");
    start(null);
    Dialog d = dialog();
    // test001's data gives a type 1 dialog, so its action claims the reward and the result is read
    // from the toast.
    d.findViewById(R.id.tv_back_action).performClick(); // type 1: claim
    TestApp.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    TestApp.login("test002", "abc123");
    MainActivity a = start(null).get();
    // test002 gets another type, with the action labelled 去看看 and the floating dragView1 shown.
    assertEquals("去看看", ((TextView) dialog().findViewById(R.id.tv_back_action)).getText());
    View drag = a.findViewById(R.id.dragView1);
    assertEquals(View.VISIBLE, drag.getVisibility());
    drag.performClick(); // type 3
    // The pattern accepts any http URL ending in come_back.html, so the host taken from BASE_URL
    // does not matter.
    assertTrue(started(a).matches("BrowserActivity http.*come_back.html"));
    otherServer();
    TestApp.login("test003", "pass003");
    a = start(null).get();
    // Nothing should appear, so there is no condition to wait on. The loop idles about 30 × 20 ms
    // = 600 ms and then expects no dialog for test003, whose back type is 2 in the edited data.
    for (int n = 0; n < 30; n++, Thread.sleep(20)) TestApp.idle();
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test public void loggedOutCouponThenPops() throws Exception {
    MainActivity a = start(null).get();
    Dialog d = dialog();
    // cbNoShow is ticked before ivBtnGet so the choice is stored. The get button then sends the
    // logged-out user to LoginActivity.
    d.findViewById(R.id.cbNoShow).performClick();
    d.findViewById(R.id.ivBtnGet).performClick();
    assertEquals("LoginActivity", started(a));
    // The expected page for the first pop alternates pop_1, pop_2, pop_1 over three fresh
    // launches.
    for (String first : new String[] {"pop_1", "pop_2", "pop_1"}) {
      a = start(null).get();
      d = dialog(); // "no show" remembered: the pops
      TestApp.idle();
      ((RecyclerView) ((ViewGroup) d.findViewById(R.id.vp)).getChildAt(0)).getChildAt(0).performClick();
      assertTrue(started(a).endsWith(first + ".html"));
      assertFalse(d.isShowing());
    }
  }

  @Test public void kefuSyncSavesNewerMessages() throws Exception {
    // The helper singleton sits in a static field. Nulling it by reflection makes getInstance
    // build a helper for this test's application instead of reusing one from an earlier test.
    var f = MessageDbHelper.class.getDeclaredField("helper");
    f.setAccessible(true);
    f.set(null, null); // stale
    var db = MessageDbHelper.getInstance();
    // The expected result is ids 1, 2 and 4 with row 1 still titled kept. The pre-existing row
    // survives the sync, and the server's rows are added beside it.
    db.getWritableDatabase().execSQL("INSERT INTO message VALUES (1, 1, 'kept', '', '', 0)");
    TestApp.login("test001", "123456");
    start(null);
    // The wait ends once message 4 exists. The query then joins id and title for each row, ordered
    // by the first column.
    TestApp.waitFor(() -> db.getMaxIdMessageVo(4) != null);
    assertEquals("1kept 2客服回复 4活动", DatabaseUtils.stringForQuery(db.getReadableDatabase(),
        "SELECT group_concat(message_id || message_title, ' ') FROM (SELECT * FROM message ORDER BY 1)", null));
  }

  private static void sdk(ActivityController<?> c, String action, String user) {
    // Builds the json extra as lenient JSON with unquoted keys, and user is spliced inside the
    // object. For example, pay_gold with u1 gives
    // {action:'action_sdk_jump_pay_gold',params:{gameid:1,game_type:1},uid:1001,username:'test001',token:'…'},
    // while passing "" sends no user fields.
    c.newIntent(new Intent().putExtra("json", "{action:'action_sdk_jump_" + action + "',params:{gameid:1,game_type:1}" + user + "}"));
  }

  private static String user(int uid, String name, String pass) throws Exception {
    // Logs in only to get a token for the payload; intentJumps logs out afterwards so the app
    // starts without a session.
    return ",uid:" + uid + ",username:'" + name + "',token:'" + TestApp.login(name, pass).getToken() + "'";
  }

  @Test public void intentJumps() throws Exception {
    var u1 = user(1001, "test001", "123456");
    var u2 = user(1002, "test002", "abc123");
    TestApp.logout();
    // The cached user is cleared as well, so MainActivity restores no session and the pay scheme
    // below leads to login.
    MMKV.defaultMMKV().encode("CACHE_USER_INFO", ""); // no cached sign-in
    var url = AppBuildConfig.INSTANCE.getBASE_URL() + "files/a.html";
    var c = start(new Intent().putExtra("splash_jump",
        "{page_type:'url',param:{target_url:'" + url + "'}}"));
    var a = c.get();
    assertEquals("BrowserActivity " + url, started(a));
    // The URI uses the sy277 scheme with the package as host and /pay as path. Logged out it opens
    // LoginActivity, and after the SDK sign-in the same intent opens RechargeFragment.
    var scheme = new Intent(Intent.ACTION_VIEW, Uri.parse("sy277://" + a.getPackageName() + "/pay"));
    c.newIntent(scheme);
    assertEquals("LoginActivity", started(a));
    sdk(c, "game_detail", "");
    assertEquals("NewGameDetailInfoFragment", started(a));
    sdk(c, "customer_service_center", "");
    assertEquals("NewKeFuCenterFragment", started(a));
    sdk(c, "rebates_center", u2); // logged out: signs in
    assertEquals("AutoRebateFragment", started(a));
    // test002 is signed in from the rebates step, so a pay_gold jump for test001 raises an
    // AlertDialog; its positive button switches account before RechargeFragment opens.
    sdk(c, "pay_gold", u1); // another user: asks to switch
    var ask = ShadowAlertDialog.getLatestAlertDialog();
    ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    assertEquals("RechargeFragment", started(a));
    sdk(c, "pay_gold", u1); // now the same user: no question
    assertEquals("RechargeFragment", started(a));
    // If the same dialog instance is still the latest, no second question was asked.
    assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
    c.newIntent(scheme);
    assertEquals("RechargeFragment", started(a));
  }
}
