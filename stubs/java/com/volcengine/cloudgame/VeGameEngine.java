// Stand-in for the Volcengine cloud-game SDK (com.volcengine.cloudgame.VeGameEngine): not available here.
// Only the members the app calls; preparing does nothing.
package com.volcengine.cloudgame;

import android.content.Context;

public class VeGameEngine {
    private static final VeGameEngine INSTANCE = new VeGameEngine();

    public static VeGameEngine getInstance() {
        return INSTANCE;
    }

    public void prepare(Context context) {
    }
}
