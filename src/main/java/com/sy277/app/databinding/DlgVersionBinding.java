/*
 * Binds the app update dialog: a close icon and three text views for title, content and the update
 * action, under a LinearLayout root. inflate creates the tree from the version layout. bind
 * fetches the four children by id and either returns a binding holding all of them or throws
 * naming the first missing id. The binding puts no version data into the views; callers fill the
 * texts and attach the click handling.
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
 * Holds the views of R.layout.dlg_version, the app update dialog.
 */
public final class DlgVersionBinding implements ViewBinding {
  /**
   * Top view of the dialog layout, handed out by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivVersionClose;

  /**
   * Holds the update notes; the binding sets no text or scrolling behaviour on it.
   */
  @NonNull
  public final AppCompatTextView tvVersionContent;

  @NonNull
  public final AppCompatTextView tvVersionTitle;

  @NonNull
  public final AppCompatTextView tvVersionUpdate;

  /**
   * Three same-typed text view parameters follow the close icon. Their order must match the
   * fields, or content and title would be swapped without any error.
   */
  private DlgVersionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivVersionClose, @NonNull AppCompatTextView tvVersionContent,
      @NonNull AppCompatTextView tvVersionTitle, @NonNull AppCompatTextView tvVersionUpdate) {
    this.rootView = rootView;
    this.ivVersionClose = ivVersionClose;
    this.tvVersionContent = tvVersionContent;
    this.tvVersionTitle = tvVersionTitle;
    this.tvVersionUpdate = tvVersionUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller puts getRoot into a dialog or
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own top view. Adding it to parent happens
    // by hand and only when attachToParent is true; a null parent then throws.
    View root = inflater.inflate(R.layout.dlg_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The close icon is looked up first, so a layout missing it and any text view reports the
      // close icon.
      id = R.id.iv_version_close;
      AppCompatImageView ivVersionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionClose == null) {
        break missingId;
      }

      id = R.id.tv_version_content;
      AppCompatTextView tvVersionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionContent == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      AppCompatTextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // The update text view is fetched last; once it is found, only the LinearLayout cast at the
      // return can still fail.
      id = R.id.tv_version_update;
      AppCompatTextView tvVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionUpdate == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DlgVersionBinding((LinearLayout) rootView, ivVersionClose, tvVersionContent,
          tvVersionTitle, tvVersionUpdate);
    }
    // id is the first id whose lookup returned null, e.g. R.id.tv_version_content, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
