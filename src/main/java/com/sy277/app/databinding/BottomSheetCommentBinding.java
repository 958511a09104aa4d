/*
 * Gives typed access to the comment bottom sheet's close icon, action text and XRecyclerView, so
 * callers do not look each one up by id. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each required child by id and either returns a filled binding or
 * throws. The fields are final and set once in the private constructor, so a binding always refers
 * to the views of the single tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sy277.app.R;

/**
 * Holds the views of R.layout.bottom_sheet_comment, the comment sheet of a find-page video.
 */
public final class BottomSheetCommentBinding implements ViewBinding {
  /**
   * Top view of the inflated tree; getRoot returns it typed as LinearLayout rather than plain
   * View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView vAction;

  @NonNull
  public final XRecyclerView xRlv;

  private BottomSheetCommentBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView close, @NonNull AppCompatTextView vAction,
      @NonNull XRecyclerView xRlv) {
    this.rootView = rootView;
    this.close = close;
    this.vAction = vAction;
    this.xRlv = xRlv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout params for the root from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below, so root is the layout's
    // own top view. A true attachToParent needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.vAction;
      AppCompatTextView vAction = ViewBindings.findChildViewById(rootView, id);
      if (vAction == null) {
        break missingId;
      }

      id = R.id.xRlv;
      XRecyclerView xRlv = ViewBindings.findChildViewById(rootView, id);
      if (xRlv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new BottomSheetCommentBinding((LinearLayout) rootView, close, vAction, xRlv);
    }
    // Example: if close is absent, getResourceName gives a name of the form package:id/close, and
    // the exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
