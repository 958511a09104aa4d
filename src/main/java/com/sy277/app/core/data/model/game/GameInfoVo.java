/*
 * Game data bean with public fields and getters, plus helpers that pick the discount to show.
 * showDiscount, getDiscount1, getDiscount2 and isLowDiscount all go through isFlashDiscount, so a
 * valid flash discount still before its end time overrides the normal one in each of them. Results
 * depend on the device clock.
 */
package com.sy277.app.core.data.model.game;

import java.math.BigDecimal;
import java.util.List;

/**
 * 游戏信息 (列表行、搜索结果、详情共用)
 */
public class GameInfoVo {
    public int gameid;
    /** 完整名称 */
    public String gamename;
    /** 主标题 */
    public String gamename_a;
    /** 副标题 (区服等) */
    public String gamename_b;
    public String gameicon;
    /** 大图 */
    public String pic;
    public String genre_str;
    public String game_summary;
    /** 0: 第三方游戏, 1: BT, 2: 折扣, 3: H5 */
    public int game_type;
    /** 折扣, 如 5.5 (折); 0 或 >= 10 为无折扣 */
    public float discount;
    /** 限时折扣, 在 flash_discount_endtime (秒) 之前有效 */
    public float flash_discount;
    public long flash_discount_endtime;
    public int has_coupon;
    public int game_accelerator;
    public int is_free;
    /** 1: 预约游戏 */
    public int game_reserve;
    public List<GameLabelsBean> game_labels;
    public GameLabelsBean first_label;
    /** 礼包数 */
    public String card_num;
    /** 开服时间 (秒) */
    public String server_begintime;
    public String servername;
    public String game_download_url;

    public int getGameid() {
        return gameid;
    }

    public String getGamename_a() {
        return gamename_a;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGenre_str() {
        return genre_str;
    }

    public String getGame_summary() {
        return game_summary;
    }

    public int getGame_type() {
        return game_type;
    }

    public int getGame_accelerator() {
        return game_accelerator;
    }

    public List<GameLabelsBean> getGame_labels() {
        return game_labels;
    }

    public boolean isHasCoupon() {
        return has_coupon == 1;
    }

    private boolean isFlashDiscount() {
        // Active only strictly between 0 and 10 and while the end time in seconds, times 1000, is
        // later than now in milliseconds; an end time of 0 is never active.
        return flash_discount > 0 && flash_discount < 10
                && flash_discount_endtime * 1000 > System.currentTimeMillis();
    }

    /**
     * @return 0: 无折扣, 1: 直接折扣, 2: 限时折扣
     */
    public int showDiscount() {
        if (isFlashDiscount()) {
            return 2;
        }
        // e.g. 9.9 gives 1, while 0 or 10 give 0.
        if (discount > 0 && discount < 10) {
            return 1;
        }
        return 0;
    }

    private float currentDiscount() {
        return isFlashDiscount() ? flash_discount : discount;
    }

    /**
     * 当前折扣的 "折" 数, 如 "5.5"、"0.1"
     */
    public String getDiscount1() {
        // Float.toString avoids the long binary expansion that new BigDecimal(float) would
        // produce; 5.5f gives 5.5, and 3.0f gives 3 after stripTrailingZeros, with toPlainString
        // keeping exponent form out.
        return new BigDecimal(Float.toString(currentDiscount())).stripTrailingZeros().toPlainString();
    }

    /**
     * 当前折扣的优惠百分比, 如 5.5 折 -> 45
     */
    public int getDiscount2() {
        // e.g. 5.5 gives round(45.0) = 45 and 9.5 gives 5; with no discount, 0 gives 100, so the
        // value only means something when showDiscount is not 0.
        return Math.round((10 - currentDiscount()) * 10);
    }

    /**
     * 1 折以下的低折扣
     */
    public boolean isLowDiscount() {
        // e.g. 0.5 counts as low, but 0 does not, because showDiscount returns 0 for it.
        return showDiscount() != 0 && currentDiscount() < 1;
    }

    public static class GameLabelsBean {
        public String label_name;

        public String getLabel_name() {
            return label_name;
        }
    }
}
