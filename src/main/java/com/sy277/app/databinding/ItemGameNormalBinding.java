/*
 * Binds the item_game_normal layout. inflate produces the row, and bind resolves five child views
 * by id, stopping at the first one that is absent, before the private constructor stores them in
 * final public fields alongside the ConstraintLayout root.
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
import com.sy277.v26.widget.GameItemLayout;

public final class ItemGameNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameItemLayout gil;

  @NonNull
  public final AppCompatImageView ivFree;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final View vAction;

  @NonNull
  public final View viewBottomLine;

  private ItemGameNormalBinding(@NonNull ConstraintLayout rootView, @NonNull GameItemLayout gil,
      @NonNull AppCompatImageView ivFree, @NonNull AppCompatTextView tvDownload,
      @NonNull View vAction, @NonNull View viewBottomLine) {
    this.rootView = rootView;
    this.gil = gil;
    this.ivFree = ivFree;
    this.tvDownload = tvDownload;
    this.vAction = vAction;
    this.viewBottomLine = viewBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root is returned unattached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if any, only shapes the layout
    // params. addView below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_game_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameNormalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it names the first missing view.
    // view_bottom_line is checked last, so it is reported only when the four earlier views are
    // present.
    missingId: {
      id = R.id.gil;
      GameItemLayout gil = ViewBindings.findChildViewById(rootView, id);
      if (gil == null) {
        break missingId;
      }

      id = R.id.ivFree;
      AppCompatImageView ivFree = ViewBindings.findChildViewById(rootView, id);
      if (ivFree == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.vAction;
      View vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) {
        break missingId;
      }

      // The field name viewBottomLine maps to the snake_case id view_bottom_line, unlike the other
      // ids here.
      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemGameNormalBinding((ConstraintLayout) rootView, gil, ivFree, tvDownload,
          vAction, viewBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
