// Stand-in for GSYVideoPlayer's PlayerFactory (com.shuyu:GSYVideoPlayer): the process-wide choice of
// the playback engine class.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<?> sPlayerManager;

    public static void setPlayManager(Class<?> playManager) {
        sPlayerManager = playManager;
    }
}
