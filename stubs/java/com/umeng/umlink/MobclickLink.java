// Stand-in for Umeng U-Link (com.umeng.umlink.MobclickLink): not in the served Umeng common SDK.
// Only the members the app calls; there is no install link to report, so the listener is not called.
package com.umeng.umlink;

import android.content.Context;

public class MobclickLink {
    public static void getInstallParams(Context context, UMLinkListener listener) {
    }
}
