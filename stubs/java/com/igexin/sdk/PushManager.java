// Stand-in for Getui push (com.igexin.sdk.PushManager): the SDK is not available here.
// Only the members the app calls; initialising does nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }
}
