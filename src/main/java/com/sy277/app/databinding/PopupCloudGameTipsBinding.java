/*
 * Binds the single close button of the cloud-game tips popup and follows the same
 * inflate-then-bind path as the other bindings. bind finds the button below the root or throws
 * naming its id, then casts the root to LinearLayout.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

/**
 * Holds the close button of R.layout.popup_cloud_game_tips, the cloud-game tip shown above the tab
 * bar.
 */
public final class PopupCloudGameTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageButton iBtnClose;

  /**
   * Only bind calls this, after its lookup has succeeded, so iBtnClose is never null.
   */
  private PopupCloudGameTipsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton iBtnClose) {
    this.rootView = rootView;
    this.iBtnClose = iBtnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCloudGameTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCloudGameTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout_ attributes still map to the parent's LayoutParams type.
    // The view is added to parent below, and only when requested.
    View root = inflater.inflate(R.layout.popup_cloud_game_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCloudGameTipsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iBtnClose;
      AppCompatImageButton iBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (iBtnClose == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new PopupCloudGameTipsBinding((LinearLayout) rootView, iBtnClose);
    }
    // id still holds R.id.iBtnClose, the only id checked, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
