// Stand-in for the Umeng common SDK's UMConfigure (analytics registration). The real SDK reports to
// Umeng's servers and its bytecode fails verification under Robolectric; the channel it is given is
// kept by the app's own com.sy277.thirdsdk.UmengAnalytics.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }
}
