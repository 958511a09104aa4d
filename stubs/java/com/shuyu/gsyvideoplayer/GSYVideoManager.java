// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:GSYVideoPlayer), which can't be had here:
// the one process-wide player manager; only the mute switch the app calls.
package com.shuyu.gsyvideoplayer;

public class GSYVideoManager {

    private static GSYVideoManager videoManager;

    private boolean needMute = false;

    public static synchronized GSYVideoManager instance() {
        if (videoManager == null) {
            videoManager = new GSYVideoManager();
        }
        return videoManager;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }

    public boolean isNeedMute() {
        return needMute;
    }
}
