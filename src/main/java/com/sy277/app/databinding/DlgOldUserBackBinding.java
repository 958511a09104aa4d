/*
 * Binds the returning-user dialog: a close icon plus title, amount and action text views under a
 * LinearLayout root. inflate builds the tree from the layout. bind looks up the four children by
 * id in a fixed order, stopping with a NullPointerException that names the first one absent. On
 * success the binding holds all four as final, non-null fields; it sets no text and no listeners
 * itself.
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

import com.sy277.app.R;

/**
 * Holds the views of R.layout.dlg_old_user_back, the returning-user dialog.
 */
public final class DlgOldUserBackBinding implements ViewBinding {
  /**
   * Top view of the dialog; getRoot returns it as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackClose;

  @NonNull
  public final AppCompatTextView tvBackAction;

  /**
   * The binding writes no text here, so the view shows the layout's text until a caller sets the
   * amount.
   */
  @NonNull
  public final AppCompatTextView tvBackAmount;

  @NonNull
  public final AppCompatTextView tvBackTitle;

  /**
   * Three of the four parameters are AppCompatTextView, so their order must match the fields;
   * swapping tvBackAmount and tvBackTitle would compile yet fill the wrong views.
   */
  private DlgOldUserBackBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivBackClose, @NonNull AppCompatTextView tvBackAction,
      @NonNull AppCompatTextView tvBackAmount, @NonNull AppCompatTextView tvBackTitle) {
    this.rootView = rootView;
    this.ivBackClose = ivBackClose;
    this.tvBackAction = tvBackAction;
    this.tvBackAmount = tvBackAmount;
    this.tvBackTitle = tvBackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgOldUserBackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached; the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgOldUserBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so root is the layout's top view. It is added to parent
    // only when attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dlg_old_user_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgOldUserBackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are looked up in the order close, action, amount, title, so that is the order in which
      // a missing view gets reported.
      id = R.id.iv_back_close;
      AppCompatImageView ivBackClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBackClose == null) {
        break missingId;
      }

      id = R.id.tv_back_action;
      AppCompatTextView tvBackAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBackAction == null) {
        break missingId;
      }

      id = R.id.tv_back_amount;
      AppCompatTextView tvBackAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBackAmount == null) {
        break missingId;
      }

      // Last lookup: reaching past it means all four children exist and only the root cast can
      // still fail.
      id = R.id.tv_back_title;
      AppCompatTextView tvBackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBackTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DlgOldUserBackBinding((LinearLayout) rootView, ivBackClose, tvBackAction,
          tvBackAmount, tvBackTitle);
    }
    // Example: with every view but tv_back_title present, the message ends with the name of that
    // id, of the form package:id/tv_back_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
