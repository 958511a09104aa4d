/*
 * Binds the main pop dialog's picture and close icon. inflate builds the tree, and bind finds both
 * image views by id and throws naming the first one missing. The resulting binding exposes them as
 * final fields beside the LinearLayout root.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

/**
 * Holds the views of R.layout.dlg_main_pop, the single-picture home dialog.
 */
public final class DlgMainPopBinding implements ViewBinding {
  /**
   * Top view of the dialog layout; getRoot hands it out unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding loads no image into this view; it shows whatever the layout or a caller sets.
   */
  @NonNull
  public final AppCompatImageView ivPop;

  @NonNull
  public final AppCompatImageView ivPopClose;

  private DlgMainPopBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivPop,
      @NonNull AppCompatImageView ivPopClose) {
    this.rootView = rootView;
    this.ivPop = ivPop;
    this.ivPopClose = ivPopClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgMainPopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgMainPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout's own top view. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dlg_main_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgMainPopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Resource ids use underscores while fields use camel case: R.id.iv_pop fills ivPop, and
      // R.id.iv_pop_close fills ivPopClose.
      id = R.id.iv_pop;
      AppCompatImageView ivPop = ViewBindings.findChildViewById(rootView, id);
      if (ivPop == null) {
        break missingId;
      }

      id = R.id.iv_pop_close;
      AppCompatImageView ivPopClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPopClose == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DlgMainPopBinding((LinearLayout) rootView, ivPop, ivPopClose);
    }
    // id still holds the failing lookup, e.g. R.id.iv_pop_close when only the close icon is
    // absent, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
