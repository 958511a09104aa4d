/*
 * Binds one game entry to a list row: icon, two-line title, accelerator badge, labels or summary,
 * coupon and discount badges, and a download button. Clicking the row's action area opens game
 * detail through _mFragment when it is set. Because rows are recycled, each optional view is reset
 * or explicitly shown or hidden on every bind. The download button shares a per-game listener kept
 * by OneKeyDownloadHelper: getDownloadListener looks it up or creates it, the bind registers it,
 * and resumeState then restores the button's current download state.
 */
package com.sy277.app1.core.view.game.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import cn.fast.dl.model.Progress;

import com.sy277.app.R;
import com.sy277.app.base.holder.AbsHolder;
import com.sy277.app.base.holder.AbsItemHolder;
import com.sy277.app.core.data.model.game.GameInfoVo;
import com.sy277.app.databinding.ItemGameFirstNormalBinding;
import com.sy277.app.glide.GlideUtils;
import com.sy277.app1.AppModel;
import com.sy277.v24.HolderDL;
import com.sy277.v24.OneKeyDownloadHelper;
import com.sy277.v26.model.GameFirstItemVo;

import java.io.File;
import java.util.List;

public class GameFirstNormalItemHolder extends AbsItemHolder<GameFirstItemVo, GameFirstNormalItemHolder.ViewHolder> {
    public GameFirstNormalItemHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_game_first_normal;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, GameFirstItemVo itemVo) {
        final ItemGameFirstNormalBinding vb = holder.vb;
        final GameInfoVo gameInfo = itemVo.getVo();
        GlideUtils.loadRoundImage(mContext, gameInfo.getGameicon(), vb.iv);
        final int game_type = gameInfo.getGame_type();
        vb.vAction.setOnClickListener(v -> {
            if (_mFragment != null) {
                _mFragment.goGameDetail(gameInfo.getGameid(), game_type);
            }
        });
        // 两行标题
        vb.tvTitle1.setText(gameInfo.getGamename_a());//主标题
        // An empty gamename_b with game_type 3 shows only the fixed H5 label; other types hide the
        // subtitle. A recycled row first gets the layout's visibility and size back.
        vb.tvTitle2.setVisibility(View.VISIBLE);
        vb.tvTitle2.setTextSize(12);
        // Examples: an empty gamename_b with type 3 shows "H5游戏"; "Foo" with type 3 shows "Foo
        // H5游戏" at size 13; "Foo" with type 1 shows "Foo" at size 12.
        if (TextUtils.isEmpty(gameInfo.gamename_b)) {
            if (gameInfo.getGame_type() == 3) {
                vb.tvTitle2.setText("H5游戏");//副标题
            } else {
                vb.tvTitle2.setVisibility(View.GONE);//副标题
            }
        } else {
            if (gameInfo.getGame_type() == 3) {
                vb.tvTitle2.setText(gameInfo.gamename_b + " H5游戏");//副标题
                vb.tvTitle2.setTextSize(13);
            } else {
                vb.tvTitle2.setText(gameInfo.gamename_b);//副标题
            }
        }
        if (gameInfo.getGame_accelerator() == 1) {//加速标签
            // A ViewStub can be inflated only once, so the R.id.tag_first tag records that
            // inflation already happened and a recycled row only toggles visibility afterwards.
            if (vb.vsSpeed.getTag(R.id.tag_first) == null) {
                vb.vsSpeed.inflate();
                vb.vsSpeed.setTag(R.id.tag_first, "true");
            }
            vb.vsSpeed.setVisibility(View.VISIBLE);
        } else {
            vb.vsSpeed.setVisibility(View.GONE);

        }
        vb.tvGenre.setText(gameInfo.getGenre_str());//游戏类型

        // All three tags are hidden first so a recycled row keeps no labels from its previous
        // game; only the loop below turns them back on.
        vb.tvTag1.setVisibility(View.GONE);//标签
        vb.tvTag2.setVisibility(View.GONE);//标签
        vb.tvTag3.setVisibility(View.GONE);//标签

        // Type 1 games show labels and hide the summary; every other type shows the summary and
        // leaves the tags hidden.
        if (game_type == 1) {
            //标签
            List<GameInfoVo.GameLabelsBean> labelList = gameInfo.getGame_labels();
            // The switch reacts only to list positions 1 to 3, so position 0 and anything after 3
            // are not shown; with five labels, tvTag1, tvTag2 and tvTag3 get labels 1, 2 and 3.
            for (int i = 0; i < labelList.size(); i++) {
                switch (i) {
                    case 1:
                        vb.tvTag1.setText(labelList.get(1).getLabel_name());
                        vb.tvTag1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        vb.tvTag2.setText(labelList.get(2).getLabel_name());
                        vb.tvTag2.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        vb.tvTag3.setText(labelList.get(3).getLabel_name());
                        vb.tvTag3.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
            vb.tvDes.setVisibility(View.GONE);//简短描述
        } else {
            vb.tvDes.setText(gameInfo.getGame_summary());
            vb.tvDes.setVisibility(View.VISIBLE);
        }

        if (gameInfo.is_free == 1) {//免费游戏
            vb.ivFree.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the button's space in the layout, and disabling it stops clicks.
            vb.tvDownload.setVisibility(View.INVISIBLE);
            vb.tvDownload.setEnabled(false);
        } else {
            vb.ivFree.setVisibility(View.GONE);
            vb.tvDownload.setVisibility(View.VISIBLE);
            vb.tvDownload.setEnabled(true);
            // The default text is set before resumeState, which may replace it with the game's
            // current download state; type 3 games use the kaishi string instead.
            vb.tvDownload.setText(getS(R.string.xiazai));
            if (game_type == 3) {
                vb.tvDownload.setText(getS(R.string.kaishi));
            }
            // The listener is registered under the game id before the click handler and
            // resumeState use it, so download updates reach this row's text view.
            HolderDL dl = getDownloadListener(gameInfo.getGameid(), vb.tvDownload);
            OneKeyDownloadHelper.INSTANCE.addDl(gameInfo.getGameid(), dl);
            vb.tvDownload.setOnClickListener(v -> OneKeyDownloadHelper.INSTANCE.clickDownload(mContext, gameInfo, dl));
            OneKeyDownloadHelper.INSTANCE.resumeState(vb.tvDownload, gameInfo, dl);
        }

        //发券
        if (gameInfo.isHasCoupon()) {
            vb.tvCoupon.setVisibility(View.VISIBLE);
        } else {
            vb.tvCoupon.setVisibility(View.GONE);
        }

        //折扣
        boolean lowDiscount = gameInfo.isLowDiscount();
        int discount = gameInfo.showDiscount();
        // A zero from showDiscount hides the badge. Otherwise mainland mode or a low discount
        // shows discount1 followed by 折, and any other case shows 优惠 with discount2 as a percent.
        if (discount == 0) {
            vb.tvDiscount.setVisibility(View.GONE);
        } else {
            vb.tvDiscount.setVisibility(View.VISIBLE);
            if (AppModel.INSTANCE.isCN() || lowDiscount) {
                vb.tvDiscount.setText(gameInfo.getDiscount1() + "折");
            } else {
                vb.tvDiscount.setText("优惠" + gameInfo.getDiscount2() + "%");
            }
        }
    }

    /**
     * Returns the listener OneKeyDownloadHelper already holds for this game, rebinding it to the
     * given text view so a running download updates the row now showing it; a new listener is
     * created only when none exists.
     */
    private HolderDL getDownloadListener(int gameId, AppCompatTextView textView) {
        HolderDL dl = OneKeyDownloadHelper.INSTANCE.getDL(gameId);
        if (dl != null) {
            dl.bindText(textView);
            return dl;
        }
        return new HolderDL(gameId, textView) {
            @Override
            public void onStart(Progress progress) {
                freshText("0.0%");
            }

            @Override
            public void onProgress(Progress progress) {
                // A non-positive total becomes 1 to avoid dividing by zero. Example: 512 of 1024
                // bytes gives 50.0%; a value above 100 is shown as 0.0%, and exactly 100 shows 安装.
                long length = progress.totalSize <= 0 ? 1 : progress.totalSize;
                double percent = ((progress.currentSize) * 100.0 / length);
                if (percent > 100) {
                    percent = 0;
                }
                if (percent == 100) {
                    freshText("安装");
                } else {
                    freshText(String.format("%.1f", percent) + "%");
                }
            }

            @Override
            public void onFinish(File file, Progress progress) {
                // The label reflects whether the game is already installed, and install is then
                // started with the downloaded file either way.
                if (OneKeyDownloadHelper.INSTANCE.checkInstalled(gameId, null)) {
                    freshText("打开");
                } else {
                    freshText("安装");
                }
                OneKeyDownloadHelper.INSTANCE.install(file, progress);
            }

            @Override
            public void onError(Progress progress) {
            }

            @Override
            public void onRemove(Progress progress) {
            }
        };
    }


    public class ViewHolder extends AbsHolder {
        ItemGameFirstNormalBinding vb;

        public ViewHolder(View itemView) {
            super(itemView);
            // The binding is created once per view here, so onBindViewHolder only updates views
            // that already exist.
            vb = ItemGameFirstNormalBinding.bind(itemView);
        }
    }
}
