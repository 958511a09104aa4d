package com.sy277.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.Gson;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.model.UserInfoModel;
import com.sy277.standin.StandInServer;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The host's part for tests: the stand-in server, a signed-in user, the main looper. */
public final class TestApp {
  private TestApp() {}

  /** Starts a fresh stand-in server on a free port and points the app's server setting at it. */
  public static void startServer() throws Exception {
    int port = StandInServer.start(0);
    AppBuildConfig.INSTANCE.setBASE_URL("http://127.0.0.1:" + port + "/");
  }

  /** Static state outlives a test in Robolectric's sandbox: forget the signed-in user. */
  public static void logout() throws Exception {
    Field f = UserInfoModel.class.getDeclaredField("userInfo");
    f.setAccessible(true);
    f.set(UserInfoModel.Companion.getInstance(), null);
  }

  /** Signs in through the server's login and user_info calls, as LoginFragment does. */
  public static UserInfoVo.DataBean login(String username, String password) throws Exception {
    UserInfoVo login = post("api", "login", "username", username, "password", password);
    UserInfoVo.DataBean user = login.getData();
    UserInfoVo info = post("api", "user_info", "uid", String.valueOf(user.getUid()), "token", user.getToken());
    UserInfoModel.Companion.getInstance().loginAndCache(login, info);
    return UserInfoModel.Companion.getInstance().getUserInfo();
  }

  private static UserInfoVo post(String... kv) throws Exception {
    FormBody.Builder form = new FormBody.Builder();
    for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
    Request request = new Request.Builder().url(AppBuildConfig.INSTANCE.getBASE_URL()).post(form.build()).build();
    try (Response r = new OkHttpClient().newCall(request).execute()) {
      return new Gson().fromJson(r.body().string(), UserInfoVo.class);
    }
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Idles the main looper until cond holds (server answers arrive from OkHttp's threads). */
  public static void waitFor(BooleanSupplier cond) throws InterruptedException {
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      idle();
      if (cond.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in 10 s");
      Thread.sleep(20);
    }
  }
}
