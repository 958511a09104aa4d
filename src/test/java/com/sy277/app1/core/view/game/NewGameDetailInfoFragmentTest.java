/*
 * Walks from MainActivity's home list into the detail screen of gameid 2, then checks its download
 * button and the feedback dialog. openGame2FromHomeRow lays out the home RecyclerView, taps the
 * row of 三国志战记 and builds FragmentHolderActivity from the intent it starts; find looks up a
 * TextView by exact text. The download test follows the button from 下载 through percentages to 安装,
 * then feeds Progress values straight to the listener from OneKeyDownloadHelper.getDL(2). The
 * feedback test checks width and validation, then reads the reports the server stored for each
 * game through reports.
 */
package com.sy277.app1.core.view.game;

import static org.junit.Assert.*;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.sy277.app.AppBuildConfig;
import com.sy277.app.R;
import com.sy277.app.TestApp;
import com.sy277.app.core.data.model.game.GameInfoVo;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.main.MainActivity;
import com.sy277.v24.OneKeyDownloadHelper;
import com.sy277.v27.external.FeedbackDialog;
import cn.fast.dl.model.Progress;
import java.io.File;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A home row opens its game's detail; the download runs to 安装; the feedback report's rules. */
@RunWith(RobolectricTestRunner.class)
public class NewGameDetailInfoFragmentTest {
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
  public void homeRowOpensDetailAndDownloadRunsToInstall() throws Exception {
    FragmentHolderActivity a = openGame2FromHomeRow();
    assertNotNull(find(a.getWindow().getDecorView(), "0.1折充值, 百抽送不停"));
    TextView dl = find(a.getWindow().getDecorView(), "下载");
    dl.performClick();
    // The text becomes 0.0% as soon as the tap starts the download, before any bytes are counted.
    assertEquals("0.0%", dl.getText().toString());
    // The install intent is started from the application context, so the wait watches the
    // application's shadow rather than the activity's.
    TestApp.waitFor(() -> shadowOf(a.getApplication()).peekNextStartedActivity() != null);
    assertEquals("安装", dl.getText().toString());
    // The file is saved under filesDir/download as game_<gameid>.apk and holds the full 64 KB.
    assertEquals(64 * 1024, new File(a.getFilesDir(), "download/game_2.apk").length());
    assertInstallIntent(a);
    // downloaded: the next tap installs the same file again
    dl.performClick();
    assertInstallIntent(a);
    // 64 KB from the stand-in land at once; the percentage of a slower download
    Progress p = new Progress("u", "f");
    p.totalSize = 2048;
    p.currentSize = 512;
    // getDL(2) returns the listener tied to game 2's button, and 512 of 2048 bytes gives 512 /
    // 2048 = 25.0%, with one decimal.
    OneKeyDownloadHelper.INSTANCE.getDL(2).onProgress(p);
    assertEquals("25.0%", dl.getText().toString());
    // An unknown total of -1 shows 0.0% rather than a negative percentage.
    p.totalSize = -1; // size unknown
    OneKeyDownloadHelper.INSTANCE.getDL(2).onProgress(p);
    assertEquals("0.0%", dl.getText().toString());
  }

  @Test
  public void feedbackSendsCheckedReasonsOncePerGamePerDay() throws Exception {
    FragmentHolderActivity a = openGame2FromHomeRow();
    find(a.getWindow().getDecorView(), "问题反馈").performClick();
    // The expected width is widthPixels × 320 / 360 in integer math, with 1 pixel of tolerance.
    // For example, 480 × 320 / 360 = 426, with 426.67 truncated, so rounding either way passes.
    Dialog d = ShadowDialog.getLatestDialog();
    // 320pt of a 360pt design width fits the screen
    assertEquals(a.getResources().getDisplayMetrics().widthPixels * 320 / 360, d.getWindow().getAttributes().width, 1);
    ((CheckBox) d.findViewById(R.id.rb8)).setChecked(true);
    // rb8 asks for free text, so with etOther still empty the send is refused with a toast and the
    // dialog stays open.
    d.findViewById(R.id.btnSend).performClick();
    assertEquals("请填写其它问题", ShadowToast.getTextOfLatestToast());
    assertTrue(d.isShowing());

    ((CheckBox) d.findViewById(R.id.rb1)).setChecked(true);
    ((CheckBox) d.findViewById(R.id.rb3)).setChecked(true);
    ((EditText) d.findViewById(R.id.etOther)).setText("闪退");
    ((EditText) d.findViewById(R.id.etArea)).setText("广东");
    ((EditText) d.findViewById(R.id.etNet)).setText("电信");
    // With rb1, rb3 and the three text fields filled, the send closes the dialog and the report
    // reaches the server asynchronously, hence the wait on reports(2).
    d.findViewById(R.id.btnSend).performClick();
    assertFalse(d.isShowing());
    TestApp.waitFor(() -> reports(2).size() == 1);
    String text = reports(2).get(0).getAsJsonObject().get("content").getAsString();
    // Each checked reason becomes a line of its own, and each free-text field follows its label
    // and " : ". "设备 : " only proves the device line exists, whatever value follows it.
    for (String s : new String[] {"游戏无法下载\n", "游戏无法正常进入\n", "其它问题 : 闪退\n", "地区 : 广东\n",
        "网络运营商 : 电信\n", "设备 : "}) {
      assertTrue(text, text.contains(s));
    }
    // The reason that was not checked must not appear in the content.
    assertFalse(text, text.contains("游戏无法安装"));

    // the same game again today: thanked, nothing sent; another game still reports
    find(a.getWindow().getDecorView(), "问题反馈").performClick();
    // A second send for game 2 on the same day only shows the thanks toast, so reports(2) still
    // holds a single entry.
    ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
    assertEquals("感谢您的反馈.我们会尽快解决.", ShadowToast.getTextOfLatestToast());
    // A dialog built directly for gameid 1 sends with nothing filled in. This shows the
    // once-per-day limit is kept per game, not across games.
    new FeedbackDialog().showDlg(a, new Gson().fromJson("{gameid:1,gamename:'g1'}", GameInfoVo.class));
    ShadowDialog.getLatestDialog().findViewById(R.id.btnSend).performClick();
    TestApp.waitFor(() -> reports(1).size() == 1);
    assertEquals(1, reports(2).size());
  }

  private static FragmentHolderActivity openGame2FromHomeRow() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    RecyclerView rlv = main.findViewById(R.id.rlv);
    // Rows come from the network, and more than two items means the home data has arrived.
    TestApp.waitFor(() -> rlv.getAdapter().getItemCount() > 2);
    // Robolectric gives the list no real size, so an explicit 480 × 3000 measure and layout makes
    // the RecyclerView bind rows that find can reach.
    rlv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(3000, EXACTLY));
    rlv.layout(0, 0, 480, 3000);
    // Drains intents started during launch, so the next getNextStartedActivity is the one from the
    // row tap.
    while (shadowOf(main).getNextStartedActivity() != null) {}
    View row = find(rlv, "三国志战记");
    while (row.getParent() != rlv) row = (View) row.getParent();
    row.findViewById(R.id.vAction).performClick();
    Intent i = shadowOf(main).getNextStartedActivity();
    FragmentHolderActivity a = Robolectric.buildActivity(FragmentHolderActivity.class, i).setup().get();
    // The detail loads asynchronously, and the game's name appearing marks it as ready.
    TestApp.waitFor(() -> find(a.getWindow().getDecorView(), "三国志战记") != null);
    return a;
  }

  private static void assertInstallIntent(FragmentHolderActivity a) {
    Intent i = shadowOf(a.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, i.getAction());
    assertEquals("application/vnd.android.package-archive", i.getType());
  }

  private static TextView find(View v, String text) {
    // The search is depth-first in child order and the first match wins; null means no TextView
    // has exactly that text.
    if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
    if (v instanceof ViewGroup) {
      for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
        TextView t = find(((ViewGroup) v).getChildAt(k), text);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** The reports the server keeps for a game. */
  private static JsonArray reports(int gameid) {
    // Posts api=game_feedback_list and the gameid as form fields to BASE_URL, and returns the data
    // array. IOException is rethrown unchecked, so the helper can be called inside waitFor
    // lambdas.
    FormBody form = new FormBody.Builder().add("api", "game_feedback_list").add("gameid", "" + gameid).build();
    Request r = new Request.Builder().url(AppBuildConfig.INSTANCE.getBASE_URL()).post(form).build();
    try (Response resp = new OkHttpClient().newCall(r).execute()) {
      return JsonParser.parseString(resp.body().string()).getAsJsonObject().getAsJsonArray("data");
    } catch (java.io.IOException e) {
      throw new java.io.UncheckedIOException(e);
    }
  }
}
