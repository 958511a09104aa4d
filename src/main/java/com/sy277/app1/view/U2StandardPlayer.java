/*
 * Video player view built on GSYVideoPlayer with its own layout, play and pause icons, and a mute
 * toggle. init sets the Exo2 player manager through the static PlayerFactory setting and wires the
 * voice button to the mute flag of the shared GSYVideoManager. setUp(url, coverUrl) adds a
 * Glide-loaded cover image before handing the URL to the library.
 */
package com.sy277.app1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sy277.app.R;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * 功能描述：视频播放类
 */
public class U2StandardPlayer extends StandardGSYVideoPlayer {
    private ImageView ivVoice;

    public U2StandardPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public U2StandardPlayer(Context context) {
        super(context);
    }

    public U2StandardPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_video;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);//EXO模式

        ivVoice = findViewById(R.id.iv_voice);
        // Selected means sound on. The button starts unselected, and the mute matches it.
        ivVoice.setSelected(false);
        // Applying the unselected start state means playback begins muted until the button is
        // tapped.
        setVoice(ivVoice.isSelected());
        ivVoice.setOnClickListener(v -> {
            ivVoice.setSelected(!ivVoice.isSelected());
            setVoice(ivVoice.isSelected());
        });
    }

    @Override
    protected void updateStartImage() {
        // Playing shows the pause icon, error shows the library's error selector, and every other
        // state shows the play icon.
        ImageView imageView = (ImageView) mStartButton;
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            imageView.setImageResource(R.mipmap.ic_video_pause);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            imageView.setImageResource(com.shuyu.gsyvideoplayer.R.drawable.video_click_error_selector);
        } else {
            imageView.setImageResource(R.mipmap.ic_video_play);
        }
    }

    public void setVoice(boolean isVoiceOn) {
        // The mute flag is set on the shared manager instance rather than on this view.
        GSYVideoManager.instance().setNeedMute(!isVoiceOn);
    }

    public boolean setUp(String url, String coverUrl) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The cover is stretched with FIT_XY to fill the thumbnail area, whatever its aspect
        // ratio.
        Glide.with(getContext()).load(coverUrl).into(imageView);
        setThumbImageView(imageView);
        // Calls the library setUp with caching during playback enabled and an empty title, and
        // returns its result.
        return setUp(url, true, "");
    }
}
