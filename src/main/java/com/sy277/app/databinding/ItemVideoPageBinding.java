/*
 * Binds the item_video_page layout, whose views include a U2StandardPlayer alongside image and
 * text views. inflate creates the view tree and passes its root to bind, which looks up eight
 * child views in a fixed order. bind either builds the binding from all of them or throws for the
 * first one missing. The result keeps those references final for the life of the instance.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;
import com.sy277.app1.view.U2StandardPlayer;

public final class ItemVideoPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivRight;

  /**
   * Player view found under the root; the binding only stores the reference and does not start or
   * release it.
   */
  @NonNull
  public final U2StandardPlayer player;

  @NonNull
  public final AppCompatTextView tvDiscount;

  @NonNull
  public final AppCompatTextView tvGenre;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvName2;

  @NonNull
  public final View vAction;

  private ItemVideoPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView ivRight,
      @NonNull U2StandardPlayer player, @NonNull AppCompatTextView tvDiscount,
      @NonNull AppCompatTextView tvGenre, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvName2, @NonNull View vAction) {
    this.rootView = rootView;
    this.icon = icon;
    this.ivRight = ivRight;
    this.player = player;
    this.tvDiscount = tvDiscount;
    this.tvGenre = tvGenre;
    this.tvName = tvName;
    this.tvName2 = tvName2;
    this.vAction = vAction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers with no parent; the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is left to the addView below, so bind
    // always gets the layout's own root.
    View root = inflater.inflate(R.layout.item_video_page, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run icon, ivRight, player, tvDiscount, tvGenre, tvName, tvName2, then vAction, with
    // id updated before each, so the thrown message names the earliest absent view in that order.
    // For example, if player and tvName are both absent, only player is reported.
    missingId: {
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivRight;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.player;
      U2StandardPlayer player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      AppCompatTextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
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

      id = R.id.tvName2;
      AppCompatTextView tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.vAction;
      View vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) {
        break missingId;
      }

      // Every argument is non-null at this point. The root cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemVideoPageBinding((ConstraintLayout) rootView, icon, ivRight, player,
          tvDiscount, tvGenre, tvName, tvName2, vAction);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
