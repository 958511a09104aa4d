// Stand-in for GSYVideoPlayer's exo2 module engine (com.shuyu:gsyvideoplayer-exo2): only named as
// the engine class handed to PlayerFactory.setPlayManager.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
