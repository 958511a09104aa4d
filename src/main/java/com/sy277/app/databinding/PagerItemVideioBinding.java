/*
 * Binds the views of the video pager layout to typed fields. Callers either inflate the layout
 * through inflate, which hands the new root to bind, or pass an already inflated root straight to
 * bind. bind looks up each child by id in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name. Only when every lookup succeeds does it call the private
 * constructor, so a built binding never holds a null view.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;
import com.sy277.app1.view.U2StandardPlayer;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Holds the views of R.layout.pager_item_videio, one full-screen page of the find-page video feed.
 */
public final class PagerItemVideioBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the inflated root to that class;
   * getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout coupon1;

  @NonNull
  public final LinearLayout coupon2;

  /**
   * A DanmakuView from the danmaku library. Like every field here, it is set once in the
   * constructor and never reassigned.
   */
  @NonNull
  public final DanmakuView dmView;

  @NonNull
  public final AppCompatImageView ivDanMuSwitch;

  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * Typed with the app's own player class, so the view carrying id player must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final U2StandardPlayer player;

  @NonNull
  public final AppCompatTextView tvActionComment;

  @NonNull
  public final AppCompatTextView tvActionLike;

  @NonNull
  public final AppCompatTextView tvActionShare;

  @NonNull
  public final AppCompatTextView tvC2;

  @NonNull
  public final AppCompatTextView tvC22;

  @NonNull
  public final AppCompatTextView tvC23;

  @NonNull
  public final AppCompatTextView tvC24;

  @NonNull
  public final AppCompatTextView tvC3;

  @NonNull
  public final AppCompatTextView tvC4;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvGenre;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTag1;

  @NonNull
  public final AppCompatTextView tvTag2;

  @NonNull
  public final AppCompatTextView tvTag3;

  /**
   * Declared as a plain View, so whatever view class carries id vAction in the layout is accepted.
   */
  @NonNull
  public final View vAction;

  @NonNull
  public final LinearLayout vActionCoupon;

  /**
   * Private, with bind as its only caller. bind passes a view for every parameter only after each
   * lookup has succeeded.
   */
  private PagerItemVideioBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout coupon1,
      @NonNull LinearLayout coupon2, @NonNull DanmakuView dmView,
      @NonNull AppCompatImageView ivDanMuSwitch, @NonNull AppCompatImageView ivIcon,
      @NonNull U2StandardPlayer player, @NonNull AppCompatTextView tvActionComment,
      @NonNull AppCompatTextView tvActionLike, @NonNull AppCompatTextView tvActionShare,
      @NonNull AppCompatTextView tvC2, @NonNull AppCompatTextView tvC22,
      @NonNull AppCompatTextView tvC23, @NonNull AppCompatTextView tvC24,
      @NonNull AppCompatTextView tvC3, @NonNull AppCompatTextView tvC4,
      @NonNull AppCompatTextView tvDes, @NonNull AppCompatTextView tvDownload,
      @NonNull AppCompatTextView tvGenre, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvTag1, @NonNull AppCompatTextView tvTag2,
      @NonNull AppCompatTextView tvTag3, @NonNull View vAction,
      @NonNull LinearLayout vActionCoupon) {
    this.rootView = rootView;
    this.coupon1 = coupon1;
    this.coupon2 = coupon2;
    this.dmView = dmView;
    this.ivDanMuSwitch = ivDanMuSwitch;
    this.ivIcon = ivIcon;
    this.player = player;
    this.tvActionComment = tvActionComment;
    this.tvActionLike = tvActionLike;
    this.tvActionShare = tvActionShare;
    this.tvC2 = tvC2;
    this.tvC22 = tvC22;
    this.tvC23 = tvC23;
    this.tvC24 = tvC24;
    this.tvC3 = tvC3;
    this.tvC4 = tvC4;
    this.tvDes = tvDes;
    this.tvDownload = tvDownload;
    this.tvGenre = tvGenre;
    this.tvName = tvName;
    this.tvTag1 = tvTag1;
    this.tvTag2 = tvTag2;
    this.tvTag3 = tvTag3;
    this.vAction = vAction;
    this.vActionCoupon = vActionCoupon;
  }

  /**
   * Returns the same object bind received, already narrowed to ConstraintLayout, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_ attributes produce no LayoutParams. The caller
   * sets them, or the parent that adds the view supplies defaults.
   */
  @NonNull
  public static PagerItemVideioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerItemVideioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent with attach set to false. The root's layout_ attributes still become
    // LayoutParams for that parent's type, and the view is added in a separate step only when
    // asked.
    View root = inflater.inflate(R.layout.pager_item_videio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through the same checks as a root supplied by a caller.
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which searches below rootView rather
   * than matching rootView itself. Each generic result is cast where it is assigned, so a view
   * whose class does not match its field type throws ClassCastException inside bind.
   */
  @NonNull
  public static PagerItemVideioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, and id is overwritten before each one, so after a break it
      // holds the first missing view's id and later views are never examined. For example, if
      // every view up to tvC3 is present and tvC3 is absent, id equals R.id.tvC3 when the block is
      // left.
      id = R.id.coupon1;
      LinearLayout coupon1 = ViewBindings.findChildViewById(rootView, id);
      if (coupon1 == null) {
        break missingId;
      }

      id = R.id.coupon2;
      LinearLayout coupon2 = ViewBindings.findChildViewById(rootView, id);
      if (coupon2 == null) {
        break missingId;
      }

      id = R.id.dmView;
      DanmakuView dmView = ViewBindings.findChildViewById(rootView, id);
      if (dmView == null) {
        break missingId;
      }

      id = R.id.ivDanMuSwitch;
      AppCompatImageView ivDanMuSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivDanMuSwitch == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.player;
      U2StandardPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.tvActionComment;
      AppCompatTextView tvActionComment = ViewBindings.findChildViewById(rootView, id);
      if (tvActionComment == null) {
        break missingId;
      }

      id = R.id.tvActionLike;
      AppCompatTextView tvActionLike = ViewBindings.findChildViewById(rootView, id);
      if (tvActionLike == null) {
        break missingId;
      }

      id = R.id.tvActionShare;
      AppCompatTextView tvActionShare = ViewBindings.findChildViewById(rootView, id);
      if (tvActionShare == null) {
        break missingId;
      }

      id = R.id.tvC2;
      AppCompatTextView tvC2 = ViewBindings.findChildViewById(rootView, id);
      if (tvC2 == null) {
        break missingId;
      }

      id = R.id.tvC22;
      AppCompatTextView tvC22 = ViewBindings.findChildViewById(rootView, id);
      if (tvC22 == null) {
        break missingId;
      }

      id = R.id.tvC23;
      AppCompatTextView tvC23 = ViewBindings.findChildViewById(rootView, id);
      if (tvC23 == null) {
        break missingId;
      }

      id = R.id.tvC24;
      AppCompatTextView tvC24 = ViewBindings.findChildViewById(rootView, id);
      if (tvC24 == null) {
        break missingId;
      }

      id = R.id.tvC3;
      AppCompatTextView tvC3 = ViewBindings.findChildViewById(rootView, id);
      if (tvC3 == null) {
        break missingId;
      }

      id = R.id.tvC4;
      AppCompatTextView tvC4 = ViewBindings.findChildViewById(rootView, id);
      if (tvC4 == null) {
        break missingId;
      }

      id = R.id.tvDes;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvGenre;
      AppCompatTextView tvGenre = ViewBindings.findChildViewById(rootView, id);
      if (tvGenre == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTag1;
      AppCompatTextView tvTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag1 == null) {
        break missingId;
      }

      id = R.id.tvTag2;
      AppCompatTextView tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.tvTag3;
      AppCompatTextView tvTag3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag3 == null) {
        break missingId;
      }

      id = R.id.vAction;
      View vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) {
        break missingId;
      }

      id = R.id.vActionCoupon;
      LinearLayout vActionCoupon = ViewBindings.findChildViewById(rootView, id);
      if (vActionCoupon == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new PagerItemVideioBinding((ConstraintLayout) rootView, coupon1, coupon2, dmView,
          ivDanMuSwitch, ivIcon, player, tvActionComment, tvActionLike, tvActionShare, tvC2, tvC22,
          tvC23, tvC24, tvC3, tvC4, tvDes, tvDownload, tvGenre, tvName, tvTag1, tvTag2, tvTag3,
          vAction, vActionCoupon);
    }
    // getResourceName turns the numeric id into its package:type/entry form, ending for example in
    // id/tvC3, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers of inflate and bind are not forced to catch it. A
    // layout that lacks any of the listed ids fails on every call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
