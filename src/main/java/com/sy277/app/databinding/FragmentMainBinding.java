/*
 * Binds the home tab layout: a HeaderNavigationLayout and a RecyclerView under a LinearLayout
 * root. inflate builds the tree, and bind finds hnl then rlv by id, throwing on the first missing.
 * Callers get both as final fields and the root through getRoot.
 */
package com.sy277.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sy277.app.R;
import com.sy277.v26.widget.HeaderNavigationLayout;

/**
 * Holds the views of R.layout.fragment_main, the home tab: the header above the game list.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Top view of the home layout, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderNavigationLayout hnl;

  /**
   * Uses the same R.id.rlv as the game-center binding; each binding searches only below its own
   * root, so the two lists do not clash.
   */
  @NonNull
  public final RecyclerView rlv;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull HeaderNavigationLayout hnl,
      @NonNull RecyclerView rlv) {
    this.rootView = rootView;
    this.hnl = hnl;
    this.rlv = rlv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nowhere; the caller places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own top view. It is added to parent only on
    // request, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // hnl is looked up first, so if both children are missing the message names hnl.
      id = R.id.hnl;
      HeaderNavigationLayout hnl = ViewBindings.findChildViewById(rootView, id);
      if (hnl == null) {
        break missingId;
      }

      id = R.id.rlv;
      RecyclerView rlv = ViewBindings.findChildViewById(rootView, id);
      if (rlv == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentMainBinding((LinearLayout) rootView, hnl, rlv);
    }
    // Message example: a missing list gives a name of the form package:id/rlv after the fixed
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
