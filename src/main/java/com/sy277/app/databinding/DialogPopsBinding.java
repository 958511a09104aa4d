/*
 * Holds the pop dialog's page indicator, close icon and ViewPager2 as typed fields over one
 * inflated tree. inflate creates the tree from the dialog layout. bind resolves the three children
 * by id in the order indicator, ivClose, vp, and throws on the first it cannot find. The binding
 * only stores these references and sets no adapter or listener on them.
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
import androidx.viewpager2.widget.ViewPager2;

import com.sy277.app.R;
import com.sy277.v26.widget.PagerIndicator;

/**
 * Holds the views of R.layout.dialog_pops. The pager is a direct child of the LinearLayout root,
 * so its layout params are LinearLayout.LayoutParams.
 */
public final class DialogPopsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PagerIndicator indicator;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * No adapter is set here, so the pager shows no pages until a caller gives it one.
   */
  @NonNull
  public final ViewPager2 vp;

  private DialogPopsBinding(@NonNull LinearLayout rootView, @NonNull PagerIndicator indicator,
      @NonNull AppCompatImageView ivClose, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching; the caller adds getRoot to a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into parent with attachToRoot false lets the inflater take layout params from
    // parent without adding the view. Adding happens only on the next line, and only when asked.
    View root = inflater.inflate(R.layout.dialog_pops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id the exception names: if both indicator and vp are absent,
      // only indicator is reported.
      id = R.id.indicator;
      PagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DialogPopsBinding((LinearLayout) rootView, indicator, ivClose, vp);
    }
    // Turns the numeric id into its resource name so the message says which view is missing; the
    // name has the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
