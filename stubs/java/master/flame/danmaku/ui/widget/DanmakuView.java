// Stand-in for DanmakuFlameMaster's DanmakuView (com.github.ctiao:DanmakuFlameMaster), which can't be
// had here: a view whose danmaku layer is shown while resumed and hidden while paused.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanmakuView extends View {

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resume() {
        setVisibility(VISIBLE);
    }

    public void pause() {
        setVisibility(INVISIBLE);
    }
}
