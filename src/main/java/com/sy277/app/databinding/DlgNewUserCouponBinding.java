/*
 * Binds the new-user coupon dialog's "do not show again" check box, close button and get image,
 * with a LinearLayout as root. inflate builds the tree from the coupon layout. bind resolves
 * cbNoShow, iBtnClose and ivBtnGet in that order, returning a binding or throwing with the first
 * absent id. The binding only holds references; acting on the check box state or taps is left to
 * its users.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;

/**
 * Holds the views of R.layout.dlg_new_user_coupon, the new-user coupon dialog.
 */
public final class DlgNewUserCouponBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Check box state is not stored or read here; a caller has to look at it when the dialog closes.
   */
  @NonNull
  public final AppCompatCheckBox cbNoShow;

  @NonNull
  public final AppCompatImageButton iBtnClose;

  /**
   * An image view rather than a button type; it reacts to taps only once a caller sets a click
   * listener on it.
   */
  @NonNull
  public final AppCompatImageView ivBtnGet;

  private DlgNewUserCouponBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbNoShow, @NonNull AppCompatImageButton iBtnClose,
      @NonNull AppCompatImageView ivBtnGet) {
    this.rootView = rootView;
    this.cbNoShow = cbNoShow;
    this.iBtnClose = iBtnClose;
    this.ivBtnGet = ivBtnGet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgNewUserCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgNewUserCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own top view. It is added to
    // parent below only on request, and a null parent then throws.
    View root = inflater.inflate(R.layout.dlg_new_user_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgNewUserCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so with cbNoShow and ivBtnGet both missing, the exception names cbNoShow.
      id = R.id.cbNoShow;
      AppCompatCheckBox cbNoShow = ViewBindings.findChildViewById(rootView, id);
      if (cbNoShow == null) {
        break missingId;
      }

      id = R.id.iBtnClose;
      AppCompatImageButton iBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (iBtnClose == null) {
        break missingId;
      }

      id = R.id.ivBtnGet;
      AppCompatImageView ivBtnGet = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnGet == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new DlgNewUserCouponBinding((LinearLayout) rootView, cbNoShow, iBtnClose, ivBtnGet);
    }
    // Builds the message from the resource name of the first missing id, which has the form
    // package:id/cbNoShow, for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
